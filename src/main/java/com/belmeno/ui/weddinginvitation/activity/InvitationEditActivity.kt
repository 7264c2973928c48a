/*
 * Rebuilds one invitation page from the XitiePageBean passed in the launching Intent, placing its
 * text, photo and video shapes inside flMain, and lets the user flip, rotate, pan, drag-swap or
 * replace photos. initView reads the extras, where resetShape may pre-apply picked images, and
 * wires buttons and dialogs; initData needs the pageBean set there and lays out the shapes.
 * xitiePicMap holds each photo shape's bean by id, and modifPicIdList collects the ids of changed
 * photos. Saving runs upLoadPicToken, then uploadShapes crops each changed frame and hands it to
 * compression callbacks, then saveXitie posts each shape. onXitieSaved closes the screen once
 * every listed shape has been saved.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.DragEvent
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.collection.ArrayMap
import app.editor.ReplaceRequest
import com.ralrafen.internal.entity.Item
import com.ralrafen.Matisse
import com.ralrafen.MimeType
import com.ralrafen.engine.impl.GlideEngine
import com.ralrafen.filter.GifSizeFilter
import com.ralrafen.internal.entity.CaptureStrategy
import com.belmeno.R
import com.belmeno.entity.invitation.SingleXitieBean
import com.belmeno.entity.invitation.XitiePageBean
import com.belmeno.entity.invitation.XitieShapePhotoBean
import com.belmeno.entity.invitation.XitieUploadTokenBean
import com.belmeno.ui.BaseActivity
import com.belmeno.utils.TextureVideoView
import com.belmeno.widget.IstActionDialog
import com.belmeno.widget.MatrixImageView
import com.belmeno.widget.invitation.MyDragShadowBuilder
import com.mjhttplibrary.base.MJBaseHttpResult
import com.qiniu.android.storage.UploadManager
import com.belmeno.app.GaudetenetApplication
import app.callback.OperationCallback
import app.callback.BitmapCallback
import app.permission.PermissionCallback
import app.permission.PermissionRequest
import invitation.layout.InvitationConfig
import invitation.service.InvitationModel
import app.util.AppCache
import app.util.AppUtils
import app.util.CommonUtils
import app.util.CommonUtils.isCollectionNotEmpty
import app.util.CommonUtils.isNotBlank
import com.belmeno.utils.FileUtils
import app.util.ImageLoader
import app.util.LogUtil
import app.util.SmsCodeCountdown
import app.net.ApiCallback
import kotlinx.android.synthetic.main.invitation_page_edit_activity.*
import java.io.File
import kotlin.jvm.internal.Ref
import java.util.Arrays
import net.sf.json.JSONArray

/**
 * 边框回显编辑页面
 **/
class InvitationEditActivity : BaseActivity() {
    /**
     * Set to this in initView and used as the Context by every builder, loader and dialog, so it
     * must be assigned before any of them run.
     */
    private lateinit var mContext: InvitationEditActivity
    private lateinit var musicUrl: String//背景音乐地址
    /**
     * Marks which photos belong to this invitation: an originalUrl containing "xitie/<xitieId>/"
     * counts as its own stored image and stays editable.
     */
    private lateinit var xitieId: String//请帖id
    /**
     * Shape id of the photo that flip, rotate, the picker result and uploads act on; the matching
     * view is found through the tag "photo_" + this id.
     */
    private lateinit var selectedPicId: String//点击编辑图片的Id
    private var picWidth = 0f
    private var picHeight = 0f
    /**
     * When true, setPicOrVideo opens the video picker instead of the image picker.
     */
    private var isModif = false//更换图片的大小是否固定（限定图片的大小）
    /**
     * Page model from the extras; resetShape edits its shapes in place and initData renders them.
     */
    private lateinit var pageBean: XitiePageBean
    /** Read by the upload callbacks (PhotoCompressCallback and the others beside this class). */
    fun getXitieId(): String = xitieId
    fun getPageBean(): XitiePageBean = pageBean
    /**
     * Every MatrixImageView built by initData; touch-up and drag-end set them all back to VISIBLE,
     * because a dragged photo is hidden while the drag runs.
     */
    private var imgList = ArrayList<View>()
    /**
     * The photo view last looked up by selectedPicId; onActivityResult writes the newly picked
     * bitmap into it.
     */
    private var fromImg: MatrixImageView? = null

    /**
     * Images picked before this screen opened; resetShape takes them from the front, one per photo
     * shape, until the list is empty.
     */
    private var selectedItems: ArrayList<Item>? = null//记录已选择的图片
    private var musicIsplay = true//判断音乐是否正在播放中
    /**
     * Frames grouped by shape type so initData can add them to flMain in a fixed stacking order.
     */
    private val userInfoViews = ArrayList<FrameLayout>()
    private val picViews = ArrayList<FrameLayout>()//记录图片的状态
    private val videoViews = ArrayList<FrameLayout>()
    /**
     * Shape id to photo bean. initData stores the same objects held in pageBean.shapes, so edits
     * made here also change the page model, and uploadShapes reads from here.
     */
    private val xitiePicMap = ArrayMap<String, XitieShapePhotoBean>()
    /**
     * Ids of photos to upload, each added once because every add is guarded by contains. Its size
     * is the number of successful saves onXitieSaved waits for.
     */
    private val modifPicIdList = ArrayList<String>() //记录修改图片过的id
    private lateinit var uploadBean: ReplaceRequest


