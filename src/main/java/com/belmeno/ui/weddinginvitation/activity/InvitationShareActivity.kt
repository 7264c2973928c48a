/*
 * Lets the user edit a wedding invitation's share title, text and cover image, then share it to a
 * chosen platform or copy its link. initData reads the XitieShareBean from the launching intent,
 * fills the fields and keeps the bean in step with later edits. Tapping the image asks for storage
 * permissions, opens the Matisse picker (request 1004), copies the picked image to a crop file and
 * starts the system crop (PICTURE_CUT). Once a crop yields a bitmap, each platform button first
 * compresses and uploads that file, stores the returned path as share_photo, then calls
 * setShareContent. setShareContent saves the share info to the server and, when it reports error
 * 0, passes it to ShareHelper.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import com.ralrafen.Matisse
import com.ralrafen.MimeType
import com.ralrafen.engine.impl.GlideEngine
import com.ralrafen.filter.GifSizeFilter
import com.ralrafen.internal.entity.CaptureStrategy
import com.ralrafen.internal.entity.Item
import com.belmeno.R
import app.callback.OperationCallback
import invitation.service.InvitationModel
import com.belmeno.entity.ShareSDKState
import com.belmeno.entity.invitation.SingleXitieBean
import com.belmeno.entity.invitation.XitieShareBean
import app.callback.BitmapCallback
import app.permission.PermissionCallback
import app.permission.PermissionRequest
import app.permission.Rationale
import app.permission.RationaleListener
import com.belmeno.ui.BaseActivity
import app.util.AppUtils
import app.util.BitmapUtils
import app.util.CommonUtils
import app.util.ShareHelper
import com.belmeno.utils.FileUtils
import app.util.ImageLoader
import app.util.LoadingManager
import app.util.LogUtil
import com.belmeno.utils.PicPathUtil
import app.util.SmsCodeCountdown
import com.mjhttplibrary.base.MJBaseHttpResult
import app.net.ApiCallback
import app.net.ProgressRequestBody
import app.net.RequestCallback
import app.net.manager.ShareManager
import com.yalantis.ucrop.model.ImageResultEntity
import kotlinx.android.synthetic.main.invitation_show_share.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.collection.ArrayMap
import retrofit2.Call

/**
 * 帖子分享页
 */
class InvitationShareActivity : BaseActivity() {


    /**
     * Built in initShare; its listener dismisses the loading message and, on a completed share,
     * reports the platform back to the server.
     */
    private var customerShare: ShareHelper? = null
    /**
     * Set only after a crop decodes to a bitmap; it switches every platform button from sharing
     * directly to uploading first. Nothing in this class clears it, so every later share uploads
     * the cropped image again.
     */
    private var isUpdateImg = false
    private var picFile: File? = null
    private var sceneThumb: Bitmap? = null
    private var progressDialog: Dialog? = null
    private var tempUri: Uri? = null
    /**
     * Replaced by the intent extra, edited in place by the text watchers and the upload callback,
     * and handed back to the caller when the back arrow is tapped.
     */
    private var shareBean: XitieShareBean? = XitieShareBean()//分享内容
    private val sds = ShareSDKState()
    /**
     * Left empty when the bean's link is blank; used by both the copy-link dialog and ShareHelper.
     */
    private var shareLink: String = ""
    /**
     * Sent to the server as "xitieId" in setShareContent.
     */
    private var instId = ""
    /**
     * 裁剪用图片路径
     */
    private var croppicpath = ""
    /**
     * Source path of the picked image; it is only read to make the crop copy.
     */
    private var selectImagePath = ""

    /**
     * 选择的分享类型
     */
    private var shareType = ""

    /**
     * 生成以当前时间命名的图片文件名
     */
    private fun getTempFileName(): String {
        // Second-level precision means two picks within the same second get the same name, and the
        // second copy overwrites the first.
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        val date = sdf.format(Date())
        return String.format("JPEG_%s.jpg", date)
    }

