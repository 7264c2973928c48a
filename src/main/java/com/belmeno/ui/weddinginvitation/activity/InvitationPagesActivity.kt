/*
 * Shows the invitation held in AppCache as a vertical, one-page-at-a-time scroller, and routes the
 * toolbar buttons to the add-page, music, settings, preview and order screens. setItemData reloads
 * the page list, the music fields and the video page index from a XitieBean. It runs at start,
 * after an add-page result, and whenever the "InvitationHomeActivity" broadcast arrives, which
 * this class also sends after saving page text. Adapter callbacks either open the photo editor,
 * open a text dialog that saves through updateText, or request storage permission (code 800) and
 * then open the Matisse picker for images or one video. isPause, cb_music's checked state and
 * musicTagBeforeVideo are shared by the lifecycle methods, the checkbox listener and the
 * page-change listener, so entering the video page unchecks the music and resumes the video.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.Manifest
import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.collection.ArrayMap
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmeno.R
import com.belmeno.entity.invitation.SingleXitieBean
import com.belmeno.entity.invitation.XitieBean
import com.belmeno.entity.invitation.XitiePageBean
import app.permission.PermissionCallback
import app.permission.PermissionRequest
import com.belmeno.ui.BaseActivity
import app.invitation.api.InvitationRouter
import invitation.adapter.InvitationPagesAdapter
import invitation.listener.XitiePreviewListener
import invitation.launcher.InvitationLauncher
import invitation.service.InvitationModel
import app.util.AppCache
import app.util.CommonUtils
import com.belmeno.utils.FileUtils
import app.util.LoadingManager
import app.util.ResourceUtils
import app.util.SmsCodeCountdown
import app.util.VideoViewHelper
import com.belmeno.widget.discretescrollview.DSVOrientation
import com.belmeno.widget.discretescrollview.DiscreteScrollView
import com.belmeno.widget.discretescrollview.transform.ScaleTransformer
import com.mjhttplibrary.base.MJBaseHttpResult
import app.net.ApiCallback
import com.ralrafen.Matisse
import com.ralrafen.MimeType
import com.ralrafen.engine.impl.GlideEngine
import com.ralrafen.filter.GifSizeFilter
import com.ralrafen.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.invitation_viewpager_activity.*
import java.io.File
import java.io.Serializable

//请柬页面列表activity
class InvitationPagesActivity: BaseActivity(), View.OnClickListener {

    /**
     * Request codes passed to openActivityResult and startPreviewForResult and matched again in
     * onActivityResult.
     */
    companion object {
        const val REQUEST_PREVIEW = 205
        const val REQUEST_SETTING = 203
        const val REQUEST_ADD_PAGE = 204
    }
    /**
     * Set first in initView and used wherever the listeners below need the activity as a Context.
     */
    private lateinit var mContext: InvitationPagesActivity
    private var itemsRecycleAdapter: InvitationPagesAdapter? = null
    /**
     * Assigned by setItemData to the same list object as the cached XitieBean's pages; onClick and
     * the page-change listener read it, so setItemData must have run with non-null pages first.
     */
    private lateinit var xitieBeanList: MutableList<XitiePageBean>
    /**
     * Copied from the adapter callback only when a video upload is requested, then handed to the
     * video picker.
     */
    private var vedioHeight: Float = 0f
    private var vedioWidth: Float = 0f
    /**
     * Chooses between the video picker and the image picker in setPicOrVideo.
     */
    private var isUploadVideo = false
    /**
     * Recomputed by each setItemData; true when any page has a shape of type 3.
     */
    private var hasVideo = false
    private var addPagePosition: Int = 0
    private lateinit var xitieBean: XitieBean
    /**
     * Built by setdataBundle in onPageTextChanged and passed as extras to the picker, so
     * setPicOrVideo relies on that callback having run first.
     */
    private lateinit var bd: Bundle
    /**
     * Despite the name, it animates img_up's translationY.
     */
    private lateinit var translationXAnim: ObjectAnimator
    private lateinit var inputDialog: Dialog
    /**
     * True between onPause and onResume; the checkbox listener and the page-change listener skip
     * starting playback while it is set.
     */
    private var isPause = false

    /**
     * A blank musicUrl means no music; most music-service calls are gated on it being non-blank.
     */
    private var musicUrl = ""
    private var musicId = ""
    private var musicFrom = ""
    private var templateId = ""
    /**
     * Index of the page holding the video, or -1; it is only consulted while hasVideo is true.
     */
    private var videoPagePos = -1
    /**
     * Taken from the tapped page's photoCount and used as the image picker's selection limit.
     */
    private var maxSelectable: Int = 1
    /**
     * A full turn around the view's centre, since both pivots are 0.5 relative to the view itself.
     */
    private val rotate = RotateAnimation(
        0F,
        360F,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )
    /**
     * Records whether music was on when the video page was entered. It starts true, so the first
     * change to a non-video page while hasVideo is set checks the music box.
     */
    private var musicTagBeforeVideo: Boolean = true


    override fun initLayout(): Int {
        return R.layout.invitation_viewpager_activity
    }

    /**
     * Adapter, checkbox listener and arrow animator are created before setItemData, because
     * setItemData fills the adapter and sets cb_music.isChecked.
     */
    override fun initView() {
        mContext = this
        initRecyclerView()
        initMusicListener()
        initClick()
        initArrowAnim()

        // The invitation comes from AppCache, not from the launching Intent.
        xitieBean = AppCache.getInvitationXitie()
        setItemData(xitieBean)
        initReceiverMsg()
    }
    override fun initData() {
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()
            R.id.tv_add -> {
                // Nothing to insert relative to when there are no pages.
                if (CommonUtils.isCollectionEmpty(xitieBeanList)) return
                addPagePosition = recycler.currentItem
                val addBd = Bundle()
                addBd.putString(
                        "templateId",
                        if (CommonUtils.isNotBlank(templateId)) templateId else ""
                )
                addBd.putString(
                        "instId",
                        if (CommonUtils.isNotBlank(xitieBean.xitieId)) xitieBean.xitieId else ""
                )
                addBd.putBoolean("hasVideo", hasVideo)
                // On a page of type 3 the new page is anchored to the previous one: at index 4,
                // sort_after is the pageId at index 3 and choosePageNum is 3.
                if (3 == xitieBeanList[addPagePosition].pageType) {
                    addBd.putString("sort_after", "" + xitieBeanList[addPagePosition - 1].pageId)
                    addBd.putInt("choosePageNum", addPagePosition - 1)
                } else {
                    addBd.putString("sort_after", "" + xitieBeanList[addPagePosition].pageId)
                    addBd.putInt("choosePageNum", addPagePosition)
                }
                // The add-page screen returns choosePageNum, which onActivityResult scrolls to.
                openActivityResult(InvitationAddPageActivity::class.java, addBd, REQUEST_ADD_PAGE)
            }
            R.id.tv_music -> {
                val bdMusic = Bundle()
                bdMusic.putString("musicId", musicId)
                bdMusic.putString("instId", xitieBean.xitieId)
                bdMusic.putString("music_from", musicFrom)
                openActivity(ChooseMusicActivity::class.java, bdMusic)
            }
            R.id.tv_set -> {
                // Only a RESULT_OK from settings matters; onActivityResult then broadcasts a
                // reload and finishes.
                openActivityResult(InvitationSetActivity::class.java, REQUEST_SETTING)
            }
            R.id.tv_look -> {
                // Preview opens only when a viewUrl exists, and receives the current page index
                // and REQUEST_PREVIEW.
                if (null != xitieBean.viewUrl) {
                    val xitieId = xitieBean.xitieId
                    val share = xitieBean.share
                    val vip = xitieBean.vip
                    InvitationLauncher.startPreviewForResult(
                            mContext,
                            xitieBean.viewUrl,
                            templateId,
                            1,
                            share,
                            xitieId,
                            vip,
                            recycler.currentItem,
                            REQUEST_PREVIEW
                    )
                }
            }
            R.id.tv_order -> {
                // Ordering needs an invitation id and at least one page; the page list is passed
                // as a Serializable extra.
                if (CommonUtils.isNotBlank(xitieBean.xitieId)) {
                    if (CommonUtils.isCollectionNotEmpty(xitieBeanList)) {
                        val orderBd = Bundle()
                        orderBd.putString("instId", xitieBean.xitieId)
                        orderBd.putSerializable("inst_items", xitieBeanList as Serializable)
                        openActivity(InvitationOrderActivity::class.java, orderBd)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // This activity's own receiver also hears the reload action, then the activity
            // finishes.
            REQUEST_SETTING == requestCode && RESULT_OK == resultCode -> {
                sendBroadcast(Intent("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"))
                finish()
            }
            // 1004 is the request code of the video picker in setPicOrVideo; its result is ignored
            // here.
            1004 == requestCode && RESULT_OK == resultCode -> {
            }
            // Reloads from AppCache, then scrolls only to an index inside the adapter:
            // choosePageNum 3 with 5 pages shows the fourth page, while -1 or 5 leaves the
            // position alone.
            requestCode == REQUEST_ADD_PAGE && RESULT_OK == resultCode -> {
                xitieBean = AppCache.getInvitationXitie()
                setItemData(xitieBean)
                if (null != data) {
                    val pageNum = data.getIntExtra("choosePageNum", -1)
                    if (-1 != pageNum && pageNum < itemsRecycleAdapter!!.data.size) recycler.scrollToPosition(pageNum)
                }
            }
            requestCode == REQUEST_PREVIEW && RESULT_OK == resultCode -> {
                if (null != data) {
                    // The preview returns the page number as a String extra, not an Int.
                    val pageNum = data.getStringExtra("choosePageNum")
                    recycler.scrollToPosition(pageNum.toInt())
                }
            }
        }
    }

    /**
     * Teardown sends command 3 for a set musicUrl, deletes the temp and crop directories,
     * unregisters the receiver and releases the shared video player.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (CommonUtils.isNotBlank(musicUrl))
            InvitationRouter.controlMusicService(
                    mContext,
                    3,
                    musicUrl,
                    true
            )
        // Directory deletion errors are printed and do not stop the rest of the teardown.
        try {
            FileUtils.delete(File(AppCache.tempDir))
            FileUtils.delete(File(AppCache.cropDir))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (null != receiverMSG) unregisterReceiver(receiverMSG)
        VideoViewHelper.release()
    }

    /**
     * Sends 2 for the music and unchecks the box, so on return onResume takes its unchecked branch
     * and the music stays off until the user checks it again.
     */
    override fun onPause() {
        super.onPause()
        isPause = true
        if (CommonUtils.isNotBlank(musicUrl)) {
            InvitationRouter.controlMusicService(mContext, 2, musicUrl, true)
            cb_music.clearAnimation()
            cb_music.isChecked = false
        }
        // Stops the arrow animation while the screen is not visible; onResume restarts it.
        translationXAnim.cancel()
        VideoViewHelper.pause()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 800, the storage request from onPageTextChanged, is acted on: a grant
        // opens the picker, and a permanent denial shows a dialog leading to settings.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults, object : PermissionCallback {
            override fun onGranted(requestCode: Int, grantPermissions: List<String>) {
                if (requestCode == 800) setPicOrVideo()
            }

            override fun onDenied(requestCode: Int, deniedPermissions: List<String>) {
                if (requestCode == 800)
                    if (PermissionRequest.hasAlwaysDeniedPermission(mContext, deniedPermissions))
                        PermissionRequest
                                .defaultSettingDialog(mContext, requestCode)
                                .setTitle(getString(R.string.permission_title))
                                .setMessage(getString(R.string.permission_read_msg))
                                .setPositiveButton(getString(R.string.permission_open))
                                .show()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        // The checkbox state picks the command: 1 with the spinning icon when checked, 2 and a
        // still icon when unchecked, and 3 when there is no music URL.
        when {
            cb_music.isChecked && CommonUtils.isNotBlank(musicUrl) -> {
                InvitationRouter.controlMusicService(mContext, 1, musicUrl, true)
                cb_music.startAnimation(rotate)
            }
            !cb_music.isChecked && CommonUtils.isNotBlank(musicUrl) -> {
                InvitationRouter.controlMusicService(mContext, 2, musicUrl, true)
                cb_music.clearAnimation()
            }
            else -> {
                // Reached only when musicUrl is blank, so the blank URL is passed along.
                InvitationRouter.controlMusicService(mContext, 3, musicUrl, true)
            }
        }
        translationXAnim.start()
    }

    /**
     * 设置箭头上下移动的动画
     */
    private fun initArrowAnim() {
        // img_up moves from -10 to 10 and back to -10 pixels each 1500 ms cycle, repeating until
        // cancelled in onPause.
        translationXAnim = ObjectAnimator.ofFloat(
                img_up,
                "translationY",
                -10f,
                10f,
                -10f
        )
        translationXAnim.duration = 1500L
        translationXAnim.repeatCount = ObjectAnimator.INFINITE
    }

    /**
     * 设置点击事件
     */
    private fun initClick() {
        img_back.setOnClickListener(this)
        tv_add.setOnClickListener(this)
        tv_music.setOnClickListener(this)
        tv_set.setOnClickListener(this)
        tv_look.setOnClickListener(this)
        tv_order.setOnClickListener(this)
    }

    /**
     * 设置背景音乐是否播放
     */
    private fun initMusicListener() {
        // A linear interpolator keeps the icon spinning at a constant speed; repeatCount -1 makes
        // it spin without end.
        val lin = LinearInterpolator()
        rotate.interpolator = lin
        rotate.duration = 2000//设置动画持续周期
        rotate.repeatCount = -1//设置重复次数
        rotate.fillAfter = true//动画执行完后是否停留在执行完的状态
        rotate.startOffset = 10L//执行前的等待时间
        // The animation is attached and then cleared at once, so the icon stays still until music
        // starts.
        cb_music.animation = rotate
        cb_music.clearAnimation()
        // Also fires on programmatic changes from setItemData, onPause and the page listener. A
        // check while paused falls through to command 2, and nothing is sent when musicUrl is
        // blank.
        cb_music.setOnCheckedChangeListener { buttonView, isChecked ->
            if (CommonUtils.isNotBlank(musicUrl)) {
                if (isChecked && !isPause) {
                    InvitationRouter.controlMusicService(mContext, 1, musicUrl, true)
                    buttonView.startAnimation(rotate)
                } else {
                    InvitationRouter.controlMusicService(mContext, 2, musicUrl, true)
                    buttonView.clearAnimation()
                }
            }
        }
    }

    /**
     * 设置RecyclerView
     */
    private fun initRecyclerView() {
        //初始化RecyclerView
        itemsRecycleAdapter = InvitationPagesAdapter()
        // Adapter callbacks: onLoadingChanged opens the user-info screen, onPageEdited opens the
        // text dialog, and onPageTextChanged opens either the photo editor or the media picker.
        itemsRecycleAdapter?.setOnItemClickListener(object : XitiePreviewListener {
            override fun onLoadingChanged(loading: Boolean) {
                // Opens the user-info screen in edit mode (isCreate false), with giftFlag and
                // tagId passed as strings.
                val ndBd = Bundle()
                ndBd.putBoolean("isCreate", false)
                ndBd.putString("giftTag", xitieBean.giftFlag.toString() + "")
                ndBd.putString("tagId", xitieBean.tagId.toString() + "")
                openActivity(InvitationUserInfoActivity::class.java, ndBd)
            }

            override fun onXitieLoaded(xitieBean: XitieBean) {
            }

            override fun onPageEdited(bean: XitiePageBean, shapeId: String, text: String) {
                initInputDialog(bean, shapeId, text)
            }

            override fun onPageTextChanged(
                bean: XitiePageBean,
                photoUrl: String,
                hasVideo: Boolean,
                vedioWidth: Int,
                vedioHeight: Int
            ) {
                // The bundle is built before branching, so both the editor and the picker receive
                // the same page data.
                bd = setdataBundle(bean, photoUrl, xitieBean.xitieId)
                var isPhotoPage = false
                // A page counts as a photo page when any type-2 shape has a photo whose
                // originalUrl differs from its cropUrl. Such pages go straight to the editor, and
                // the others go to the picker.
                if (CommonUtils.isCollectionNotEmpty(bean.shapes)) {
                    bean.shapes.forEach {
                        if (it.shapeType == 2 && it.photoInfo != null) {
                            if (!it.photoInfo?.originalUrl.equals(it.photoInfo?.cropUrl)) isPhotoPage = true
                        }
                    }
                }
                if (isPhotoPage) {
                    val bundle = ActivityOptionsCompat.makeCustomAnimation(mContext, R.anim.fade_in, R.anim.fade_out)
                    val intent = Intent()
                    intent.putExtras(bd)
                    intent.setClass(mContext, InvitationEditActivity::class.java)
                    ActivityCompat.startActivity(mContext, intent, bundle.toBundle())
                } else {
                    // The picker branch keeps the page's photo limit and, for a video, its frame
                    // size, because setPicOrVideo reads them only after the permission result.
                    maxSelectable = bean.photoCount
                    this@InvitationPagesActivity.isUploadVideo = hasVideo

                    if (isUploadVideo) {
                        this@InvitationPagesActivity.vedioHeight = vedioHeight.toFloat()
                        this@InvitationPagesActivity.vedioWidth = vedioWidth.toFloat()
                    }
                    // The result arrives in onRequestPermissionsResult under code 800.
                    PermissionRequest.with(mContext).requestCode(800).permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).send()
                }
            }


        })
        // Pages turn vertically in 150 ms with nested scrolling off.
        recycler.adapter = itemsRecycleAdapter
        //设置滚动翻页的时间
        recycler.setItemTransitionTimeMillis(150)
        recycler.setHasFixedSize(true)
        //垂直翻页
        recycler.setOrientation(DSVOrientation.VERTICAL)
        //添加缩放效果
        recycler.setNestedScrollingEnabled(false)
        // Minimum and maximum scale are both 1, so the transformer leaves pages at full size.
        recycler.setItemTransformer(ScaleTransformer.Builder().setMinScale(1f).setMaxScale(1f).build())
        recycler.addOnItemChangedListener(object : DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder?> {
            override fun onCurrentItemChanged(viewHolder: RecyclerView.ViewHolder?, adapterPosition: Int) {
                // The counter is 1-based: index 0 of 5 pages shows "1/5".
                tvPageNum.text = "" + (adapterPosition + 1) + "/" + xitieBeanList.size
                // Video and music switching happens only on invitations with a video and only
                // while the screen is resumed.
                if (hasVideo && !isPause) {
                    // Entering the video page unchecks the music, which pauses it through the
                    // checkbox listener. Leaving it re-checks the music only if it was on before,
                    // then pauses the video.
                    if (adapterPosition == videoPagePos) {
                        if (cb_music.isChecked) {
                            musicTagBeforeVideo = true
                            cb_music.isChecked = false
                        } else {
                            musicTagBeforeVideo = false
                        }
                        VideoViewHelper.resume()
                    } else {
                        if (musicTagBeforeVideo) {
                            musicTagBeforeVideo = false
                            cb_music.isChecked = true
                        }
                        VideoViewHelper.pause()
                    }
                }
            }
        })

    }

    /**
     * The video branch allows one video under request code 1004 and forwards the frame size. The
     * image branch allows camera capture through the given FileProvider authority and up to
     * maxSelectable images. Both receive bd as extras.
     */
    private fun setPicOrVideo() {
        if (isUploadVideo) {
            Matisse.from(mContext)
                    .choose(MimeType.ofVideo())
                    .countable(true)
                    .spanCount(3)
                    .showSingleMediaType(true)
                    .addExtras(bd)
                    .videoHeight(vedioHeight)
                    .videoWidth(vedioWidth)
                    .maxSelectable(1)
                    .gridExpectedSize(
                            resources.getDimensionPixelSize(R.dimen.grid_expected_size)
                    )
                    .restrictOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    )
                    .thumbnailScale(0.85f)
                    .imageEngine(GlideEngine())
                    .forResult(1004)
        } else {
            Matisse.from(mContext)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .showPreview(false)
                    .capture(true)
                    .captureStrategy(
                            CaptureStrategy(
                                    true,
                                    "com.mj.fileprovider"
                            )
                    )
                    .maxSelectable(maxSelectable)
                    .addFilter(GifSizeFilter(480, 480, 5 * 1024 * 1024))
                    .gridExpectedSize(
                            mContext.resources.getDimensionPixelSize(R.dimen.grid_expected_size)
                    )
                    .restrictOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    )
                    .thumbnailScale(0.85f)
                    .imageEngine(GlideEngine())
                    .addExtras(bd)
                    .forResult()
        }
    }


    private var isReceiver = true

    /**
     * Listens for the reload action and the finish action; onDestroy unregisters the receiver.
     */
    private fun initReceiverMsg() {
        val intentsFilter = IntentFilter()
        intentsFilter.addAction("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity")
        intentsFilter.addAction("com.belmeno.ui.weddinginvitation.activity.finish")
        registerReceiver(receiverMSG, intentsFilter)
        isReceiver = true
    }

    /**
     * 广播
     */
    var receiverMSG: BroadcastReceiver? = object : BroadcastReceiver() {
        // The reload action re-reads AppCache and rebuilds the pages. The finish action closes the
        // screen only when it carries isFinshPage set to true.
        override fun onReceive(arg0: Context, intent: Intent) {
            val action = intent.action
            if ("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity" == action) {
                xitieBean = AppCache.getInvitationXitie()
                setItemData(xitieBean)
            } else if (("com.belmeno.ui.weddinginvitation.activity.finish" == action) && intent.hasExtra("isFinshPage") && intent.getBooleanExtra("isFinshPage", false)) {
                finish()
            }
        }
    }

    /**
     * 跳转到图片编辑页时，需要前面传递到数据
     * @param bean
     * @param photoUrl
     * @param xitieId
     * @return
     */
    private fun setdataBundle(bean: XitiePageBean, photoUrl: String, xitieId: String): Bundle {
        // musicIsPlay records whether the music box was checked when the page was tapped.
        val bundle = Bundle()
        bundle.clear()
        bundle.putSerializable("xitiePageBean", bean)
        bundle.putString("selectedPicId", photoUrl)
        bundle.putString("xitieId", xitieId)
        bundle.putString("musicUrl", musicUrl)
        bundle.putBoolean("musicIsPlay", cb_music.isChecked)
        return bundle
    }

    /**
     * 编辑文字
     */
    private fun initInputDialog(bean: XitiePageBean, shapeId: String, txt: String) {
        // A new dialog is built on every edit, anchored to the bottom at full width, and keeps the
        // keyboard visible.
        inputDialog = Dialog(this, R.style.transparentDialog)
        val view = LinearLayout.inflate(this, R.layout.invitation_viewpager_activity_edit_text, null)
        inputDialog.setContentView(view)

        val etTextPic = view.findViewById<EditText>(R.id.etTextPic)
        val tvSure = view.findViewById<TextView>(R.id.tvSure)
        etTextPic.setText(txt)
        // Save shows a loading message, starts the upload and dismisses the dialog at once; the
        // loading message is dismissed by the upload callback.
        tvSure.setOnClickListener {
            LoadingManager.getInstance().showLoadingMessage(mContext, ResourceUtils.getString2(R.string.tips_loadind))
            upLoadText(xitieBean.xitieId, bean.pageId, shapeId, etTextPic.text.toString())
            inputDialog.dismiss()
        }
        val window = inputDialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.dialogWindowAnim) //设置窗口弹出动画
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        inputDialog.show()
        // Focus is requested after show() so the keyboard opens on the text field.
        etTextPic.isFocusable = true
        etTextPic.isFocusableInTouchMode = true
        etTextPic.requestFocus()
    }


    /**
     * 上传文字
     */
    private fun upLoadText(xitieId: String, pageId: String, shapeId: String, textContent: String) {
        // The request carries the invitation, page and shape ids with the new text; both the
        // success and the error path dismiss the loading message.
        val map = ArrayMap<String, String>()
        map["xitieId"] = xitieId
        map["pageId"] = pageId
        map["shapeId"] = shapeId
        map["textContent"] = textContent
        InvitationModel.getInstance(mContext).updateText(map, object : ApiCallback<MJBaseHttpResult<SingleXitieBean>>() {
            override fun onSuccess(response: MJBaseHttpResult<SingleXitieBean>, path: String) {
                LoadingManager.getInstance().dismissLoading()
                setXitieShap(response.data)
            }

            override fun onError(errorResponse: String) {
                LoadingManager.getInstance().dismissLoading()
            }
        })

    }

    /**
     * The result is saved to AppCache before the broadcast, because the receiver here reloads from
     * that cache.
     */
    private fun setXitieShap(data: SingleXitieBean?) {
        AppCache.saveInvitationXitie(data?.xitie)
        sendBroadcast(Intent("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"))
        SmsCodeCountdown.showToast("保存成功", Toast.LENGTH_LONG)
    }


    /**
     * 设置每个item
     */
    @SuppressLint("SetTextI18n")
    private fun setItemData(data: XitieBean?) {
        // A null bean or null pages leaves the current list and music unchanged. Otherwise the
        // adapter is cleared and refilled. With no music, musicId becomes "0" and musicFrom keeps
        // its previous value.
        if (null != data) {
            data.run {
                if (null == pages) return
                itemsRecycleAdapter?.clearData()
                xitieBeanList = pages
                if (null != music) {
                    musicUrl = music!!.url
                    musicId = music!!.id
                    musicFrom = music!!.from
                } else {
                    musicUrl = ""
                    musicId = "0"
                }
                templateId = sampleId
                // Setting the box here fires the checkbox listener, which starts or pauses the
                // music.
                cb_music.isChecked = CommonUtils.isNotBlank(musicUrl)
                itemsRecycleAdapter?.addAll(xitieBeanList)
                hasVideo = false
                // The break exits only the shape loop, so the last page with a type-3 shape wins:
                // with videos on pages 2 and 5, videoPagePos ends as 5.
                xitieBeanList.indices.forEach { i ->
                    if (CommonUtils.isCollectionNotEmpty(xitieBeanList[i].shapes)) {
                        for (shapes in xitieBeanList[i].shapes) {
                            if (shapes.shapeType == 3) {
                                videoPagePos = i
                                itemsRecycleAdapter?.videoPagePos = videoPagePos
                                hasVideo = true
                                break
                            }
                        }
                    }
                }
            }
        }
    }
}
