/*
 * Shows and edits the user's profile. initData fetches it from PersonalRepository, and
 * bindPersonalData fills the views and keeps the entity in personalDataEntity, which the address
 * editor and its result later read and change. Taps open editor screens, a gender dialog, a date
 * picker or a portrait chooser, and editor results come back through onActivityResult, which
 * dispatches on the private request codes. The portrait flow runs from the camera permission or an
 * album pick, through a system crop, to a multipart upload. The fields imageFile and imageCropFile
 * carry the files between those steps, so each step needs the one before it to have set them.
 */
package com.belmeno.ui.personalcenter.ucenter

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.core.content.FileProvider
import com.belmeno.R
import com.belmeno.entity.PersonalDataEntity
import com.belmeno.ui.BaseActivity
import com.belmeno.widget.InvitationTitleView
import com.mjhttplibrary.base.MJBaseHttpResult
import app.permission.PermissionCallback
import app.permission.PermissionRequest
import app.net.ApiCallback
import app.net.ProgressRequestBody
import app.personal.PersonalRepository
import app.util.AppCache
import app.util.AppUtils
import app.util.DateUtils
import com.belmeno.utils.FileUtils
import app.util.ImageLoader
import app.util.SmsCodeTimer
import com.belmeno.utils.PicPathUtil
import app.util.StringUtils
import datepicker.CustomDialog
import jp.wasabeef.glide.transformations.CropCircleTransformation
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 个人资料页
 */
@Suppress("UNUSED_PARAMETER")
class PersonalDataActivity : BaseActivity() {

    /**
     * Bitmap from the crop result, taken from the "data" extra or decoded from imageCropFile; it
     * only decides whether the cropped file is shown in the portrait view.
     */
    private var sceneThumb: Bitmap? = null
    private var imageFile: File? = null//拍照后用来存储图片的图片文件
    private var imageCropFile: File? = null//裁剪后用来存储图片的图片文件

    /**
     * Null until the profile request succeeds; the address row and the ADDRESS result both rely on
     * it having been set.
     */
    private var personalDataEntity: PersonalDataEntity? = null

    /**
     * Assigned in initTimePicker, which initView calls, so the schedule panel click must not come
     * before initView.
     */
    private lateinit var pvTime: CustomDialog//时间选择器
    /**
     * Epoch milliseconds written only by the date picker's confirm button and compared there to
     * warn about a past date.
     */
    private var nowTime = 0L
    private var selectTime = 0L

    /**
     * Request codes for startActivityForResult; onActivityResult tells the results apart by these
     * values, so they must stay distinct.
     */
    private val NICK_NAME = 44678
    private val NAME = 44677
    private val ADDRESS = 44676
    private val ALBUM = 44673// 打开相册的请求码
    private val PICTURE_CUT = 44679

    private val TAKE_PICTURE = 44681 //拍照

    /**
     * Must name a FileProvider declared for the app, or FileProvider.getUriForFile throws
     * IllegalArgumentException.
     */
    private val authority = "com.belmeno.fileprovider"

    // 获取外部存储目录
    @Suppress("DEPRECATION")
    private val rootFolderPath =
        Environment.getExternalStorageDirectory().absolutePath + File.separator + "mijiang/crop/"

    /**
     * createImageFile
     * 创建用来存储图片的文件，以时间来命名就不会产生命名冲突
     *
     * @return 创建的图片文件
     */
    fun createImageFile(isCrop: Boolean = false): File? {
        // Starts as null, so any exception while building the path makes the method return null;
        // every caller checks for null before going on.
        var imageFile: File? = null
        try {
            val folderFile = File(rootFolderPath)
            // Creates the folder chain on first use and leaves an existing folder alone.
            if (!folderFile!!.exists()) {
                folderFile!!.mkdirs()
            }
            val timeStamp = SimpleDateFormat("").format(Date())
            var imageFileName = ""
            // The crop flag only adds "_CROP" before the extension, which keeps a capture and a
            // crop apart even when their timestamp text is equal.
            imageFileName = if (isCrop) "IMG_" + timeStamp + "_CROP" + ".jpg" else "IMG_" + timeStamp + ".jpg"
            val imageFilePath = folderFile!!.absolutePath + File.separator + imageFileName
            // Only builds the File object; the camera, the crop or the album copy writes the bytes
            // later.
            imageFile = File(imageFilePath)
        } catch (e: Exception) {
            e.printStackTrace()
            imageFile = null
        }

        return imageFile
    }

