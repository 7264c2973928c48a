/*
 * Lets the user pick one song from the music on the device, uploads it to Qiniu storage and
 * returns RESULT_OK once it is stored. initData sets up the list and asks for storage permission.
 * When permission is granted, mPermissionListener starts a media scan and fills the adapter
 * through forceRefreshMusic. The upload button then asks InvitationModel for an upload token and
 * file name. setUploadInfoResponse passes them to uploadVideoQiNiu, which shows progress in a
 * lazily built dialog. Between the token request and the end of the upload, the button stays
 * disabled; it is enabled again on each failure path.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.collection.ArrayMap
import invitation.adapter.MusicListRecycleAdapter
import invitation.service.InvitationModel
import app.invitation.api.InvitationRouter
import app.media.LocalMusicLoader
import app.media.MediaScanHelper
import app.permission.PermissionCallback
import app.permission.PermissionRequest
import app.util.CommonUtils
import app.util.LogUtil
import app.util.SmsCodeCountdown
import app.net.ApiCallback
import com.belmeno.R
import com.belmeno.app.GaudetenetApplication
import com.belmeno.entity.invitition.LocalMusicBean
import com.belmeno.ui.BaseActivity
import com.belmeno.widget.InvitationTitleView
import com.belmeno.widget.WrapContentLinearLayoutManager
import com.qiniu.android.storage.UpCancellationSignal
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import kotlinx.android.synthetic.main.invitation_music_upload_new.*
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class InvitationUploadMusicActivity : BaseActivity(), MediaScannerConnection.OnScanCompletedListener {
    /**
     * Created only once, on the first permission grant, and disconnected in onDestroy if it is
     * still connected.
     */
    private var mediaScannerConnection : MediaScannerConnection? = null
    /**
     * Filled only by forceRefreshMusic, so it must not be read before storage permission has been
     * granted.
     */
    private lateinit var localMusicBeanList: List<LocalMusicBean>
    private var localMusicRecycleAdapter :MusicListRecycleAdapter?= null
    /**
     * Built by updateProgress when the first progress value below 100 arrives. It stays null if
     * the upload finishes without such a callback, which is why every use goes through a null
     * check.
     */
    private var progressDialog : Dialog? = null
    private lateinit var progressBar : ProgressBar
    private lateinit var txtPercent : TextView

    override fun initLayout(): Int = R.layout.invitation_music_upload_new

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing the dialog here keeps a showing window from outliving the activity when it is
        // destroyed during an upload.
        if (null != progressDialog && progressDialog!!.isShowing){
            progressDialog!!.dismiss()
        }
        if (mediaScannerConnection!=null && mediaScannerConnection!!.isConnected){
            mediaScannerConnection!!.disconnect()
        }
        InvitationRouter.controlMusicService(this, 3, "", true)
        // Cancels the token request started by the upload button, so a late reply cannot reach
        // setUploadInfoResponse after the screen is gone.
        InvitationModel.getInstance(this).cancelCall("uploadMusic")
    }

    override fun initData() {
        initRecyclerView()
        loadMusicList()
    }

    private fun loadMusicList(){
        // The code 800 is matched in both branches of mPermissionListener. The answer arrives
        // through onRequestPermissionsResult, not as the value of this call.
        PermissionRequest.with(this).requestCode(800).permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).send()
    }

    private fun initRecyclerView(){
        v_scroll.overScrollMode = View.OVER_SCROLL_NEVER
        v_scroll.layoutManager = WrapContentLinearLayoutManager(this)
        localMusicRecycleAdapter = MusicListRecycleAdapter(this)
        v_scroll.adapter = localMusicRecycleAdapter
        // Each tap resets the choice, so the adapter's selectedMusicBean names at most one song.
        localMusicRecycleAdapter?.setmOnChooseListener(object : MusicListRecycleAdapter.OnChooseListener {
            override fun onItemClick(view: View, position: Int) {
                processSingleSelected(position)
            }
        })
    }

    private fun processSingleSelected(pst:Int){
        if (null != localMusicRecycleAdapter && null != localMusicRecycleAdapter?.dataList){
            val count = localMusicRecycleAdapter?.dataList!!.size
            for (index in 0 until count){
                if (index == pst){
                    // Exactly one item ends up with 1 and all others with 0, so selectedMusicBean sees
                    // a single selection. A position outside the list leaves nothing chosen.
                    localMusicRecycleAdapter?.dataList!![index].setIsChoose(1)
                }else{
                    localMusicRecycleAdapter?.dataList!![index].setIsChoose(0)
                }
            }
        }
        // Runs even when the adapter has no data, so the view is redrawn after every tap.
        localMusicRecycleAdapter?.refreshUI()
    }

    override fun initView(){
        titlebar?.setTitle("选择音乐")
        titlebar?.setRightText("上传")
        titlebar?.setLeftListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A result code of 0 equals Activity.RESULT_CANCELED, so backing out this way
                // reports a cancelled pick to the caller.
                setResult(0)
                finish()
            }
        })
        titlebar?.setRightListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Nothing is sent until the adapter reports a selected item.
                if (null == localMusicRecycleAdapter || null == localMusicRecycleAdapter!!.selectedMusicBean){
                    SmsCodeCountdown.showToast("请先选中要上传的本地音乐!", 1)
                }else{
                    val musicBean = localMusicRecycleAdapter!!.selectedMusicBean!!
                    // The size check applies only to items whose type is exactly "mp3". For
                    // example, a "wav" file of any size goes straight on to the token request.
                    if ("mp3" == musicBean.getType()){
                        if (musicBean.getSize()!! > 10.0){
                            SmsCodeCountdown.showToast("mp3文件不能超过10M!", 1)
                            return
                        }
                    }
                    val dataMap = ArrayMap<String,Any>()
                    dataMap.put("originalFilename",musicBean.getFileName())
                    dataMap.put("file_from","invitation")
                    // The duration is sent divided by 1000, so a stored value of 215000 is sent as
                    // 215.
                    dataMap.put("duration",musicBean.getDuration()/1000)
                    val api = InvitationModel.getInstance(this@InvitationUploadMusicActivity)
                    api.uploadMusic(dataMap,object : ApiCallback<String>() {
                        override fun onSuccess(response: String, path: String) {
                            setUploadInfoResponse(response)
                        }

                        override fun onError(errorResponse: String) {
                            titlebar?.setRightTextClickable(true)
                        }
                    })
                    // The button is disabled right after the request is queued, to block a second
                    // upload. onError and the failure branches further down turn it back on.
                    titlebar?.setRightTextClickable(false)
                    SmsCodeCountdown.showToast("获取上传信息中,请稍等!", 1)
                }
            }

        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the raw result to the permission library, which then calls onGranted or onDenied
        // on mPermissionListener.
        PermissionRequest.onRequestPermissionsResult(requestCode,permissions, grantResults, mPermissionListener)
    }

    private val mPermissionListener = object : PermissionCallback {
        override fun onGranted(requestCode: Int, grantPermissions: List<String>) {
            if (requestCode == 800) {
                //多媒体授权通过
                if (mediaScannerConnection == null) {
                    // Scans the whole external storage root. The activity itself receives each
                    // onScanCompleted callback, which only logs the path.
                    mediaScannerConnection = MediaScanHelper.scanFiles(this@InvitationUploadMusicActivity, arrayOf(Environment.getExternalStorageDirectory().absolutePath),null,this@InvitationUploadMusicActivity)
                    mediaScannerConnection!!.connect()
                }
                // Loads the list straight away instead of waiting for the scan, so files the scan
                // adds later are not shown until the list is loaded again.
                forceRefreshMusic()
            }
        }

        override fun onDenied(requestCode: Int, deniedPermissions: List<String>) {
            if (requestCode == 800) {
                // The settings dialog appears only for a permanent denial. An ordinary denial
                // leaves the empty screen as it is.
                if (PermissionRequest.hasAlwaysDeniedPermission(this@InvitationUploadMusicActivity, deniedPermissions)) {
                    PermissionRequest.defaultSettingDialog(this@InvitationUploadMusicActivity, 800).show()
                }
            }
        }

    }

    private fun forceRefreshMusic(){
        localMusicBeanList = LocalMusicLoader.loadLocalMusic(this)
        // An empty result shows the empty placeholder and hides the list. Either way the result is
        // still passed to the adapter below.
        if (CommonUtils.isCollectionNotEmpty(localMusicBeanList)){
            emptry_img_layout.visibility = View.GONE
            v_scroll.visibility = View.VISIBLE
        }else{
            emptry_img_layout.visibility = View.VISIBLE
            v_scroll.visibility = View.GONE
        }
        // addAll is called on each permission grant, so whether a second grant adds duplicates
        // depends on how the adapter's addAll behaves.
        localMusicRecycleAdapter?.addAll(localMusicBeanList)
        localMusicRecycleAdapter?.notifyDataSetChanged()
    }

    private fun setUploadInfoResponse(msgJson: String) {
        try {
            val upLoadJson = JSONObject(msgJson)
            val error = upLoadJson.optString("error")
            // Only the string "0" in "error" counts as success. A missing key reads as an empty
            // string and falls to the message branch.
            if ("0" == error) {
                val data = upLoadJson.getJSONObject("data")
                val uploadToken = data.getString("uploadToken")
                val uploadFileName = data.getString("uploadFileName")
                // Both values must be non-empty before the upload starts; otherwise the user is
                // told and the button is enabled again.
                if (CommonUtils.isObjectNotEmpty(uploadToken) && CommonUtils.isObjectNotEmpty(uploadFileName)) {
                    // The path is read again from the current selection, so the file that is sent
                    // is whatever is selected when the reply arrives.
                    val uploadFilePath = localMusicRecycleAdapter?.selectedMusicBean?.fileUrl
                    val uploadFile = File(uploadFilePath)
                    uploadVideoQiNiu(uploadFile, uploadFileName, uploadToken)

                } else {
                    SmsCodeCountdown.showToast("获取上传信息失败,请重试!", 1)
                    titlebar?.setRightTextClickable(true)
                }
            } else {
                val message = upLoadJson.optString("message")
                SmsCodeCountdown.showToast(message, 1)
                titlebar?.setRightTextClickable(true)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            SmsCodeCountdown.showToast("获取上传信息失败,请重试!", 1)
            titlebar?.setRightTextClickable(true)
        }
    }


    private fun uploadVideoQiNiu(data: File, key: String, token: String) {
        // The UploadOptions get an empty parameter map and a cancellation signal that always
        // returns false, so an upload runs until it completes or fails.
        val options = UploadOptions(HashMap<String, String>(), null, false, object :
            UpProgressHandler {
            override fun progress(s: String, v: Double) {
                // Converts the fraction into a whole percentage, so 0.456 becomes 45. Only an
                // exact 100 closes the dialog; any other value updates it.
                val percent = (v * 100).toInt()
                if (percent != 100) {
                    updateProgress(percent)
                } else {
                    progressDialog?.dismiss()
                }
                LogUtil.logWarn("progress", v.toString() + "")
            }
        }, UpCancellationSignal { false })
        // The upload settings come from the application's shared Qiniu configuration.
        val uploadManager = UploadManager(GaudetenetApplication.getQiniuConfig())
        // The completion handler receives the key, the response info and the JSON reply. Only the
        // reply is checked.
        uploadManager.put(data, key, token, { _, _, res ->
            if (null != progressDialog)
                progressDialog?.dismiss()
            try {
                // A null reply counts as a failure. The toast and the button change go through
                // runOnUiThread, and the early return skips the success path.
                if (res == null) {
                    //上传失败
                    this@InvitationUploadMusicActivity.runOnUiThread {
                        SmsCodeCountdown.showToast("音乐上传失败!请重试", 1)
                        titlebar?.setRightTextClickable(true)
                    }
                    return@put
                }
                // On success the caller gets RESULT_OK and the screen closes. The button line
                // below still runs afterwards.
                setResult(Activity.RESULT_OK)
                finish()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            titlebar?.setRightTextClickable(true)
        }
            , options)
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        LogUtil.logInfo("onScanCompleted------------ ", path)
    }

    private fun updateProgress(progressCount:Int){
        // The dialog and its views are built only on the first call, then reused for every later
        // progress value.
        if (null == progressDialog || null == progressBar || null == txtPercent) {
            progressDialog = Dialog(this, R.style.NobackDialog)
            progressDialog?.setContentView(R.layout.common_ist_progress_dialog)
            progressBar = progressDialog!!.findViewById<View>(R.id.progressBar) as ProgressBar
            progressBar.max = 100
            txtPercent = progressDialog!!.findViewById<View>(R.id.txt_percent) as TextView
        }
        progressBar.progress = progressCount
        txtPercent.text = "$progressCount %"
        // The bar is still updated while the activity is finishing, but the dialog is never shown
        // then, which avoids showing a window for a closing screen.
        if (isFinishing) return
        // show is called only while the dialog is hidden, so repeated progress values do not show
        // it again.
        if (null != progressDialog && (progressDialog!!.isShowing).not()) {
            progressDialog!!.show()
        }
    }
}