    /**
     * 返回上一页
     */
    private fun back() {
        // Asks only when an edit has set isUploadVideo. "保存退出" starts the same save chain as the
        // confirm button; the screen then closes from onXitieSaved when the saves succeed.
        if (isUploadVideo) {
            IstActionDialog(this@InvitationEditActivity)
                    .builder()
                    .setCanceledOnTouchOutside(true)
                    .setCancelable(true)
                    .setContent("是否保存当前编辑内容？")
                    .setNegativeButton("直接退出") {
                        finish()
                    }
                    .setPositiveButton("保存退出") {
                        startLoad()
                        // The counter is reset so onXitieSaved counts only the saves of this
                        // attempt.
                        upLoadSucceeNum = 0
                        upLoadPicToken()
                    }
                    .show()
        } else {
            finish()
        }
    }

    private fun initClick() {
        // A detached placeholder that stays in fromImg until a flip, rotate or picker result looks
        // up the real selected view.
        fromImg = MatrixImageView(mContext)
        flBack.setOnClickListener { back() }
        // Does nothing until an edit has turned the save button on.
        flTrue.setOnClickListener {
            if (isUploadVideo) {
                startLoad()
                upLoadSucceeNum = 0
                upLoadPicToken()
            }
        }
        flHorizontal.setOnClickListener {
            // Is null when no photo carries that tag, for example when selectedPicId came in
            // empty; the handler then stops.
            fromImg = flMain?.findViewWithTag<View>("photo_$selectedPicId") as MatrixImageView?
            if (fromImg == null) return@setOnClickListener
            // Photos that cannot move are network images outside this invitation. A flip on them
            // opens the picker to replace the image instead.
            if (fromImg?.isCanMove == false) {
                setPicOrVideo()
            } else {
                // Marks the page dirty and restyles the confirm button as active.
                isUploadVideo = true
                txtTrue.setTextColor(Color.parseColor("#FFFFFF"))
                txtTrue.setBackgroundResource(R.drawable.shape_stroke_ff3344)
                if (!modifPicIdList.contains(selectedPicId)) {
                    modifPicIdList.add(selectedPicId)
                }
                //水平翻转
                val matrix = fromImg?.imageMatrix
                // Scaling by -1 on x about the view's centre mirrors the image. For a 300px wide
                // view the pivot is 150, so a point at x=50 moves to x=250.
                matrix?.postScale(-1f, 1f, fromImg?.width!! / 2f, fromImg?.height!! / 2f)
                fromImg?.imageMatrix = matrix
                fromImg?.refreshView()
                // The nine matrix values are stored as Arrays.toString text, such as "[-1.0, 0.0,
                // 300.0, ...]", which initData parses back as a JSON array.
                val values = FloatArray(9)
                matrix?.getValues(values)
                // The scan only matches the entry whose key equals selectedPicId, so it updates
                // the same bean a direct lookup would.
                val collection: Iterator<*> = xitiePicMap.entries.iterator()
                while (collection.hasNext()) {
                    val entry = collection.next() as Map.Entry<*, *>
                    if (entry.key == selectedPicId) {
                        val xitieShapePhotoBean = xitiePicMap[selectedPicId]
                        //单独保存矩阵数据信息
                        xitieShapePhotoBean?.matrix = Arrays.toString(values)
                    }
                }
            }
        }
        flRotation.setOnClickListener {
            fromImg = flMain?.findViewWithTag<View>("photo_$selectedPicId") as MatrixImageView?
            if (fromImg == null) return@setOnClickListener
            if (fromImg?.isCanMove == false) {
                setPicOrVideo()
            } else {
                isUploadVideo = true
                txtTrue.setTextColor(Color.parseColor("#FFFFFF"))
                txtTrue.setBackgroundResource(R.drawable.shape_stroke_ff3344)
                if (!modifPicIdList.contains(selectedPicId)) {
                    modifPicIdList.add(selectedPicId)
                }
                //旋转90度
                val matrix = fromImg?.imageMatrix
                // Rotates 90° clockwise about the view centre, and each press adds to the stored
                // matrix, so four presses come back to the start.
                matrix?.postRotate(90f, fromImg?.width!! / 2f, fromImg?.height!! / 2f)
                fromImg?.imageMatrix = matrix
                fromImg?.refreshView()
                val values = FloatArray(9)
                matrix?.getValues(values)
                val collection: Iterator<*> = xitiePicMap.entries.iterator()
                while (collection.hasNext()) {
                    val entry = collection.next() as Map.Entry<*, *>
                    if (entry.key == selectedPicId) {
                        val xitieShapePhotoBean = xitiePicMap[selectedPicId]
                        //单独保存旋转数据信息
                        xitieShapePhotoBean?.matrix = Arrays.toString(values)
                    }
                }
            }
        }
        flChagePic.setOnClickListener { setPicOrVideo() }
    }

    /**
     * Builds the loading dialog without showing it. stopLoad sets progressDialog to null, so
     * startLoad does nothing afterwards unless this runs again.
     */
    private fun initDialog() {
        if (progressDialog != null) {
            progressDialog = null
        }
        progressDialog = Dialog(mContext, R.style.NobackDialog)
        val view: View = LayoutInflater.from(mContext).inflate(
                R.layout.common_ist_progress_loading_dialog, null)
        progressDialog?.setContentView(view)
        val common_hint_middle_content = view.findViewById<TextView>(R.id.common_hint_middle_content)
        common_hint_middle_content.setText("正在保存，请稍后...")
    }

    /**
     * 请帖快速修改编辑说明弹窗
     */
    private fun initGuideDialog() {
        // The flag is saved before the dialog is shown, so the guide appears at most once for as
        // long as AppCache keeps it.
        if (AppCache.isInvitationShowGuide()) {
            return
        }
        AppCache.saveInvitationShowGuide(true)
        val guideDialog = Dialog(mContext, R.style.NobackDialog)
        val view: View = LayoutInflater.from(mContext).inflate(
                R.layout.common_ist_guide_dialog, null)
        guideDialog.setContentView(view)
        guideDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        guideDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val fl1: FrameLayout = view.findViewById(R.id.fl1)
        val fl2: FrameLayout = view.findViewById(R.id.fl2)
        val fl3: FrameLayout = view.findViewById(R.id.fl3)
        val txtPre: TextView = view.findViewById(R.id.txtPre)
        val txtNext: TextView = view.findViewById(R.id.txtNext)

        guideDialog.show()
        txtPre.setOnClickListener(DialogDismissListener(guideDialog))
        txtNext.setOnClickListener(StepNextClickListener(fl1, fl2, fl3, txtNext, guideDialog))
    }

