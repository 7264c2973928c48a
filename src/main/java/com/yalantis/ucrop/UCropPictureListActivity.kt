/*
 * Runs the cropping step of a batch photo replacement for an invitation or MV template. Each
 * picked image in selectedItems is cropped in turn for the shape at the same index in shapeList. A
 * thumbnail of that shape's page shows numbered badges for the photo slots. Each crop is
 * compressed with Tiny, uploaded through CosUploader, and submitted to InvitationModel as the
 * shape's new picture. Compressions of earlier pages may finish after the user has moved on, so
 * savePending lets them upload themselves once saving has started. When all shapes are submitted,
 * the flow closes the picker and the old editor, then opens a fresh editor.
 */
package com.yalantis.ucrop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import invitation.service.InvitationModel
import app.lifecycle.ActivityStackTracker
import app.upload.CosUploader
import app.util.AppCache
import app.util.ScreenUtils
import app.util.LoadingManager
import app.util.LogUtil
import app.util.SmsCodeTimer
import app.util.StringUtils
import app.analytics.SensorsTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zxy.tiny.Tiny
import com.zxy.tiny.callback.FileCallback
import com.ralrafen.Matisse
import com.ralrafen.MimeType
import com.ralrafen.engine.impl.GlideEngine
import com.ralrafen.filter.GifSizeFilter
import com.ralrafen.internal.entity.CaptureStrategy
import com.ralrafen.internal.entity.Item
import com.ralrafen.internal.entity.SelectionSpec
import com.belmeno.R
import com.belmeno.entity.invitation.SingleXitieBean
import com.belmeno.entity.invitation.XitieBean
import com.belmeno.entity.invitation.XitiePageBean
import com.belmeno.entity.invitation.XitieShapeBeanH5Respons
import com.belmeno.entity.shence.ShenceBaseParam
import com.belmeno.entity.shence.ShenceXitieParam
import com.belmeno.ui.BaseActivity
import com.belmeno.ui.weddinginvitation.activity.InvitationWebPagesActivity
import com.mjhttplibrary.base.MJBaseHttpResult
import app.net.ApiCallback
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import kotlinx.android.synthetic.main.ucrop_list_activity.*
import java.io.File
import java.util.Objects

/**
 * Implements UCropFragmentCallback, so each crop started by the next or save button comes back
 * through onCropFinish.
 */
class UCropPictureListActivity : BaseActivity(), UCropFragmentCallback {

    /**
     * Template pages from the launching intent; each carries an example photo and shapes, and is
     * matched to the current shape by pageId to draw the preview.
     */
    private var pageList = ArrayList<XitiePageBean>()
    /**
     * Set to this in initView and used as the Context for the views, Glide, Matisse, the loading
     * dialog and InvitationModel.
     */
    private var hostActivity: UCropPictureListActivity? = null
    private var cropFragment: UCropFragment? = null
    /**
     * One index into both selectedItems and shapeList, so entry i of the images is cropped for
     * shape i; page buttons and crop results move it by one.
     */
    private var pageIndex: Int = 0 //页码索引
    /**
     * Shapes to fill, in the order the badges number them; each entry's cropUrl and originalUrl
     * receive the local path of its compressed crop.
     */
    private var shapeList:  ArrayList<XitieShapeBeanH5Respons>? = null
    /**
     * Picks MV or invitation behaviour: preview size, upload prefix, and whether the final save
     * uploads only the last crop or every stored crop; read from the "isMV" extra, default true.
     */
    private var isMv = true
    /**
     * Counts shapes with a successful non-MV submit; compared with shapeList's size.
     */
    private var uploadSuccessNum = 0
    /**
     * Shapes whose non-MV submit already succeeded, compared by identity so a repeated submit of
     * the same shape is not counted twice.
     */
    private val submittedShapes = ArrayList<XitieShapeBeanH5Respons>()
    /**
     * Becomes true once the last non-MV page's save has started uploading; while true,
     * compressions of earlier pages that finish later upload their own results. Going back a page
     * clears it.
     */
    private var savePending = false
    /**
     * Invitation type as a numeric string; loadCropPage converts it with toInt to choose the
     * analytics label, so the extra has to hold a number.
     */
    private var xitieType: String ="2"
    /**
     * Images to crop, one per shape; initialised in initData, and an entry is replaced when the
     * camera button picks a new image.
     */
    private lateinit var selectedItems : ArrayList<Item>
    /**
     * Shared picker settings; only customCropDir is read here, to choose where crop output files
     * go.
     */
    private var selectionSpec= SelectionSpec.getInstance()
    /**
     * Analytics page parameters; buttonName is overwritten before each tracked click.
     */
    private var baseParam  = ShenceBaseParam("请帖照片批量上传","请帖照片裁剪")
    private val xitieParam = ShenceXitieParam("XitieCutPage")
    override fun initLayout(): Int {
        return R.layout.ucrop_list_activity
    }