    /**
     * Gets the results that onRequestPermissionsResult forwards; it handles only request code 500,
     * which the portrait camera option sends.
     */
    private val mPermissionListener = object : PermissionCallback {
        override fun onGranted(requestCode: Int, grantPermissions: MutableList<String>) {
            if (requestCode == 500) {
                // Kept in the field because the TAKE_PICTURE result reads it back to build the
                // crop input; the camera result does not carry the path.
                imageFile = createImageFile()
                if (imageFile != null) {
                    val openCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        openCameraIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        openCameraIntent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        openCameraIntent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(this@PersonalDataActivity, authority, imageFile!!)
                        )
                    } else {
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                    }
                    openCameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    // Launches only if some app can handle the capture intent; otherwise the tap
                    // ends silently.
                    if (openCameraIntent.resolveActivity(this@PersonalDataActivity.packageManager) != null) {
                        startActivityForResult(openCameraIntent, TAKE_PICTURE)
                    }
                }
            }
        }

        override fun onDenied(requestCode: Int, deniedPermissions: MutableList<String>) {
            // The settings dialog appears only when the user chose not to be asked again; a plain
            // denial leaves the screen unchanged.
            if (requestCode == 500 && PermissionRequest.hasAlwaysDeniedPermission(this@PersonalDataActivity, deniedPermissions)) {
                //当用户在权限dialog选择禁止后，就不再继续询问权限。
                //这里我们利用 PermissionRequest 中提供的弹窗，提示用于需要这些权限，需要去设置中手动打开。
                val dialog = PermissionRequest.defaultSettingDialog(this@PersonalDataActivity, 500)
                dialog.show()
            }

        }
    }

    /**
     * Hands the image to a system crop activity that asks for a square 300x300 JPEG written into a
     * new imageCropFile; with "return-data" false the image is expected in the file, and the
     * result returns under PICTURE_CUT.
     */
    private fun startCrop(uri: Uri) {
        imageCropFile = createImageFile(true)
        if (imageCropFile != null) {
            val intent = Intent("com.android.camera.action.CROP")
            intent.putExtra("crop", "true")
            intent.putExtra("aspectX", 1)//放大后的x轴比例
            intent.putExtra("aspectY", 1)//放大后的y轴比例
            intent.putExtra("outputX", 300)//输出框的x轴大小
            intent.putExtra("outputY", 300)//输出框的y轴大小
            intent.putExtra("scale ", true)
            intent.putExtra("return-data", false)
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            // On 7.0 and later the given content URI is the input, with read access granted;
            // before that the input is imageFile, so the camera or album step must have set it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0权限问题
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(uri, "image/*")
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageCropFile))
            } else {
                intent.setDataAndType(Uri.fromFile(imageFile!!), "image/*")
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageCropFile))
            }
            startActivityForResult(intent, PICTURE_CUT)
        }
    }

    /**
     * Called once from initView; all six rows share onClickListener, which tells them apart by
     * view id.
     */
    private fun bindClickListeners() {

        (findViewById(R.id.personal_data_portrait) as RelativeLayout).setOnClickListener(onClickListener)
        (findViewById(R.id.personal_data_nickname_relate) as RelativeLayout).setOnClickListener(onClickListener)
        (findViewById(R.id.rl_address) as RelativeLayout).setOnClickListener(onClickListener)
        (findViewById(R.id.personal_data_name_relate) as RelativeLayout).setOnClickListener(onClickListener)
        (findViewById(R.id.personal_data_sex_relate) as RelativeLayout).setOnClickListener(onClickListener)
        (findViewById(R.id.personal_schedule_set_panel) as RelativeLayout).setOnClickListener(onClickListener)
    }

    //处理点击事件
    private var onClickListener: View.OnClickListener = View.OnClickListener { v ->
        when (v.id) {
            // Two-option dialog: tv_reply asks for the camera permission with code 500, continued
            // in mPermissionListener; tv_quality opens an image picker, continued under ALBUM.
            R.id.personal_data_portrait -> {
                var sexStr = arrayOf("", "")
                AppUtils.showMessageDialog(this@PersonalDataActivity, sexStr, object : AppUtils.ClickCallback {
                    override fun onClick(view: View) {
                        if (view.id == R.id.tv_reply) {
                            PermissionRequest.with(this@PersonalDataActivity).requestCode(500).permission(Manifest.permission.CAMERA)
                                    .rationale { requestCode, rationale ->
                                        PermissionRequest.rationaleDialog(this@PersonalDataActivity, rationale).show()
                                    }
                                    .send()
                        } else if (view.id == R.id.tv_quality) {
                            val intent = Intent(Intent.ACTION_PICK)
                            intent.type = "image/*"
                            startActivityForResult(intent, ALBUM)
                        }
                    }
                })
            }
            // Name and nickname both open PersonalModifyNameActivity; "personal_key" selects the
            // field, and the request code also travels as the "resultCode" extra.
            R.id.personal_data_name_relate -> {
                val bundle = Bundle()
                val realname = (findViewById(R.id.personal_data_name) as TextView).text.toString()
                // trim { it <= ' ' } drops leading and trailing spaces and control characters, so
                // " Li \n" is sent as "Li".
                bundle.putString("name", realname.trim { it <= ' ' })
                bundle.putString("personal_key", "name")
                bundle.putInt("resultCode", NAME)
                openActivityResult(PersonalModifyNameActivity::class.java, bundle, NAME)
            }
            R.id.personal_data_nickname_relate -> {
                val bundle = Bundle()
                val nicknameStr = (findViewById(R.id.personal_data_nickname) as TextView).text.toString()
                bundle.putString("nickname", nicknameStr.trim { it <= ' ' })
                bundle.putString("personal_key", "nickname")
                bundle.putInt("resultCode", NICK_NAME)
                openActivityResult(PersonalModifyNameActivity::class.java, bundle, NICK_NAME)
            }
            // The address editor opens only after the profile and its user part have loaded;
            // before that the tap does nothing, and null fields are sent as empty strings.
            R.id.rl_address -> {
                if (StringUtils.isObjectNotEmpty(personalDataEntity?.user)) {
                    val bundle = Bundle()
                    bundle.putString("address", StringUtils.nullToEmpty(personalDataEntity!!.user.deliver_address))
                    bundle.putString("phone", StringUtils.nullToEmpty(personalDataEntity!!.user.deliver_mobile))
                    bundle.putString("name", StringUtils.nullToEmpty(personalDataEntity!!.user.deliver_realname))
                    bundle.putString("personal_key", "address")
                    bundle.putInt("resultCode", ADDRESS)
                    openActivityResult(PersonalAddressActivity::class.java, bundle, ADDRESS)
                }
            }
            // The chosen option fills "gender" and the label, and the update is then sent. A click
            // from any other view leaves args empty and still sends the request.
            R.id.personal_data_sex_relate -> {
                var sexStr = arrayOf("", "")
                var args = ArrayMap<String, String>()
                AppUtils.showMessageDialog(this@PersonalDataActivity, sexStr, object : AppUtils.ClickCallback {
                    override fun onClick(view: View) {
                        if (view.id == R.id.tv_reply) {
                            args.put("gender", "")
                            (findViewById(R.id.personal_data_sex) as TextView).text = ""
                        } else if (view.id == R.id.tv_quality) {
                            args.put("gender", "woman")
                            (findViewById(R.id.personal_data_sex) as TextView).text = ""
                        }
                        var a = GenderCallback()
                        PersonalRepository.getInstance(this@PersonalDataActivity).updateUserInfo(args, a)
                    }
                })
            }
            // The picker's confirm handling is set up in initTimePicker.
            R.id.personal_schedule_set_panel -> {
                //时间选择器
                pvTime.show()
            }
        }
    }


    /**
     * Both update callbacks ignore the outcome, since the label was changed before the request; as
     * nested, non-inner classes they hold no reference to the activity.
     */
    private class GenderCallback : ApiCallback<MJBaseHttpResult<String>>() {
        override fun onSuccess(model: MJBaseHttpResult<String>, cacheData: String) {
        }

        override fun onFailure(msg: String) {

        }
    }

    private class WeddingDateCallback : ApiCallback<MJBaseHttpResult<String>>() {
        override fun onSuccess(model: MJBaseHttpResult<String>, cacheData: String) {
        }

        override fun onFailure(msg: String) {

        }
    }

    /**
     * 选择婚宴时间
     */
    private fun initTimePicker() {

        // Opens on today's date; a tap outside does not close it, but back can.
        pvTime = CustomDialog(this).builder()
        pvTime.setDate(Date())
        pvTime.setCancelable(true)
        pvTime.setCanceledOnTouchOutside(false)
        pvTime.setShowLabel(true)
        pvTime.setCancelButton("", View.OnClickListener { })
        pvTime.setConfirmButton("") {
            val date = pvTime.date
            val calendar = Calendar.getInstance()
            // Epoch milliseconds, e.g. now = 1,000,000 and selected = 900,000 gives nowTime >
            // selectTime, so the toast shows, but the date is still cached, shown and sent.
            nowTime = calendar.time.time
            selectTime = date.time
            if (nowTime > selectTime) {
                SmsCodeTimer.showToast("婚礼时间早于当前时间！", 1)
            }
            AppCache.saveFileString("WeddingDate", DateUtils.formatDate(date, ""))
            (findViewById(R.id.personal_data_banquet) as TextView).text = DateUtils.formatDate(date, "")
            // The server value uses the fixed "yyyy-MM-dd HH:mm:ss" pattern, while the cached and
            // shown text come from a separate format call.
            var dateFormat = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss")
            var args = ArrayMap<String, String>()
            args.put("wedding_date", dateFormat)
            var a = WeddingDateCallback()
            PersonalRepository.getInstance(this@PersonalDataActivity).updateUserInfo(args, a)
        }
    }

    /**
     * 数据请求回调
     */
    private class ImageUploadCallback : ApiCallback<MJBaseHttpResult<Any>>(), ProgressRequestBody.ProgressListener {

        /**
         * One instance serves as the progress listener of ProgressRequestBody and as the
         * uploadImage callback; progress, success and failure all go unhandled.
         */
        override fun onProgress(progress: Long, total: Long, isDone: Boolean) {
        }

        override fun onSuccess(model: MJBaseHttpResult<Any>, cacheData: String) {
        }

        override fun onFailure(msg: String) {
        }
    }


    /**
     * 填充个人资料
     *
     * @param entity 个人资料实体
     */
    private fun bindPersonalData(entity: PersonalDataEntity?) {
        // A null entity returns early and leaves the previous personalDataEntity and views
        // unchanged.
        if (entity == null) {
            return
        }
        this.personalDataEntity = entity
        if (StringUtils.isObjectNotEmpty(personalDataEntity!!)) {
            if (StringUtils.isObjectNotEmpty(personalDataEntity!!.user)) {
                // Loads the face as a circle into the portrait view, with user_icon as the
                // placeholder.
                ImageLoader.getInstance().loadCirclePlaceholder(this@PersonalDataActivity, personalDataEntity!!.user.face, (findViewById(R.id.personal_data_img) as ImageView), R.drawable.user_icon)
                (findViewById(R.id.personal_data_nickname) as TextView).text = StringUtils.nullToEmpty(personalDataEntity!!.user.nickname)
                (findViewById(R.id.personal_data_name) as TextView).text = StringUtils.nullToEmpty(personalDataEntity!!.user.realname)
                if ("woman" == StringUtils.nullToEmpty(personalDataEntity!!.user.gender)) {
                    (findViewById(R.id.personal_data_sex) as TextView).text = ""
                } else {
                    (findViewById(R.id.personal_data_sex) as TextView).text = ""
                }
                (findViewById(R.id.tv_address) as TextView).text = StringUtils.nullToEmpty(personalDataEntity!!.user.deliver_address)
                (findViewById(R.id.personal_data_photo) as TextView).text = StringUtils.nullToEmpty(personalDataEntity!!.user.mobile)
                // wedding_date is a timestamp turned into text by DateUtils, and nullToEmpty
                // guards the result before it is shown.
                val wedding_date = DateUtils.formatTimestamp(personalDataEntity!!.user.wedding_date,
                        "yyyy-MM-dd HH:mm:ss")
                (findViewById(R.id.personal_data_banquet) as TextView).text = StringUtils.nullToEmpty(wedding_date)
            }
        }
    }


    /**
     * 请求个人信息
     */
    override fun initData() {
        // The profile is bound only when error is 0; any other code or a failure leaves the views
        // empty and personalDataEntity null.
        val personalDataCallback = object : ApiCallback<MJBaseHttpResult<PersonalDataEntity>>() {
            override fun onSuccess(response: MJBaseHttpResult<PersonalDataEntity>, path: String) {
                if (response.error == 0) {
                    bindPersonalData(response.data)
                }
            }

            override fun onFailure(msg: String?) {

            }
        }
        PersonalRepository.getInstance(this@PersonalDataActivity).getPersonInfo(personalDataCallback)
    }

    /**
     * Sets the title, makes the left button close the screen, binds the row taps and builds the
     * date picker.
     */
    override fun initView() {
        (findViewById(R.id.titlebar) as InvitationTitleView).setTitle("")
        (findViewById(R.id.titlebar) as InvitationTitleView).setLeftListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@PersonalDataActivity.finish()
            }
        })
        bindClickListeners()

        initTimePicker()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Editor results are read whatever the resultCode is; a missing intent or missing extras
        // leaves the views unchanged.
        if (requestCode == NAME) {
            if (data == null || data!!.extras == null)
                return
            val name = data!!.extras!!.getString("name")
            (findViewById(R.id.personal_data_name) as TextView).text = StringUtils.nullToEmpty(name)
        } else if (requestCode == NICK_NAME) {
            if (data == null || data!!.extras == null)
                return
            val nickname = data!!.extras!!.getString("nickname")
            (findViewById(R.id.personal_data_nickname) as TextView).text = StringUtils.nullToEmpty(nickname)
        } else if (requestCode == ADDRESS) {
            if (data == null || data!!.extras == null)
                return
            val address = data!!.extras!!.getString("address")
            val phone = data!!.extras!!.getString("phone")
            val name = data!!.extras!!.getString("name")
            // Writes back into personalDataEntity so that reopening the editor starts from the new
            // values; the rl_address guard made sure the entity existed before the editor was
            // launched.
            personalDataEntity!!.user.deliver_address = address
            personalDataEntity!!.user.deliver_mobile = phone
            personalDataEntity!!.user.deliver_realname = name
            (findViewById(R.id.tv_address) as TextView).text = StringUtils.nullToEmpty(address)
        } else if (requestCode == TAKE_PICTURE) {//此处的相机使用了FileProvider
            // The crop starts only when the camera reports RESULT_OK, using the imageFile set in
            // mPermissionListener.
            if (resultCode == RESULT_OK) {
                if (imageFile != null) {
                    val uri = FileProvider.getUriForFile(this@PersonalDataActivity, authority, imageFile!!)
                    startCrop(uri)
                }
            }
        } else if (requestCode == ALBUM) {
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    // The picked image is copied into a new file that becomes imageFile, which the
                    // crop needs as input before 7.0; on 7.0 and later the picked URI itself goes
                    // to the crop.
                    val emptyFile = createImageFile()
                    var outputImagePath: String? = null
                    if (emptyFile != null) {
                        outputImagePath = emptyFile.path //生成新的图片地址
                    }
                    val uri = data.data
                    FileUtils.copyFile(PicPathUtil.getImageAbsolutePath(this, uri), outputImagePath)
                    //拷贝得到图片文件
                    imageFile = File(outputImagePath!!)
                    if (uri != null) {
                        startCrop(uri)//调用系统裁剪
                    }
                }
            }
        } else if (requestCode == PICTURE_CUT) {
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    // Reset so that a bitmap from an earlier crop is not taken as this one's.
                    sceneThumb = null
                    val extras = data.extras
                    if (extras != null) {
                        sceneThumb = extras.getParcelable<Bitmap>("data")
                    }

                    //检查裁剪的时候bitmap是否成功返回，如果没有则由裁剪文件生成bitmap
                    if (sceneThumb == null) {
                        try {
                            if (imageCropFile != null) {
                                sceneThumb = BitmapFactory.decodeFile(imageCropFile!!.absolutePath)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    if (sceneThumb != null) {
                        ImageLoader.getInstance().loadFileTransformed(this, imageCropFile, (findViewById(R.id.personal_data_img) as ImageView),
                                CropCircleTransformation())
                    }

                    val callback = ImageUploadCallback()
                    //创建multiPartBody请求体
                    val multiPartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("face", imageCropFile!!.name, RequestBody.create("image/*".toMediaTypeOrNull(), imageCropFile!!))
                            .build()
                    val progressBody = ProgressRequestBody<Any>(multiPartBody, callback)
                    PersonalRepository.getInstance(this).uploadImage(progressBody, callback)
                }
            }
        }
    }

    /**
     * Passes the result on to PermissionRequest, which calls mPermissionListener for the matching
     * request code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults, mPermissionListener)
    }


    override fun initLayout(): Int = R.layout.personal_data

}