    private fun initIntentData() {
        if (intent != null) {
            if (intent.extras != null) {
                val bundle = intent.extras
                // If the intent has extras, it must also carry a "shareBean" extra, because the
                // non-null cast throws when getSerializable returns null.
                shareBean = bundle?.getSerializable("shareBean") as XitieShareBean
                instId = bundle.getString("instId", "")

                if (shareBean != null) {
                    // A blank share_link collapses to an empty string, so later users of shareLink
                    // never see null.
                    shareLink = if (CommonUtils.isNotBlank(shareBean?.share_link)) {
                        shareBean!!.share_link
                    } else {
                        ""
                    }

                    // The cover loads asynchronously, so img_icon may show its layout default
                    // until the callback fires.
                    ImageLoader.getInstance().loadBitmapNoAnimation(this, shareBean!!.share_photo, object : BitmapCallback {
                        override fun callback(bitmap: Bitmap?) {
                            img_icon.scaleType = ImageView.ScaleType.CENTER_CROP
                            img_icon.setImageBitmap(bitmap)
                        }
                    })
                    etNewer.setText(shareBean!!.share_title)
                    et_content.setText(shareBean!!.share_content)
                    val size = shareBean!!.share_content.length
                    // The counter caps its display at 40: 12 characters show "12/40", 55 show
                    // "40/40"; the text itself is not cut here.
                    if (shareBean!!.share_content.length >= 40) {
                        tv_txt_num.setText("40/40")
                    } else {
                        tv_txt_num.setText("" + shareBean!!.share_content.length + "/40")
                    }
                }
            }
        }


        // Added after the initial setText calls, so filling the fields does not run these
        // watchers; each later edit writes straight back into shareBean, so the server update and
        // the back result carry the latest text.
        et_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.toString().length >= 40) {
                    tv_txt_num.setText("40/40")
                } else {
                    tv_txt_num.setText("" + s.toString().length + "/40")
                }
                shareBean?.share_content = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        etNewer.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