    override fun initView() {
        setRightSlipdingClose()
        // hostActivity must be set before initData runs loadCropPage, because renderPagePreview
        // returns early without it.
        hostActivity = this
        //绑定点击事件
        bindClickListeners()
    }
    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {

        // Back tracks an analytics click only for non-MV flows, then closes without saving
        // anything.
        findViewById<ImageView>(R.id.actionLeft)?.setOnClickListener {
            if (!isMv){
                baseParam.buttonName = "返回"
                SensorsTracker.trackButtonClick(baseParam,xitieParam)
            }
            finish()
        }
        findViewById<TextView>(R.id.tvDownPage)?.setOnClickListener {
            // Ignores a second tap within 1000 ms, so one crop is not started twice.
            if (StringUtils.isDoubleClickWithin(1000)){
                SmsCodeTimer.showToast("点击太频繁，稍后再试", 1)
                return@setOnClickListener
            }
            if (tvDownPage.text != null && StringUtils.isStringNotEmpty(tvDownPage.text.toString())){
                if (!isMv && "保存" == tvDownPage.text.toString()){
                    baseParam.buttonName = "保存"
                    SensorsTracker.trackButtonClick(baseParam,xitieParam)
                }
                // When the label reads 保存 the button is disabled until an upload or submit fails.
                // On 下一页 it stays enabled, and the crop result loads the next page.
                tvDownPage.isClickable = if ("保存" != tvDownPage.text.toString()) {
                    true
                } else {
                    false
                }
            }
            //裁剪当前图片，结果在onCropFinish中回调
            cropFragment?.cropAndSaveImage()
        }
        findViewById<TextView>(R.id.tvUpPage)?.setOnClickListener {
            // Steps back one page and re-enables the button. It also clears savePending, so
            // compressions still running for earlier pages will not upload until save is pressed
            // again. The previous page is rebuilt with a fresh crop fragment.
            pageIndex--
            tvDownPage.isClickable = true
            savePending = false
            loadCropPage(true,selectedItems[pageIndex])
        }
        findViewById<TextView>(R.id.tvCamera)?.setOnClickListener {
            tvDownPage.isClickable = true
            // Lets the user swap the current page's image for a single photo, picked or captured;
            // the result comes back to onActivityResult under request code 1004.
            Matisse.from(hostActivity)
                    .choose(MimeType.ofImage())
                    .showSingleMediaType(true)
                    .countable(false)
                    .captureStrategy(CaptureStrategy(true, "com.belmeno.fileprovider"))
                    .maxSelectable(1)
                    .addFilter(GifSizeFilter(480, 480, 5 * 1024 * 1024))
                    .gridExpectedSize(
                            resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(GlideEngine())
                    .forResult(1004)
        }
    }

    /**
     * Builds the analytics parameters passed to the editor opened after a successful submit. Type
     * 2 maps to the video label, 3 to the long-image label and anything else, including null, to
     * the H5 label. The gift, wish wall and barrage flags become true only when they equal 1.
     */
    private fun createXitieParam(xitie: XitieBean?, eventId: String): ShenceXitieParam {
        return ShenceXitieParam(eventId).apply {
            templateId = xitie?.sampleId
            templateName = xitie?.xitieName
            templateType = AppCache.getTagName(xitie?.tagId)
            xitieType = when (xitie?.xitieType) {
                2 -> "视频请帖"
                3 -> "H5长图请帖"
                else -> "H5请帖"
            }
            xitieId = xitie?.xitieId
            pageNum = xitie?.pages?.size
            musicUrl = xitie?.music?.name
            giftOpen = xitie?.giftFlag == 1
            blessingOpen = xitie?.showWishWall == 1
            dammuOpen = xitie?.rollingBarrage == 1
        }
    }

    /**
     * Reads the launch extras and shows the first page. All three lists are cast without checks,
     * so the intent must carry them, and shapeList must hold at least as many entries as
     * selectedItems.
     */
    override fun initData() {
        if (intent.hasExtra("isMV")) {
            isMv = intent.getBooleanExtra("isMV", true)
        }
        if (intent.hasExtra("xitieType")) {
            xitieType = intent.getStringExtra("xitieType").toString()
        }
        selectedItems = intent?.getParcelableArrayListExtra<Item>("com.belmeno.imageList2") as ArrayList<Item>
        shapeList = intent?.getSerializableExtra("com.belmeno.imageList") as  ArrayList<XitieShapeBeanH5Respons>
        pageList = intent?.getSerializableExtra("pageList") as  ArrayList<XitiePageBean>
        // pageIndex is still 0 here, so the flow always starts at the first image.
        loadCropPage(false,selectedItems[pageIndex])
    }
    /**
     * Builds the crop screen for pageIndex: analytics fields for non-MV flows, a new crop
     * fragment, the page number, the template thumbnail and the labels of the two page buttons.
     * isReplace is not read in this method.
     */
    private fun loadCropPage(isReplace: Boolean, selectedItem:Item) {
        // The current shape supplies the crop aspect ratio and, for non-MV flows, the analytics
        // template fields.
        val bean = shapeList!![pageIndex]
        if (!isMv){
            xitieParam.xitieType = when(xitieType.toInt()){
                2 -> "视频请帖"
                3 -> "H5长图请帖"
                else -> "H5请帖"
            }
            xitieParam.templateId = bean.sampleId
            xitieParam.templateName = bean.sampleName
            xitieParam.templateType = bean.sampleType
            xitieParam.xitieId = bean.xitieId
            xitieParam.pageNum = shapeList?.size
        }
        // The shape's width and height become the crop aspect ratio; a 600 by 900 shape locks the
        // crop box to 2:3.
        cropFragment = createCropFragment(selectedItem,bean.width.toFloat(),bean.height.toFloat())
        // Replacing by the same tag discards the previous page's fragment and its pan or zoom
        // state; only crops already finished are kept in shapeList.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, cropFragment!!, "UCropFragment").commit()
        tvIndex.text = "${pageIndex+1}"
        //绘制模板进去
        imgXitiePreview.visibility = View.VISIBLE
        imgPreview.visibility = View.GONE
        // Draws only the first page whose pageId equals the current shape's pageId; if none
        // matches, the thumbnail area is left as it was.
        for (page in pageList) {
            if (shapeList?.get(pageIndex)?.pageId == page.pageId){
                renderPagePreview(page)//在上当前页面
                break
            }
        }
        //设置上一页按钮显示和下一页按钮显示
        when(pageIndex){
            // Branches are tried in order, so with one image pageIndex 0 takes this branch and the
            // button reads 保存 instead of 下一页. With three images, index 2 shows 上一页 and 保存, and
            // index 1 shows 上一页 and 下一页.
            0 -> {
                tvUpPage.visibility = View.GONE
                tvDownPage.text = if (selectedItems.size == 1) "保存" else "下一页"
            }
            selectedItems.size -1 -> {
                tvUpPage.visibility = View.VISIBLE
                tvUpPage.text = "上一页"
                tvDownPage.text = "保存"
            }
            else -> {
                tvUpPage.visibility = View.VISIBLE
                tvUpPage.text = "上一页"
                tvDownPage.text = "下一页"
            }
        }
    }

    /**
     * Redraws the thumbnail container with the page's example photo, then adds a numbered badge
     * for each photo shape the user fills.
     */
    private fun renderPagePreview(pageData: XitiePageBean) {
        val context = hostActivity ?: return
        //绘制请帖页面
        val pagePreviewWidth: Int
        val pagePreviewHeight: Int
        // MV pages use a landscape 118×66 dp thumbnail; invitation pages use a portrait 71×114 dp
        // one.
        if (isMv) {
            pagePreviewWidth = ScreenUtils.dpToPx(context, 118f)
            pagePreviewHeight = ScreenUtils.dpToPx(context, 66f)
        } else {
            pagePreviewWidth = ScreenUtils.dpToPx(context, 71f)
            pagePreviewHeight = ScreenUtils.dpToPx(context, 114f)
        }
        val layoutParams1 =imgXitiePreview.layoutParams
        layoutParams1.width = pagePreviewWidth
        layoutParams1.height = pagePreviewHeight
        imgXitiePreview.layoutParams = layoutParams1
        // Old children are removed first, so moving between pages never stacks earlier badges or
        // photos.
        val imgPage = ImageView(context)
        imgXitiePreview.removeAllViews()
        imgXitiePreview.addView(imgPage)
        Glide.with(context)
                .load(pageData.examplePhoto)
                .apply(
                        RequestOptions()
                                .placeholder(R.drawable.holder_mj_normal)
                                .override(pagePreviewWidth, pagePreviewHeight)
                                .centerCrop()
                )
                .into(imgPage)

        // Only shapes with shapeType 2 and isCustomer 1 get a badge; other shapes are drawn only
        // as part of the example photo.
        pageData.shapes?.forEach { shapeData ->
            if (shapeData.shapeType == 2 && shapeData.isCustomer == 1) {
                val shapeId = shapeData.shapeId
                val locationInfo = shapeData.locationInfo
                // Empty location fields fall back to "0"; the values are parsed with toFloat, so
                // any other non-numeric text would throw.
                val pointX =
                        if (StringUtils.isStringNotEmpty(locationInfo.pointX)) locationInfo.pointX else "0"
                val pointY =
                        if (StringUtils.isStringNotEmpty(locationInfo.pointY)) locationInfo.pointY else "0"
                val width =
                        if (StringUtils.isStringNotEmpty(locationInfo.width)) locationInfo.width else "0"
                val height =
                        if (StringUtils.isStringNotEmpty(locationInfo.height)) locationInfo.height else "0"
                val rotate =
                        if (StringUtils.isStringNotEmpty(locationInfo.rate)) locationInfo.rate else "0"
                val sampleTextX = pointX.toFloat()
                val sampleTextY = pointY.toFloat()
                val sampleTextWidth = width.toFloat()
                val sampleTextHeight = height.toFloat()
                val rotateVal = rotate.toFloat()

                val containerWidth = pagePreviewWidth
                val containerHeight = pagePreviewHeight
                val sampleTextContainer =
                        FrameLayout(context)
                sampleTextContainer.removeAllViews()
                sampleTextContainer.tag = "content_$shapeId"

                // Location values are fractions of the thumbnail size. With a 284 px wide
                // thumbnail, pointX 0.25 and width 0.5 give a left margin of 71 px and a slot
                // width of 142 px; Y and height scale by the thumbnail height in the same way.
                val params =
                        FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                Gravity.TOP
                        ).also { layoutParams ->
                            layoutParams.width = (sampleTextWidth * containerWidth).toInt()
                            layoutParams.height = (sampleTextHeight * containerHeight).toInt()
                            layoutParams.setMargins(
                                    (sampleTextX * containerWidth).toInt(),
                                    (sampleTextY * containerHeight).toInt(),
                                    0,
                                    0
                            )
                        }
                sampleTextContainer.layoutParams = params

                // The pivot is set to the top-left corner, so rotate turns the slot about the same
                // point its margins place.
                sampleTextContainer.pivotX = 0F
                sampleTextContainer.pivotY = 0F
                sampleTextContainer.rotation = rotateVal
                val paramsEdit =
                        FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                Gravity.CENTER
                        )
                // The badge is a fixed 15 dp circle, centred in the slot.
                paramsEdit.width = ScreenUtils.dpToPx(context, 15f)
                paramsEdit.height = ScreenUtils.dpToPx(context, 15f)
                val tvEdit =
                        TextView(context)
                tvEdit.layoutParams = paramsEdit
                tvEdit.gravity = Gravity.CENTER
                //显示该图形在照片列表中的序号
                for (i in 0 until shapeList!!.size) {
                    // The badge shows the shape's one-based position in shapeList, so it matches
                    // the page counter while cropping that shape; a shape not in shapeList gets a
                    // blank badge.
                    if (shapeData.shapeId == shapeList!![i].shapeId) {
                        tvEdit.text = (i + 1).toString()
                        break
                    }
                }
                tvEdit.textSize = 12f
                tvEdit.setTextColor(Color.parseColor("#ffffff"))
                tvEdit.setBackgroundResource(R.drawable.shape_oval_c70a0a)
                sampleTextContainer.addView(tvEdit)
                imgXitiePreview.addView(sampleTextContainer)
            }
        }
    }
    @SuppressLint("WrongConstant")
    private fun createCropFragment(selectedItem:Item, imgScaleWidth:Float, imgScaleHeight:Float): UCropFragment {
        // The millisecond timestamp in the file name keeps each crop of the same image in its own
        // file, so re-cropping after going back does not overwrite an earlier output.
        val timeStamp = System.currentTimeMillis()
        // A customCropDir set in the picker settings takes priority; otherwise crops go under
        // appcache/crop in the external cache directory, which throws if that directory is
        // unavailable.
        val cropUcropDir = if (!TextUtils.isEmpty(selectionSpec.customCropDir)) {
            File(selectionSpec.customCropDir)
        } else {
            val mediaStorageDir = File(
                    Objects.requireNonNull(hostActivity?.externalCacheDir)!!.absoluteFile
                    .toString() + File.separator + "/appcache/crop/"
            )
            mediaStorageDir
        }
        if (!cropUcropDir.exists()) {
            cropUcropDir.mkdirs()
        }
        // Output file name: the picked item's id, an underscore, the timestamp and ".jpg".
        val destinationUri: Uri = Uri.fromFile(File(cropUcropDir, selectedItem.id.toString() + "_" + timeStamp + ".jpg"))
        val options = UCrop.Options()
        options.setFreeStyleCropEnabled(false)
        options.setShowCropFrame(false)
        options.setShowCropGrid(false)
        // The crop frame and grid are hidden, and the aspect ratio is locked by free-style
        // cropping being off, so the user only moves and scales the image under a fixed box.
        options.setAllowedGestures(1, 2, 3)
        val uCrop = UCrop.of(selectedItem.getContentUri(), destinationUri)
        uCrop.withAspectRatio(imgScaleWidth, imgScaleHeight)
        // Caps zoom at twice the fitted scale; the output is JPEG at quality 90, which Tiny
        // compresses again after the crop.
        options.setMaxScaleMultiplier(2f)
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setCompressionQuality(90)
        uCrop.withOptions(options)
        val intent = uCrop.getIntent(this)
        val fragment = uCrop.getFragment(intent.extras)
        return fragment
    }

    /**
     * Handles one finished crop. On the last shape it compresses and uploads. On any other shape
     * it moves to the next page at once and compresses in the background.
     */
    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        // A null result or null result data is ignored, so no page change and no upload happens.
        val resultIntent = result?.mResultData ?: return
        val resultUri = resultIntent.getParcelableExtra<Uri>("com.belmeno.OutputUri")
        // Needs both an output URI and a non-empty shapeList; otherwise the crop is dropped and
        // the button stays as it was.
        if (resultUri != null && StringUtils.isCollectionNotEmpty(shapeList)) {

            // The last page is judged by shapeList's size, while the button labels use
            // selectedItems' size; this works only because the two lists are kept the same length.
            if (pageIndex == shapeList!!.size-1){
                //裁剪最后一页后finish(),跳转到编辑界面
                if (ActivityStackTracker.getInstance().hasActivity("com.ralrafen.ui.MatisseActivity")){
                    ActivityStackTracker.getInstance().finishByName("com.ralrafen.ui.MatisseActivity")
                }
                // quality 100 and size 1000f are passed to Tiny; the target width and height below
                // come from the shape.
                val options = Tiny.FileCompressOptions()
                options.quality = 100
                options.size = 1000f
                val xitieShapeBean = if (isMv) {
                    if (shapeList!=null){
                        shapeList!![shapeList!!.size-1]
                    }  else null
                } else {
                    if (shapeList!=null){
                        shapeList!![shapeList!!.size-1]
                    }  else null
                }

                if (xitieShapeBean != null) {
                    if (isMv) {
                        // Target size is the shape size times zoomIn; a 600×900 shape with zoomIn
                        // 1.5 asks for 900×1350.
                        options.width = (xitieShapeBean.width.toDouble() * xitieShapeBean.zoomIn).toInt()
                        options.height = (xitieShapeBean.height.toDouble() * xitieShapeBean.zoomIn).toInt()
                        // MV flows show the loading dialog before compressing; non-MV flows show
                        // it only after compression succeeds.
                        LoadingManager.getInstance().showLoadingCancelable(hostActivity, "正在上传..", false)
                        Tiny.getInstance().source(resultUri).asFile().withOptions(options)
                                .compress(object : FileCallback {
                                    override fun callback(success: Boolean, destination: String?, error: Throwable?) {
                                        //上传图片
                                        if (success && StringUtils.isStringNotEmpty(destination)) {
                                            // Storing the path in the current shape happens before
                                            // the upload, so the shape keeps the local file even
                                            // if the upload fails.
                                            shapeList!![pageIndex].cropUrl = destination
                                            shapeList!![pageIndex].originalUrl = destination
                                            // Only the last crop is uploaded here; in MV flows the
                                            // first successful submit broadcasts and finishes the
                                            // activity.
                                            uploadToCloud(destination!!, xitieShapeBean)
                                        } else {
                                            runOnUiThread {
                                                LoadingManager.getInstance().dismissLoading()
                                                tvDownPage.isClickable = true
                                            }
                                        }
                                    }
                                })
                    } else {
                        // Same target size rule as the MV branch: shape size times zoomIn.
                        options.width = (xitieShapeBean.width.toDouble() * xitieShapeBean.zoomIn).toInt()
                        options.height = (xitieShapeBean.height.toDouble() * xitieShapeBean.zoomIn).toInt()
                        Tiny.getInstance().source(resultUri).asFile()
                                .withOptions(options).compress(object : FileCallback {
                                    override fun callback(success: Boolean, destination: String?, error: Throwable?) {
                                        //上传图片
                                        if (success && StringUtils.isStringNotEmpty(destination)) {
                                            shapeList!![pageIndex].cropUrl = destination
                                            shapeList!![pageIndex].originalUrl = destination
                                            LoadingManager.getInstance().showLoadingCancelable(hostActivity, "正在上传..", false)
                                            // From here on, compressions of earlier pages that
                                            // finish late upload from their own callbacks.
                                            savePending = true
                                            if (StringUtils.isCollectionNotEmpty(shapeList)) {
                                                // On the last page every shape whose cropUrl is
                                                // already set is uploaded; a shape whose compression
                                                // callback has not yet stored a path is uploaded
                                                // from that callback.
                                                shapeList?.forEach { shapeBean ->
                                                    if (StringUtils.isStringNotEmpty(shapeBean.cropUrl)) {
                                                        uploadToCloud(shapeBean.cropUrl!!, shapeBean)
                                                    }
                                                }
                                            }
                                        } else {
                                            // A failed compression re-enables the button without
                                            // showing an error, so the user can press 保存 again.
                                            runOnUiThread { tvDownPage.isClickable = true }
                                        }
                                    }
                                })
                    }
                }
            }else{
                //不是最后一页进行页面切换和裁剪

                val options = Tiny.FileCompressOptions()
                options.quality = 100
                options.size = 1000f
                // Both branches pick shapeList[pageIndex]; the target size is computed before
                // pageIndex moves on.
                val xitieShapeBean = if (!isMv) {
                    if (shapeList!=null){
                        shapeList!![pageIndex] }else {
                        null
                    }
                } else {
                    if (shapeList!=null){
                        shapeList!![pageIndex] }else {
                        null
                    }
                }
                if (xitieShapeBean != null) {
                    options.width = (xitieShapeBean.width.toDouble() * xitieShapeBean.zoomIn).toInt()
                    options.height = (xitieShapeBean.height.toDouble() * xitieShapeBean.zoomIn).toInt()
                    // Post-increment keeps the finished page's index for the callback, then
                    // advances pageIndex so the next page loads before compression ends.
                    val thisPageIndex = pageIndex++
                    loadCropPage(true,selectedItems[pageIndex])
                    Tiny.getInstance().source(resultUri).asFile()
                            .withOptions(options).compress(object : FileCallback {
                                override fun callback(success: Boolean, destination: String?, error: Throwable?) {
                                    //上传图片
                                    if (success && StringUtils.isStringNotEmpty(destination)) {
                                        shapeList!![thisPageIndex].cropUrl = destination
                                        shapeList!![thisPageIndex].originalUrl = destination
                                        // Uploads only if the final save has already started;
                                        // otherwise the path waits in shapeList for the last
                                        // page's loop to upload it.
                                        if (savePending) uploadToCloud(destination!!, shapeList!![thisPageIndex])

                                    }
                                }
                            })
                }
            }
        }
    }

    /**
     * Handles the camera button's picker result: the chosen item replaces the current page's image
     * and the page is rebuilt.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            val result = Matisse.obtainResult(data)
            // Only the first selection is used, since the picker allows one item; a cancelled
            // picker fails the resultCode check and changes nothing.
            if (result[0]!=null){
                selectedItems[pageIndex] =  result[0]
                loadCropPage(true,selectedItems[pageIndex])
            }
        }
    }

    /**
     * 上传照片到云端
     */
    private fun uploadToCloud(path: String, xitieShapeBean: XitieShapeBeanH5Respons) {
        //上传文件到腾讯云
        val bucket = if (isMv) "app/wedmv/" else "app/xitie/"
        // The object goes under the MV or invitation prefix. The progress callback is empty, so
        // the dialog text does not change during the upload.
        CosUploader.getInstance().uploadFromPath(path, bucket, { _, _ -> }, object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                // The result is cast to the upload task's result type to read accessUrl.
                val uploadTaskResult = result as COSXMLUploadTask.COSXMLUploadTaskResult
                //上传成功
                LogUtil.logInfo("文件上传onSuccess:", uploadTaskResult.accessUrl)
                if (StringUtils.isStringNotEmpty(uploadTaskResult.accessUrl)) {
                    // The URL's host prefix is rewritten before submitting, so the server receives
                    // the rewritten address.
                    val accessUrl = uploadTaskResult.accessUrl.replace("https://bucket.cos.example/", "https://cdn.example/")
                    submitXitie(accessUrl, xitieShapeBean)
                } else {
                    // An empty URL or a failed upload dismisses the loading dialog on the main
                    // thread and lets 保存 be pressed again; nothing is submitted.
                    runOnUiThread { LoadingManager.getInstance().dismissLoading(); tvDownPage.isClickable = true }
                }
            }

            // On failure the dialog is dismissed and the button re-enabled on the main thread; the
            // shape's local path stays in shapeList for the next save.
            override fun onFail(request: CosXmlRequest, clientException: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                runOnUiThread { LoadingManager.getInstance().dismissLoading(); tvDownPage.isClickable = true }
            }
        })
    }

    /**
     * 提交更换请帖模板图片
     */
    private fun submitXitie(accessUrl: String, xitieShapeBean: XitieShapeBeanH5Respons) {
        // Sends the uploaded URL for one shape. The response picks the MV or invitation branch
        // from the shape's own isMV flag, not from the activity's isMv.
        val jsonCallback: ApiCallback<MJBaseHttpResult<SingleXitieBean>> = object : ApiCallback<MJBaseHttpResult<SingleXitieBean>>() {

            override fun onSuccess(response: MJBaseHttpResult<SingleXitieBean>, path: String) {
                // The cache receives the updated wedmv or xitie object from the response.
                val xitieBean = if (xitieShapeBean.isMV) response.data.wedmv else response.data.xitie
                AppCache.saveInvitationXitie(xitieBean)
                LoadingManager.getInstance().dismissLoading()
                // An MV submit tells the open editor to refresh, through a broadcast whose action
                // is that activity's class name, and closes after the first success.
                if (xitieShapeBean.isMV) {
                    val updateIntent = Intent(InvitationWebPagesActivity::class.java.name)
                    updateIntent.putExtra("imageList", shapeList)
                    updateIntent.putExtra("update_change_notification", 1019)
                    sendBroadcast(updateIntent)
                    finish()
                } else {
                    //后续界面关闭
                    if (submittedShapes.none { it === xitieShapeBean }) {
                        // Identity check: if 保存 is pressed again after a failure, the loop
                        // resubmits shapes that already succeeded, and these must not be counted
                        // twice.
                        submittedShapes.add(xitieShapeBean)
                        uploadSuccessNum++
                    }
                    // The flow ends only after every shape in shapeList has been submitted once;
                    // with three shapes, the third distinct success triggers it.
                    if (uploadSuccessNum == shapeList?.size) {
                        //关闭图片选择界面
                        if (ActivityStackTracker.getInstance().hasActivity("com.belmeno.ui.weddinginvitation.activity.XitiePicturesSelectActivity")){
                            ActivityStackTracker.getInstance().finishByName("com.belmeno.ui.weddinginvitation.activity.XitiePicturesSelectActivity")
                        }
                        //关闭原有[模板]编辑界面
                        if (ActivityStackTracker.getInstance().hasActivity("com.belmeno.ui.weddinginvitation.activity.InvitationWebPagesActivity")) {
                            ActivityStackTracker.getInstance()
                                .finishByName("com.belmeno.ui.weddinginvitation.activity.InvitationWebPagesActivity")
                        }
                        // Broadcasts with the home activity's class name as the action, presumably
                        // so that screen refreshes; the receiver is outside this class.
                        sendBroadcast(Intent("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"))

                        // Opens a fresh editor from the returned object: edit URL, status, and
                        // video or long-image flags derived from xitieType 2 and 3.
                        val openBundle = Bundle()
                        val baseParam = ShenceBaseParam("请帖列表-我的请帖","制作电子请帖")
                        val xitieParam = createXitieParam(xitieBean, "MakeXitiePage")
                        openBundle.apply {
                            putSerializable("baseParam",baseParam)
                            putSerializable("xitieParam",xitieParam)
                            putString("editUrl", xitieBean.editUrl)
                            putBoolean("isVideo", xitieBean.xitieType==2)
                            putInt("xitieStatus",xitieBean.xitieStatus)
                            SmsCodeTimer.showToast("上传成功", 1)
                            putBoolean("isLongPic", xitieBean.xitieType==3)
                        }
                        openActivity(InvitationWebPagesActivity::class.java,openBundle)
                        // The lists are cleared and shapeList set to null just before finish, so
                        // late callbacks find no shapes to count against.
                        shapeList = null
                        pageList.clear()
                        selectedItems.clear()
                        cropFragment?.onDestroyView()
                        finish()
                    }
                }
            }

            // A failed submit dismisses the dialog, toasts the server message if there is one, and
            // re-enables the button so save can be retried.
            override fun onFailure(errorResponse: String) {
                if (LoadingManager.getInstance() != null) {
                    LoadingManager.getInstance().dismissLoading()
                }
                if (StringUtils.isStringNotEmpty(errorResponse)) {
                    runOnUiThread { SmsCodeTimer.showToast(errorResponse, 1) }
                }
                tvDownPage.isClickable = true
            }
        }
        //提交后台修改
        val params = ArrayMap<String, String>()
        // The same uploaded URL is sent as both the original and the cropped image, with an empty
        // matrix.
        params["originalUrl"] = accessUrl
        params["cropUrl"] = accessUrl
        params["matrix"] = ""
        if (xitieShapeBean.isMV) {
            // An MV with a wedMVId updates that MV's own page and shape; without one, the sample's
            // ids are sent under the sample parameter names instead.
            if (StringUtils.isStringNotEmpty(xitieShapeBean.wedMVId)) {
                params["wedmvId"] = xitieShapeBean.wedMVId
                params["pageId"] = xitieShapeBean.pageId
                params["shapeId"] = xitieShapeBean.shapeId
            } else {
                params["sampleId"] = xitieShapeBean.sampleId
                params["samplePageId"] = xitieShapeBean.pageId
                params["sampleShapeId"] = xitieShapeBean.shapeId
            }
            InvitationModel.getInstance(hostActivity).changeMvShape(params, jsonCallback)
        } else {
            // Invitation shapes are addressed by page, shape and invitation id.
            params["pageId"] = xitieShapeBean.pageId
            params["shapeId"] = xitieShapeBean.shapeId
            params["xitieId"] = xitieShapeBean.xitieId
            InvitationModel.getInstance(hostActivity).changeXitieShape(params,jsonCallback)
        }
    }

    /**
     * Shows or hides the shared loading dialog when the base activity asks.
     */
    override fun loadingProgress(showLoader: Boolean) {
        if (showLoader) {
            LoadingManager.getInstance().showLoadingCancelable(this, "加载中", false)
        } else {
            LoadingManager.getInstance().dismissLoading()
        }
    }
}