    private var progressDialog: Dialog? = null
    /**
     * Shows the dialog built by initDialog; does nothing if it is null.
     */
    fun startLoad() {
        if (progressDialog != null) {
            progressDialog!!.show()
        }
    }

    /**
     * Dismisses the dialog and drops it, but only while it is showing.
     */
    fun stopLoad() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
    }


    //打开手机相册选择图片
    private fun setPicOrVideo() {
        if (CommonUtils.isWithinInterval(1000)) return
        // Both pickers return with request code 1004, and onActivityResult uses only the first
        // selected item.
        if (isModif) {
            Matisse.from(mContext)
                    .choose(MimeType.ofVideo())
                    .countable(true)//多选时，是否显示所选的次序
                    .maxSelectable(2)//设置要显示的最多图片数
                    .xitieMode(true)
                    .uploadBean(uploadBean)
                    .videoWidth(picWidth)
                    .videoHeight(picHeight)
                    .spanCount(1)//照片列表网格列数
                    .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))//设置缩略图的大小
                    .restrictOrientation(1)
                    .thumbnailScale(0.85f)
                    .imageEngine(GlideEngine())
                    .forResult(1004)//设置作为标记的请求码
        } else {
            Matisse.from(mContext)
                    .choose(MimeType.ofImage())
                    .countable(true)//多选时，是否显示所选的次序
                    .showPreview(false)
                    .captureStrategy(CaptureStrategy(true, "com.mj.fileprovider"))
                    .spanCount(1)//照片列表网格列数
                    .addFilter(GifSizeFilter(480, 480, 5 * 1024 * 1024))
                    .gridExpectedSize(mContext.resources.getDimensionPixelSize(R.dimen.grid_expected_size))//设置缩略图的大小
                    .restrictOrientation(1)
                    .thumbnailScale(0.85f)
                    .imageEngine(GlideEngine())
                    .forResult(1004)//设置作为标记的请求码
        }
    }

    // 执行图片上传的异步操作，执行列表：
    // 1.获取七牛的token值
    private var isUploadVideo = false
    /**
     * First save step: fetch an upload token for a "png" file. On error the dialog is dismissed
     * and a failure toast shown; on success the token goes to uploadShapes.
     */
    private fun upLoadPicToken() {
        val fileType = "png"
        val model = InvitationModel.getInstance(mContext)
        model.getUploadToken(fileType, object : ApiCallback<MJBaseHttpResult<XitieUploadTokenBean>>() {
            override fun onError(errorResponse: String) {
                progressDialog?.dismiss()
                SmsCodeCountdown.showToast("保存失败", Toast.LENGTH_LONG)
            }
            override fun onSuccess(result: MJBaseHttpResult<XitieUploadTokenBean>, msg: String) {
                uploadShapes(result.getData())
            }
        })
    }


    /**
     * Shape coordinates are fractions of the card. The card is the screen width wide and
     * CARD_ASPECT_RATIO times that high, so with w=1080 and a ratio of 1.5, h=1620; pointX 0.1
     * gives a left margin of 108px, and width 0.5 gives 540px.
     */
    override fun initData() {
        val w = AppCache.getScreenWidth().toFloat()
        val h = InvitationConfig.CARD_ASPECT_RATIO * w
        val flMainLayoutParams = flMain.layoutParams
        flMainLayoutParams.width = w.toInt()
        flMainLayoutParams.height = h.toInt()
        flMain.layoutParams = flMainLayoutParams

        if (isNotBlank(pageBean.pageBgPhoto)) {
            ImageLoader.getInstance().loadCenterCropDisk(mContext, pageBean.pageBgPhoto, imgBg)
        }

        // The lists and flMain are emptied first so a repeated call does not stack duplicate
        // views.
        if (isCollectionNotEmpty(userInfoViews)) userInfoViews.clear()
        if (isCollectionNotEmpty(videoViews)) videoViews.clear()
        if (isCollectionNotEmpty(picViews)) picViews.clear()

        flMain.removeAllViews()

        val shapeBeans = pageBean.shapes
        if (isCollectionNotEmpty(shapeBeans)) {
            shapeBeans.forEach { shape ->
                val shapeId = shape.shapeId
                val locationInfo = shape.locationInfo
                // Blank location fields fall back to "0"; any other non-numeric text makes toFloat
                // throw.
                val pointX = (if (isNotBlank(locationInfo.pointX)) locationInfo.pointX else "0").toFloat()
                val pointY = (if (isNotBlank(locationInfo.pointY)) locationInfo.pointY else "0").toFloat()
                val width = (if (isNotBlank(locationInfo.width)) locationInfo.width else "0").toFloat()
                val height = (if (isNotBlank(locationInfo.height)) locationInfo.height else "0").toFloat()
                val rate = (if (isNotBlank(locationInfo.rate)) locationInfo.rate else "0").toFloat()

                //左边距
                val left = (pointX * w).toInt()
                //上边距
                val top = (pointY * h).toInt()

                val fl = FrameLayout(mContext)
                // uploadShapes finds the frame to crop through this "content_" tag, and the drag
                // listener compares frames by it.
                fl.tag = "content_$shapeId"//记录图片与文字的关系
                val flLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                flLayoutParams.width = (width * w).toInt()
                flLayoutParams.height = (height * h).toInt()
                flLayoutParams.setMargins(left, top, 0, 0)
                fl.layoutParams = flLayoutParams
                fl.setBackgroundColor(Color.WHITE)
                // The pivot is the top-left corner, so the rotation turns the frame about the
                // point placed by the margins.
                fl.pivotX = 0f
                fl.pivotY = 0f
                fl.rotation = rate
                // transparent2 marks unselected photo frames and transparent marks the selected
                // one; text frames are always set to transparent.
                fl.foreground = resources.getDrawable(R.color.transparent2)
                when (shape.shapeType) {
                    1 -> {//用户名文字
                        val textInfo = shape.textInfo
                        val tv = TextView(mContext)
                        fl.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
                        fl.foreground = resources.getDrawable(R.color.transparent)
                        tv.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
                        val tvLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                        tv.layoutParams = tvLayoutParams
                        tv.tag = "userinfo_$shapeId"
                        tv.rotation = rate
                        tv.text = textInfo.textContent
                        tv.textSize = textInfo.textSize.toFloat()
                        tv.includeFontPadding = false
                        // A colour is applied only in the 7-character "#RRGGBB" form; other
                        // lengths keep the default text colour.
                        if (isNotBlank(textInfo.textColor) && textInfo.textColor.length == 7) {
                            tv.setTextColor(Color.parseColor(textInfo.textColor))
                        }
                        // Alignment codes map 1 to start, 2 to centre and 3 to end; any other
                        // value falls back to start.
                        when (textInfo.textAlign) {
                            1 -> tv.gravity = Gravity.START
                            2 -> tv.gravity = Gravity.CENTER
                            3 -> tv.gravity = Gravity.END
                            else -> tv.gravity = Gravity.START
                        }
                        fl.addView(tv)
                        userInfoViews.add(fl)
                    }
                    2 -> {//照片
                        val photoInfo = shape.photoInfo
                        //本地可编辑，网络的图片不允许操作
                        photoInfo.isCanChange = photoInfo.originalUrl.toString().contains("xitie/" + xitieId + "/") || photoInfo.originalUrl.toString().contains("content://")
                        xitiePicMap[shapeId] = photoInfo
                        if (selectedPicId == shapeId) {
                            fl.foreground = resources.getDrawable(R.color.transparent)
                        }
                        val piv = MatrixImageView(mContext)
                        piv.setCanMove(photoInfo.isCanChange)
                        piv.rotation = rate
                        val pivLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                        pivLayoutParams.width = (width * w).toInt()
                        pivLayoutParams.height = (height * h).toInt()
                        pivLayoutParams.gravity = Gravity.CENTER
                        pivLayoutParams.setMargins(0, 0, 0, 0)
                        piv.layoutParams = pivLayoutParams
                        imgList.add(piv)
                        piv.tag = "photo_$shapeId"
                        //显示图片处理
                        if (isNotBlank(photoInfo.matrix)) {//矩阵处理图片
                            try {
                                val matrix = Matrix()
                                piv.scaleType = ImageView.ScaleType.MATRIX
                                //字符串转换成数组  需要使用JSON解析一下
                                // 当做集合处理
                                val `object`: Any = JSONArray.fromObject(photoInfo.matrix)
                                val collection = `object` as Collection<*>
                                val values = collection.toTypedArray()
                                val matrixValues = FloatArray(9)
                                for (i in values.indices) {
                                    matrixValues[i] = values[i].toString().toFloat() //将数据赋值给新的矩阵
                                }
                                matrix.setValues(matrixValues)
                                piv.imageMatrix = matrix
                            } catch (e: Exception) {
                            }
                        } else {
                            piv.scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                        // A tap selects this photo and moves the highlight to its frame; for
                        // locked photos it also opens the picker so the image can be replaced.
                        piv.setOnClickListener {
                            selectedPicId = shapeId.toString()
                            for (p in picViews) {
                                if (p.tag == fl.tag) {
                                    p.foreground = resources.getDrawable(R.color.transparent)
                                } else {
                                    p.foreground = resources.getDrawable(R.color.transparent2)
                                }
                            }
                            if (!photoInfo.originalUrl.toString().contains("xitie/" + xitieId + "/") &&
                                    !photoInfo.originalUrl.toString().contains("content://")) {
                                selectedPicId = shapeId.toString()
                                setPicOrVideo()
                            }
                        }
                        // Pan, zoom and release events from the photo view are handled by
                        // createCommonListener.
                        piv.setCommonListener(createCommonListener(photoInfo.originalUrl, fl, shapeId, piv))
                        // Each photo frame is a drop target for drag-swaps between photos.
                        fl.setOnDragListener(createDragListener(fl))
                        var showUrl = photoInfo.originalUrl
                        // A URL containing "http" is loaded directly. Anything else is read as a
                        // local URI, compressed by Tiny with size 200 and loaded when compression
                        // succeeds.
                        if (showUrl.contains("http")) {//赋值网络图
                            ImageLoader.getInstance().loadBitmapNoAnimation(mContext, showUrl, MatrixBitmapCallback(piv))
                        } else {
                            val uri = Uri.parse(showUrl)
                            val options = com.zxy.tiny.Tiny.FileCompressOptions()
                            options.size = 200f
                            com.zxy.tiny.Tiny.getInstance().source(uri)
                                    .asFile()
                                    .withOptions(options)
                                    .compress(com.zxy.tiny.callback.FileCallback { success, outPath, error ->
                                        if (!success) return@FileCallback
                                        ImageLoader.getInstance().loadBitmapCallback(mContext, outPath, BitmapCallback { bitmap ->
                                            piv.setImageBitmap(bitmap)
                                        })
                                    })
                            //本地图片记录为已修改
                            if (!modifPicIdList.contains(shapeId)) {
                                modifPicIdList.add(shapeId)
                            }
                        }
                        fl.addView(piv)
                        picViews.add(fl)
                    }
                    3 -> {//视屏控件
                        // Video shapes inflate invitation_video into fl, and fl is collected in
                        // videoViews.
                        val videoInfo = shape.videoInfo
                        val videoViewLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                        videoViewLayoutParams.width = (width * w).toInt()
                        videoViewLayoutParams.height = (height * h).toInt()
                        videoViewLayoutParams.setMargins(left, top, 0, 0)
                        val videoView = LayoutInflater.from(mContext).inflate(R.layout.invitation_video, fl, false)
                        val video = videoView?.findViewById<TextureVideoView>(R.id.video)
                        val imgPlay = videoView?.findViewById<ImageView>(R.id.imgPlay)
                        val flv = FrameLayout(mContext)
                        flv.layoutParams = videoViewLayoutParams
                        flv.setBackgroundColor(Color.WHITE)
                        flv.rotation = rate
                        video?.tag = "video_$shapeId"
                        video?.pivotX = 0f
                        video?.pivotY = 0f
                        video?.rotation = rate
                        video?.stop2()
                        video?.setScaleType(TextureVideoView.ScaleType.FILLHEIGHT)
                        video?.setDataSource(videoInfo.videoUrl)
                        video?.setLooping(true)
                        video?.play2()
                        video?.release()
                        fl.addView(videoView)
                        videoViews.add(fl)
                    }
                    else -> {
                    }
                }
            }
        }

        // The order of adds sets the stacking: photos, then videos, then the foreground overlay,
        // with text on top, so the overlay covers photos but never text.
        if (isCollectionNotEmpty(picViews)) {
            picViews.forEach { p ->
                flMain.addView(p)
            }
        }
        if (isCollectionNotEmpty(videoViews)) {
            videoViews.forEach { v ->
                flMain.addView(v)
            }
        }
        if (isNotBlank(pageBean.pageFgPhoto)) {
            val imageView = ImageView(mContext)
            val imageViewLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            imageView.layoutParams = imageViewLayoutParams
            // FIT_XY stretches the overlay over the whole card regardless of its aspect ratio.
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            flMain.addView(imageView)
            //网络图的获取
            ImageLoader.getInstance().loadBitmapNoAnimation(mContext, pageBean.pageFgPhoto, ImageViewBitmapCallback(imageView))
        }
        if (isCollectionNotEmpty(userInfoViews)) {
            userInfoViews.forEach { ui ->
                flMain.addView(ui)
            }
        }
    }

    /**
     * Dispatches MatrixImageView events by the "callback_operation_key" entry of the result map;
     * url is not read inside.
     */
    private fun createCommonListener(url: String, f: FrameLayout, id: String?,
                                     piv: MatrixImageView): OperationCallback {
        return OperationCallback { result ->
            val operation: String = result["callback_operation_key"].toString()
            when (operation) {
                "actionDown" -> {
                    LogUtil.logInfo("action", "===>actionDown")
                }
                "actionUp" -> {
                    LogUtil.logInfo("action", "===>actionUp")
                    // Restores any photo hidden by a drag once the finger lifts.
                    for (view in imgList) {
                        view.visibility = View.VISIBLE
                    }
                }
                "setPicChange" -> {
                    // After a pan or zoom the photo is marked modified and selected, and its frame
                    // highlighted.
                    isUploadVideo = true
                    txtTrue.setTextColor(Color.parseColor("#FFFFFF"))
                    txtTrue.setBackgroundResource(R.drawable.shape_stroke_ff3344)
                    selectedPicId = id.toString()
                    if (!modifPicIdList.contains(selectedPicId)) {
                        modifPicIdList.add(selectedPicId)
                    }
                    for (p in picViews) {
                        if (p.tag == f.tag) {
                            p.foreground = resources.getDrawable(R.color.transparent)
                        } else {
                            p.foreground = resources.getDrawable(R.color.transparent2)
                        }
                    }
                    var matrix = FloatArray(9)
                    val x: Float
                    val y: Float
                    // A missing matrix becomes nine zeros, and a missing x or y becomes 0.
                    if (result["matrix"] != null) {
                        matrix = result["matrix"] as FloatArray
                    }
                    if (result["x"] != null) {
                        x = result["x"] as Float
                    } else {
                        x = 0f
                    }
                    if (result["y"] != null) {
                        y = result["y"] as Float
                    } else {
                        y = 0f
                    }
                    var matrixStr = ""
                    try {
                        // The float array becomes JSON text such as "[1.0,0.0,...]", the form
                        // initData parses; if conversion throws, an empty string is stored, and
                        // initData then uses CENTER_CROP.
                        val jsonArray = JSONArray.fromObject(matrix)
                        matrixStr = if (jsonArray != null && jsonArray.size > 0) {
                            jsonArray.toString()
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val location = IntArray(2)
                    f.getLocationInWindow(location) //获取在当前窗口内的绝对坐标
                    val collection: Iterator<*> = xitiePicMap.entries.iterator()
                    while (collection.hasNext()) {
                        val entry = collection.next() as Map.Entry<*, *>
                        if (entry.key == selectedPicId) {
                            val xitieShapePhotoBean = xitiePicMap[selectedPicId]
                            //单独保存旋转数据信息
                            xitieShapePhotoBean?.matrix = matrixStr
                        }
                    }
                    // Drags start only with two or more photos, and only when the release point is
                    // outside the frame bounds. With left=100 and right=400, x=450 starts a drag
                    // and x=250 does not.
                    if (imgList.size > 1) {
                        if (x > 0 || y > 0) {
                            if (piv.drawable != null && (x < f.left || x > f.right || y < f.top || y > f.bottom)) {
                                val intent = Intent()
                                intent.putExtra("imgTagId", id)
                                // The dragged shape id travels as the "imgTagId" extra, which the
                                // drop listener reads back. The source view is hidden until
                                // ACTION_DRAG_ENDED or actionUp restores it.
                                val clipData = ClipData.newIntent("chagePic", intent)
                                val shadowBuilder: View.DragShadowBuilder = MyDragShadowBuilder(piv)
                                piv.startDrag(clipData, shadowBuilder, null, 0)
                                piv.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                                piv.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * On a drop, exchanges URL, editability and image between the dragged photo (tagId) and this
     * frame's photo, clearing both matrices.
     */
    private fun createDragListener(f: FrameLayout): View.OnDragListener {
        return View.OnDragListener { view, event ->
            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                }
                DragEvent.ACTION_DRAG_LOCATION -> {
                }
                DragEvent.ACTION_DROP -> {
                    // A frame with no child is ignored; the child is assumed to be the
                    // MatrixImageView.
                    if (f.getChildAt(0) != null) {
                        val intent = event.clipData?.getItemAt(0)?.intent
                        val tagId = intent?.getStringExtra("imgTagId")
                        val img1 = flMain?.findViewWithTag<View>("photo_$tagId") as MatrixImageView?

                        //拖动释放后处理
                        val img = f.getChildAt(0) as MatrixImageView
                        // Dropping a photo onto its own frame changes nothing.
                        if (img.tag != "photo_$tagId") {
                            // Removing the 6 characters of "photo_" leaves the shape id, for
                            // example "photo_12" becomes "12".
                            selectedPicId = img.tag.toString().substring(6)//需要更新选中的修改数据
                            for (p in picViews) {
                                p.foreground = resources.getDrawable(R.color.transparent2)
                            }
                            f.foreground = resources.getDrawable(R.color.transparent)
                            val prevImg = img.drawable//被影响的上一张图
                            val currentImg = img1?.drawable//当前更改的这一张图

                            // The dragged photo's values are kept in locals before being
                            // overwritten, then given to the target, which completes the swap.
                            val prevPicUrl = xitiePicMap[tagId]?.originalUrl
                            val prevCanChange = xitiePicMap[tagId]?.isCanChange
                            xitiePicMap[tagId]?.originalUrl = xitiePicMap[selectedPicId]?.originalUrl
                            xitiePicMap[tagId]?.matrix = ""
                            xitiePicMap[tagId]?.isCanChange = xitiePicMap[selectedPicId]?.isCanChange!!

                            xitiePicMap[selectedPicId]?.originalUrl = prevPicUrl
                            xitiePicMap[selectedPicId]?.matrix = ""
                            xitiePicMap[selectedPicId]?.isCanChange = prevCanChange!!

                            img.setImageDrawable(currentImg)
                            img.setCanMove(xitiePicMap[selectedPicId]?.isCanChange!!)
                            // Scales are reset and CENTER_CROP restored because the old matrices
                            // were fitted to the other image.
                            img.scaleX = 1f
                            img.scaleY = 1f
                            img.scaleType = ImageView.ScaleType.CENTER_CROP

                            img1?.setImageDrawable(prevImg)
                            img1?.setCanMove(xitiePicMap[tagId]?.isCanChange!!)
                            img1?.scaleType = ImageView.ScaleType.CENTER_CROP
                            img1?.scaleX = 1f
                            img1?.scaleY = 1f
                            // Both photos of the swap are queued for upload.
                            if (!modifPicIdList.contains(selectedPicId)) {
                                modifPicIdList.add(selectedPicId) //记录修改的图片
                            }
                            if (!modifPicIdList.contains(tagId)) {
                                modifPicIdList.add(tagId.toString()) //记录修改的图片
                            }
                        }
                    }
                }
                // Every photo hidden during the drag becomes visible again once the drag ends.
                DragEvent.ACTION_DRAG_ENDED -> {
                    LogUtil.logError("DragEvent", "===========>ACTION_DRAG_ENDED")
                    for (view in imgList) {
                        view.visibility = View.VISIBLE
                    }
                    return@OnDragListener true
                }
                // Highlights the frame under the drag and clears the highlight on all others.
                DragEvent.ACTION_DRAG_ENTERED -> {
                    for (p in picViews) {
                        p.foreground = resources.getDrawable(R.color.transparent2)
                    }
                    f.foreground = resources.getDrawable(R.color.transparent)
                    return@OnDragListener true
                }
                DragEvent.ACTION_DRAG_EXITED -> {
                    return@OnDragListener true
                }
                else -> {
                    return@OnDragListener false
                }
            }
            // STARTED, LOCATION and DROP reach this line; returning true for STARTED keeps this
            // view receiving the later drag events.
            true
        }
    }

    override fun initView() {
        setRightSlipdingClose()
        // mContext is assigned first because every step below uses it.
        mContext = this@InvitationEditActivity
        //接收传来的数据数据
        initItentData(intent)
        //初始化点击事件
        initClick()

        initDialog()

        initGuideDialog()

    }

    override fun initLayout(): Int {
        return R.layout.invitation_page_edit_activity
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results of request 1004 that the user confirmed are handled; the first item's URI
        // replaces the selected photo.
        if (requestCode == 1004 && Activity.RESULT_OK == resultCode) {
            isUploadVideo = true
            txtTrue.setTextColor(Color.parseColor("#FFFFFF"))
            txtTrue.setBackgroundResource(R.drawable.shape_stroke_ff3344)
            if (!modifPicIdList.contains(selectedPicId)) {
                modifPicIdList.add(selectedPicId)
            }
            //选中的图片接口回调
            val items = data?.getParcelableArrayListExtra<Item>("extra_result_selection")

            fromImg = flMain?.findViewWithTag<View>("photo_$selectedPicId") as MatrixImageView? //需要更新数据
            val imgPath = items?.get(0)?.getContentUri() //图片对应地址

            val options = com.zxy.tiny.Tiny.FileCompressOptions()
            options.size = 500f
            com.zxy.tiny.Tiny.getInstance().source(imgPath)
                    .asFile()
                    .withOptions(options)
                    .compress(com.zxy.tiny.callback.FileCallback { success, outPath, error ->
                        if (!success) return@FileCallback
                        // The bitmap arrives asynchronously after compression, while the bean
                        // below is updated at once with the content URI, which uploadShapes later
                        // compresses again.
                        ImageLoader.getInstance().loadBitmapCallback(mContext, outPath, BitmapCallback { bitmap ->
                            fromImg?.setImageBitmap(bitmap)
                        })
                    })

            xitiePicMap[selectedPicId]?.originalUrl = imgPath.toString()//相册选择时得到的路径
            xitiePicMap[selectedPicId]?.matrix = ""//重置
            xitiePicMap[selectedPicId]?.isCanChange = true //重置
            fromImg?.setCanMove(true)
            fromImg?.scaleType = ImageView.ScaleType.CENTER_CROP
            // Clears the old pan and zoom so the new image starts from CENTER_CROP.
            fromImg?.imageMatrix?.reset() //重置矩阵信息
        }
    }

    //返回键
    override fun onBackPressed() {
        // The back key goes through the same save prompt as the back button.
        back()
    }

    override fun onDestroy() {
        // Dismisses the loading dialog if it is still showing.
        stopLoad()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults, object : PermissionCallback {
            override fun onGranted(requestCode: Int, grantPermissions: MutableList<String>) {
                // Request code 800 reopens the picker when granted; when permanently denied, a
                // dialog with the permission texts is shown instead.
                if (requestCode == 800) {
                    setPicOrVideo()
                }
            }

            override fun onDenied(requestCode: Int, deniedPermissions: MutableList<String>) {
                if (requestCode == 800) {
                    if (PermissionRequest.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                        PermissionRequest.defaultSettingDialog(mContext, 800)
                                .setTitle(getString(R.string.permission_title))
                                .setMessage(getString(R.string.permission_read_msg))
                                .setPositiveButton(getString(R.string.permission_open))
                                .show()
                    }
                }
            }
        })
    }

    /**
     * Successful saveXitie replies in the current save round; compared with modifPicIdList.size.
     */
    private var upLoadSucceeNum = 0

    //用已选择的第一张图片替换第n个形状的图片
    private fun resetShape(n: Int) {
        // Precondition: selectedItems is not empty. The first item becomes the photo, its matrix
        // is cleared, it is unlocked and queued, and the item is removed so the next call takes
        // the following one.
        val photoInfo = pageBean.shapes[n]?.photoInfo
        if (photoInfo != null) {
            photoInfo.originalUrl = selectedItems?.get(0)?.getContentUri().toString() //重置图片
        }
        pageBean.shapes[n]?.photoInfo?.matrix = ""
        pageBean.shapes[n]?.photoInfo?.isCanChange = true
        selectedItems?.removeAt(0)
        val shape = pageBean.shapes[n]
        if (!modifPicIdList.contains(shape.shapeId)) {
            modifPicIdList.add(shape.shapeId) //记录修改的图片
        }
    }

    private fun initItentData(intent: Intent?) {
        if (intent == null) return
        val bundle = intent.extras ?: return
        // The page must arrive as the "xitiePageBean" extra; a missing or blank string extra
        // becomes "" through the defaults.
        pageBean = bundle.getSerializable("xitiePageBean") as XitiePageBean
        if (bundle.getSerializable("selectedItems") != null) {
            selectedItems = bundle.getSerializable("selectedItems") as ArrayList<Item>
        }
        musicUrl = bundle.getString("musicUrl", "")
        xitieId = bundle.getString("xitieId", "")
        selectedPicId = bundle.getString("selectedPicId", "")
        musicIsplay = bundle.getBoolean("musicIsPlay", true)

        //如果修改过图片，可以保存
        if (isCollectionNotEmpty(selectedItems) && isCollectionNotEmpty(pageBean.shapes)) {
            isUploadVideo = true
            txtTrue.setTextColor(Color.parseColor("#FFFFFF"))
            txtTrue.setBackgroundResource(R.drawable.shape_stroke_ff3344)

            //如果照片数量一致，那么直接取前面的照片数据，作为被替换的图片
            if (pageBean.shapes.size == selectedItems?.size) {
                for (i in 0 until pageBean.shapes.size) {
                    val shape = pageBean.shapes[i]
                    if (shape.shapeType == 2 && isCollectionNotEmpty(selectedItems)) {
                        resetShape(i)
                    }
                }
            } else {//照片数量提交的数量发生了变化
                // First the shape equal to selectedPicId takes item 0. Then the other photo shapes
                // take what remains in order: with photos p1, p2, p3, selected p2 and two items,
                // p2 gets item 0, p1 gets item 1 and p3 is unchanged.
                for (i in 0 until pageBean.shapes.size) {
                    val shape = pageBean.shapes[i]
                    if (shape.shapeType == 2 && isCollectionNotEmpty(selectedItems)) {
                        val strID = pageBean.shapes[i].shapeId
                        if (strID == selectedPicId) {
                            resetShape(i)
                        }
                    }
                }
                if (isCollectionNotEmpty(selectedItems)) {
                    for (i in 0 until pageBean.shapes.size) {
                        val shape = pageBean.shapes[i]
                        if (shape.shapeType == 2 && isCollectionNotEmpty(selectedItems)) {
                            if (pageBean.shapes[i].shapeId != selectedPicId) {
                                resetShape(i)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For each queued id the frame is cropped to a bitmap. Local originals are compressed at size
     * 500 and passed, with the crop, to PhotoCompressCallback; http originals only compress the
     * crop at size 200 for CompressResultCallback, and only when the crop produced a bitmap.
     */
    private fun uploadShapes(qiniuUploadBean: XitieUploadTokenBean?) {
        val uploadManager = UploadManager(GaudetenetApplication.getQiniuConfig())
        //遍历所有需要更新的照片  单张或者多张，可能不是连续id
        for (shapeId in modifPicIdList) {
            LogUtil.logError("qiniu", "shapeId=$shapeId,\r\n ")

            val collection: Iterator<*> = xitiePicMap.entries.iterator()
            while (collection.hasNext()) {
                val entry = collection.next() as Map.Entry<*, *>
                val key = entry.key as String
                val vPhotoBean = entry.value as XitieShapePhotoBean
                if (key == shapeId) {
                    LogUtil.logError("qiniu", "vPhotoBean.cropUrl=" + vPhotoBean.cropUrl + ",\r\n vPhotoBean.matrix=" + vPhotoBean.matrix + ",\r\n vPhotoBean.originalUrl=" + vPhotoBean.originalUrl + ",")

                    var cutPicPath = ""

                    // One timestamp per shape, shared by that shape's callbacks.
                    val fileName = System.currentTimeMillis()
                    for (p in picViews) {
                        val tag = p.tag as String
                        if (tag == "content_$key") {
                            val rotatePicMatrix = vPhotoBean.matrix
                            val b = cropPic(cutPicPath, p)
                            val cutBit = b.first
                            cutPicPath = b.second
                            val cvsResource = Ref.BooleanRef()
                            val originalResource = Ref.BooleanRef()
                            val originalUrl = vPhotoBean.originalUrl
                            if (!originalUrl.startsWith("http")) {
                                val compressFile = Ref.ObjectRef<File?>()
                                val options = com.zxy.tiny.Tiny.FileCompressOptions()
                                options.size = 500f
                                com.zxy.tiny.Tiny.getInstance().source(Uri.parse(vPhotoBean.originalUrl))
                                    .asFile()
                                    .withOptions(options)
                                    .compress(PhotoCompressCallback(this, compressFile, cvsResource, originalResource, cutBit, Ref.ObjectRef<String>().also { it.element = cutPicPath }, uploadManager, shapeId, fileName, qiniuUploadBean, rotatePicMatrix))
                            } else {
                                if (cutBit != null) {
                                    val options = com.zxy.tiny.Tiny.FileCompressOptions()
                                    options.size = 200f
                                    com.zxy.tiny.Tiny.getInstance().source(cutPicPath)
                                        .asFile()
                                        .withOptions(options)
                                        .compress(CompressResultCallback(this, cvsResource, originalResource, uploadManager, shapeId, fileName, qiniuUploadBean, vPhotoBean, rotatePicMatrix))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 将fl中的view按尺寸和位置捕获，生成新图
     */
    private fun cropPic(cutPicPath: String, p: FrameLayout): kotlin.Pair<Bitmap?, String> {
        var cutPicPath = cutPicPath
        var bitmap: Bitmap? = null
        val fileName = AppUtils.generateFileName("")
        cutPicPath = AppCache.tempDir + fileName
        try {
            bitmap = Bitmap.createBitmap(p.measuredWidth, p.measuredHeight, Bitmap.Config.ARGB_8888) //配置这个bitmap
            val canvas = Canvas(bitmap) //绑定到这个bitmap上
            //将layout的第一个子view绘制到这个bitmap上
            p.getChildAt(0).draw(canvas)
            AppUtils.saveBitmap(bitmap, AppCache.tempDir, fileName, Bitmap.CompressFormat.JPEG)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return kotlin.Pair(bitmap, cutPicPath)
    }

    /**
     * 调接口，保存当前页数据
     */
    fun saveXitie(xitieId: String, pageId: String, shapeId: String, originalUrl: String, cvsResource: String, rotatePicMatrix: String) {
        if (mContext == null) return
        val map = ArrayMap<String, String>()
        map.put("xitieId", xitieId)
        map.put("pageId", pageId)
        map.put("shapeId", shapeId)
        if (isNotBlank(originalUrl)) {
            map.put("originalUrl", originalUrl)
        }
        if (isNotBlank(cvsResource)) {
            map.put("cropUrl", cvsResource)
        }
        if (isNotBlank(rotatePicMatrix)) {
            map.put("matrix", rotatePicMatrix)
        } else {
            map.put("matrix", rotatePicMatrix)
        }
        val model = InvitationModel.getInstance(mContext)
        model.requestUploadTokenForm(map, object : ApiCallback<MJBaseHttpResult<SingleXitieBean?>>() {
            override fun onError(errorResponse: String) {
                progressDialog?.dismiss()
                SmsCodeCountdown.showToast("保存失败", Toast.LENGTH_LONG)
            }
            override fun onSuccess(result: MJBaseHttpResult<SingleXitieBean?>, msg: String) {
                onXitieSaved(result.getData())
            }
        })
    }

    private fun onXitieSaved(data: SingleXitieBean?) {
        // Only successes are counted, so the screen closes only when every queued shape has saved.
        // With three queued photos, the third success triggers the finish block.
        upLoadSucceeNum++
        val xitieBean = data?.xitie
        LogUtil.logError("qiniu", "xitieBean.xitieId " + xitieBean?.xitieId)
        AppCache.saveInvitationXitie(xitieBean)
        if (upLoadSucceeNum == modifPicIdList.size) {
            //返回成功，刷新请帖，并关闭请帖草稿页面
            sendBroadcast(Intent("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"))

            stopLoad()

            com.zxy.tiny.Tiny.getInstance().clearCompressDirectory()
            try {
                FileUtils.delete(File(AppCache.tempDir))
                FileUtils.delete(File(AppCache.cropDir))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            SmsCodeCountdown.showToast("保存成功", Toast.LENGTH_LONG)
            finish()
        }
    }

}