                shareBean?.share_title = s.toString()
            }


            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * All six views share the one listener below, which switches on the view id.
     */
    private fun initListener() {

        flayout.setOnClickListener(onClickListener)
        weixin.setOnClickListener(onClickListener)
        weixinmoments.setOnClickListener(onClickListener)
        qq.setOnClickListener(onClickListener)
        qzone.setOnClickListener(onClickListener)
        copy_link.setOnClickListener(onClickListener)
    }

    private var onClickListener = View.OnClickListener { v ->
        when (v.id) {
            // The grant or denial arrives through onRequestPermissionsResult, which forwards it to
            // mPermissionListener under request code 800.
            R.id.flayout -> {
                PermissionRequest.with(this@InvitationShareActivity)
                        .requestCode(800)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .rationale(object : RationaleListener {
                            override fun showRationale(i: Int, rationale: Rationale) {
                                PermissionRequest.rationaleDialog(this@InvitationShareActivity, rationale).show()
                            }
                        })
                        .send()
            }

            // Without a cropped image the existing share_photo is shared. With one, tempUri is
            // resolved to a file path and uploaded before sharing. If tempUri is null, the tap
            // does nothing. The platform strings, including "weixinmomments", go unchanged to
            // ShareHelper.setPlatformType.
            R.id.weixin -> if (!isUpdateImg) {
                setShareContent("weixin")
            } else {
                if (tempUri != null) {
                    val img_phone = PicPathUtil.getImageAbsolutePath(this@InvitationShareActivity, tempUri)
                    uploadShareImg(img_phone, "weixin")
                }
            }
            R.id.weixinmoments -> if (!isUpdateImg) {
                setShareContent("weixinmomments")
            } else {
                if (tempUri != null) {
                    val img_phone = PicPathUtil.getImageAbsolutePath(this@InvitationShareActivity, tempUri)
                    uploadShareImg(img_phone, "weixinmomments")
                }
            }
            R.id.qq -> if (!isUpdateImg) {
                setShareContent("qq")
            } else {
                if (tempUri != null) {
                    val img_phone = PicPathUtil.getImageAbsolutePath(this@InvitationShareActivity, tempUri)
                    uploadShareImg(img_phone, "qq")
                }
            }
            R.id.qzone -> if (!isUpdateImg) {
                setShareContent("qzone")
            } else {
                if (tempUri != null) {
                    val img_phone = PicPathUtil.getImageAbsolutePath(this@InvitationShareActivity, tempUri)
                    uploadShareImg(img_phone, "qzone")
                }
            }
            // Copies shareLink without contacting the server, so it works even when the link is
            // empty.
            R.id.copy_link -> {
                AppUtils.showCopyLinkDialog(this@InvitationShareActivity, shareLink)
            }
        }
    }

    /**
     * 权限回调
     */
    private val mPermissionListener = object : PermissionCallback {
        // Only a permission denied with "don't ask again" brings up the settings dialog; an
        // ordinary denial is silent.
        override fun onDenied(i: Int, permission: List<String>) {
            if (i == 800) {
                val has = PermissionRequest.hasAlwaysDeniedPermission(this@InvitationShareActivity, permission)
                if (has) {
                    PermissionRequest.defaultSettingDialog(this@InvitationShareActivity, 800).show()
                }
            }
        }

        // Opens the picker for images only, rejecting GIFs beyond 480×480 or 5 MB (1024*1024*5 =
        // 5,242,880 bytes). Camera capture uses the same file provider authority as the crop step,
        // and the result comes back under 1004.
        override fun onGranted(i: Int, permission: List<String>) {
            if (i == 800) {
                Matisse.from(this@InvitationShareActivity)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .showPreview(false)
                        .captureStrategy(CaptureStrategy(true, "com.mj.fileprovider"))
                        .spanCount(1)
                        .addFilter(GifSizeFilter(480, 480, 1024 * 1024 * 5))
                        .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(1)
                        .thumbnailScale(0.85f)
                        .imageEngine(GlideEngine())
                        .forResult(1004)

            }
        }
    }

    /**
     * Request code that ties startBigPhotoCrop to its branch in onActivityResult.
     */
    private val PICTURE_CUT = 3001

    private fun initShare() {
        // MobSDK is initialised before the ShareHelper that relies on it is created.
        com.mob.MobSDK.init(this)
        customerShare = ShareHelper()
        customerShare?.setContext(this@InvitationShareActivity)
        customerShare?.setCommonListener(object : OperationCallback {
            override fun onOperation(data: Map<String, Any>) {
                LoadingManager.getInstance().dismissLoading()
                // Only the "complete" key shows the toast and submits the share record; any other
                // key just dismisses the loading message.
                if ("complete" == data["oper_key"]) {
                    SmsCodeCountdown.showToast("分享成功", 1)
                    val platform: String = data["platform"].toString()
                    AppUtils.submitXitieShare(this@InvitationShareActivity, platform, shareBean)
                }
            }
        })
    }

    /**
     * Order matters: the intent data fills the views before the watchers are attached, and the
     * share helper is ready before any button can be tapped.
     */
    override fun initData() {
        initIntentData()
        initListener()
        initShare()
    }


    override fun initView() {
        titlebar.setTitle("分享")
        // Returns the edited bean under "sharebean" with result code 1, which is RESULT_FIRST_USER
        // rather than RESULT_OK.
        titlebar.setLeftListener {
            val intent = Intent()
            intent.putExtra("sharebean", shareBean)
            setResult(1, intent)
            finish()
        }
    }

    override fun initLayout(): Int {
        return R.layout.invitation_show_share
    }


    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            // Matisse returns the selected items under this key.
            val result = intent!!.getParcelableArrayListExtra<Item>("extra_result_selection")

            // The picked image is copied to this path so the crop writes onto the copy and not the
            // user's original file.
            croppicpath = Environment.getExternalStorageDirectory().toString() + "/mijiang/crop/" + getTempFileName()
            if (CommonUtils.isCollectionNotEmpty(result)) {
                // Only the first selected item is used.
                val itemModel = result[0]
                val uri = itemModel.getContentUri()

                if (uri != null) {
                    selectImagePath = PicPathUtil.getImageAbsolutePath(this, uri)
                    FileUtils.copyFile(selectImagePath, croppicpath)
                    picFile = File(croppicpath)
                    tempUri = Uri.fromFile(picFile)
                    startBigPhotoCrop(picFile!!, tempUri)
                }

            }
        } else if (PICTURE_CUT == requestCode) {
            if (intent != null) {
                if (resultCode == Activity.RESULT_OK) {
                    // Without tempUri there is no file to decode the cropped image from.
                    if (tempUri == null) return
                    sceneThumb = null
                    val extras = intent.extras
                    if (extras != null) {
                        // The "data" extra exists only if the crop app returned the bitmap inline;
                        // since return-data is false it is usually absent, and the bitmap is
                        // decoded from tempUri below.
                        sceneThumb = extras.getParcelable("data")
                    }
                    if (sceneThumb == null) {
                        try {
                            sceneThumb = MediaStore.Images.Media.getBitmap(contentResolver, tempUri)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                    }
                    // A failed decode leaves isUpdateImg unchanged, so sharing goes on with the
                    // previous photo.
                    if (sceneThumb != null) {
                        img_icon.setImageBitmap(sceneThumb)
                        isUpdateImg = true
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending requests by their tags so their callbacks do not run against a destroyed
        // activity.
        InvitationModel.getInstance(this).cancelCall("updateInstShareInfo")
        ShareManager.getInstance(this).cancelByTag("uploadImage")
    }

    /**
     * Without this forwarding, mPermissionListener would never be called.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults, mPermissionListener)
    }

    /**
     * 显示上传进度
     */
    private fun updateProgress(progress: Int) {
        // The dialog is created once and reused for every progress update and later uploads.
        if (progressDialog == null) {
            progressDialog = Dialog(this, R.style.NobackDialog)
            progressDialog?.setContentView(R.layout.common_progress_dialog)
        }
        val progressBar = progressDialog!!.findViewById<View>(R.id.progressBar) as ProgressBar
        val txt_percent = progressDialog!!.findViewById<View>(R.id.txt_percent) as TextView
        // This label is overwritten two lines below, so only the percentage stays visible.
        txt_percent.text = "分享图片上传中..."

        progressBar.max = 100
        progressBar.progress = progress
        txt_percent.text = progress.toString() + " %"
        if (progressDialog?.isShowing() == false) {
            progressDialog?.show()
        }
    }

    /**
     * 分享内容
     */
    private fun setShareContent(type: String) {
        // Stored in a field because the asynchronous success callback reads it, not the parameter.
        shareType = type

        /**
         * 请帖分享
         */
        val params = ArrayMap<String, Any>()
        // The server is updated first; the native share only starts when it answers error 0. Any
        // other error code fails silently, and only a transport error shows a toast.
        params.put("xitieId", instId)
        params.put("shareTitle", shareBean!!.share_title)
        params.put("shareContent", shareBean!!.share_content)
        params.put("sharePhoto", shareBean!!.share_photo)
        InvitationModel.getInstance(this).updateInstShareInfo(params, object : ApiCallback<MJBaseHttpResult<SingleXitieBean>>() {
            override fun onSuccess(result: MJBaseHttpResult<SingleXitieBean>, response: String) {
                if (result.error == 0) {
                    if (!this@InvitationShareActivity.isFinishing()) {
                        // The loading message stays until ShareHelper's listener dismisses it.
                        LoadingManager.getInstance().showLoadingMessage(this@InvitationShareActivity, getString(R.string.tips_loadind))
                    }

                    sds.setImageurl(shareBean!!.share_photo)
                    sds.setTitle(shareBean!!.share_title)
                    sds.setContent(shareBean!!.share_content)
                    // ShareHelper needs its URL, state and platform set before shareFromSdkState
                    // is called.
                    customerShare!!.setShareUrl(shareLink)
                    customerShare!!.setSdkState(sds)
                    customerShare!!.setPlatformType(shareType)
                    customerShare!!.shareFromSdkState()
                }
            }

            override fun onError(error: String) {
                SmsCodeCountdown.showToast("上传请帖分享内容失败", 1)
            }

        })
    }

    /**
     * 照片裁剪
     */
    private fun startBigPhotoCrop(picFile: File, uri: Uri?) {
        val intent = Intent("com.android.camera.action.CROP")
        val fileUri: Uri = FileProvider.getUriForFile(this, "com.mj.fileprovider", picFile)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //大于7.0使用此方法
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            //设置intent的data和Type属性
            intent.setDataAndType(fileUri, "image/*")
            //设置输出文件路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile))
        } else {
            //小于7.0就简单了
            intent.setDataAndType(uri, "image/*")
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        }
        intent.putExtra("crop", "true") // 开启裁剪
        // Asks for a square 1:1 crop box with 300×300 JPEG output. return-data false matches the
        // file-decoding fallback in onActivityResult.
        intent.putExtra("aspectX", 1) // 裁剪框的宽高比
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 300) // 保存图片的大小
        intent.putExtra("outputY", 300)
        intent.putExtra("noFaceDetection", true) // 关闭人脸检测
        intent.putExtra("scale", true)// 去黑边
        intent.putExtra("return-data", false)// 不适用系统的数据接收
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        startActivityForResult(intent, PICTURE_CUT)
    }

    /**
     * 上传图片
     *
     * @param filePath 图片文件
     * @param type     分享类型
     */
    private fun uploadShareImg(filePath: String?, type: String) {
        //图片压缩
        var filePath: String? = filePath
        try {
            // If compression throws an IOException, the uncompressed path is kept and uploaded.
            filePath = BitmapUtils.compressImageFile(filePath, 100, 200)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // A null path, for example one PicPathUtil could not resolve, throws here before any
        // request is made.
        val file = File(filePath!!)

        val requestCallback = object : RequestCallback<MJBaseHttpResult<ImageResultEntity>>() {
            override fun onResult(response: MJBaseHttpResult<ImageResultEntity>, requestTag: String) {
                val resultEntity = response.data
                val result = resultEntity.result
                val target_path = result.target_path
                // A blank target_path keeps the old share_photo, but the share still goes ahead.
                if (CommonUtils.isNotBlank(target_path)) {
                    shareBean!!.share_photo = target_path
                }
                if (progressDialog != null) {
                    if (progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                }
                // The progress dialog is closed first, then the share starts with the uploaded
                // image's path.
                setShareContent(type)
            }

            override fun onProgress(max: Long, progress: Long) {
                LogUtil.logWarn("onProgress ===", "" + progress)
                // For 51,200 of 204,800 bytes: 0.25 × 100 = 25. The dialog update is posted with
                // runOnUiThread so the views are changed on the UI thread.
                val progres = ((progress * 1.0 / max) * 100).toInt()
                runOnUiThread { updateProgress(progres) }
            }

            override fun onFailure(call: Call<MJBaseHttpResult<ImageResultEntity>>, t: Throwable) {
                if (progressDialog?.isShowing == true) {
                    progressDialog?.dismiss()
                }
                // isUpdateImg stays set, so the next platform tap tries the upload again.
                SmsCodeCountdown.showToast("上传失败", 1)
            }
        }

        // A multipart form with the text field "file_from" = "inst" and the image under the part
        // name "uploadfile".
        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file_from", "inst")
                .addFormDataPart("uploadfile", file.getName(), RequestBody.create("image/*".toMediaTypeOrNull(), file))
                .build()
        // Wrapping the body lets it report bytes written to requestCallback.onProgress, which
        // drives the progress dialog.
        val body = ProgressRequestBody(multipartBody, requestCallback)
        ShareManager.getInstance(this).uploadImage(body, requestCallback)
    }


}
