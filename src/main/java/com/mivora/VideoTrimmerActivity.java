/*
 * Lets the user trim a picked video, then handles the result according to the use type in the
 * launch extras. A type-1 trim returns the local path. A type-2 trim uploads the file with a token
 * fetched in onCreate. A type-3 trim fetches a token after trimming, uploads the file and submits
 * its remote key as an invitation page shape. launch packs the extras, setupTrimmer reads them
 * back to configure the trimmer view, and the view reports back through onStartTrim, onFinishTrim
 * and onCancel. uploadFile runs the Qiniu upload, shows progress in a dialog built on first use,
 * and its completion handler decides whether the activity returns a result.
 */
package com.mivora;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmeno.R;
import com.belmeno.entity.invitation.SingleXitieBean;
import com.belmeno.entity.invitation.XitiePageBean;
import com.belmeno.entity.invitation.XitieUploadTokenBean;
import com.belmeno.utils.TextureVideoView;
import com.mjhttplibrary.base.MJBaseHttpResult;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.mivora.widget.VideoTrimmerView;

import app.editor.ReplaceRequest;
import com.ralrafen.internal.entity.Item;
import app.util.AppCache;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.LoadingManager;
import app.util.LogUtil;
import app.util.SmsCodeCountdown;
import app.net.ApiCallback;
import app.trim.listener.OnTrimVideoListener;
import app.video.api.VideoApi;
import invitation.service.InvitationModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频裁剪控制器
 */
public class VideoTrimmerActivity extends Activity implements OnTrimVideoListener {

    /*-----------------view start----------------*/
    @BindView(R.id.videotrimmerview)
    public VideoTrimmerView videotrimmerview;

    /*-----------------view end-----------------*/

    /*-----------------param start------------------*/
    public Item media;
    /**
     * Read from the "bean" extra, which launch only adds when it builds its own bundle, so with a
     * caller-supplied bundle this stays null unless the caller put "bean" in it.
     */
    public ReplaceRequest bean;

    //上传必要参数
    public String uploadToken = "";

    /**
     * Request code passed to startActivityForResult by launch.
     */
    public final static int REQUEST_CODE = 1;

    public static final String EXTRA_ASPECT_RATIO_X = "aspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "aspectRatioY";
    /**
     * Read with getInt, so a bundle without this key yields 0, which matches none of the use types
     * handled here.
     */
    public static final String EXTRA_VIDEO_USE_TYPE = "videoUseType"; //使用目的 1:仅裁剪不上传 2:裁剪后上传 3:喜帖视频上传

    public float aspectRatioX = 0f;
    public float aspectRatioY = 0f;
    /**
     * Stays -1 only when the intent has no extras at all, in which case setupTrimmer sets neither
     * a max duration nor a scale type.
     */
    public int videoUseType = -1;

    /**
     * Both limits are whole seconds, compared against the item duration divided by 1000.
     */
    public int maxDurationType1 = 20;//类型1的视频最大允许为20S
    public int maxDurationType2 = 10;//类型2、3的视频最大允许为10S

    /*-----------------param end ------------------*/

    //视频上传
    public Dialog progressDialog;
    /**
     * Created together with progressBar by updateProgress and reused until one of them is null.
     */
    public TextView progressPercent;
    public ProgressBar progressBar;

    /*喜帖背景上传视频参数*/
    public String uploadKey = "";
    /**
     * Type-3 inputs are read in onCreate from the "xitiePageBean", "selectedPicId" and "xitieId"
     * extras, which launch never adds, so the caller must put them in the bundle it passes in.
     */
    public XitiePageBean pageBean;
    public String xitieId;
    public String selectedPicId;


    /**
     * Starts the trimmer for a result; a null data item starts nothing. With a caller bundle the
     * extras are added to it but "bean" is not, and with a null bundle a fresh one is built that
     * also carries "bean".
     */
    public static void launch(FragmentActivity activity, Bundle bundle, Item data, ReplaceRequest bean,int videoUseType,float aspectRatioX, float aspectRatioY) {
        if (null != bundle && null != data) {
            bundle.putParcelable("path", data);
            bundle.putFloat(EXTRA_ASPECT_RATIO_X, aspectRatioX);
            bundle.putFloat(EXTRA_ASPECT_RATIO_Y, aspectRatioY);
            bundle.putInt(EXTRA_VIDEO_USE_TYPE, videoUseType);
            Intent intent = new Intent(activity, VideoTrimmerActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            if (null != data) {
                Bundle bundle11 = new Bundle();
                bundle11.putParcelable("path", data);
                bundle11.putSerializable("bean", bean);
                bundle11.putFloat(EXTRA_ASPECT_RATIO_X, aspectRatioX);
                bundle11.putFloat(EXTRA_ASPECT_RATIO_Y, aspectRatioY);
                bundle11.putInt(EXTRA_VIDEO_USE_TYPE, videoUseType);
                Intent intent = new Intent(activity, VideoTrimmerActivity.class);
                intent.putExtras(bundle11);
                activity.startActivityForResult(intent, REQUEST_CODE);
            }
        }
    }

    /*解析必要数据*/
    public void setupTrimmer() {
        // Missing keys come back as 0 or null from the Bundle getters, overwriting the field
        // defaults.
        Bundle bd = getIntent().getExtras();
        if (null != bd) {
            media = bd.getParcelable("path");
            bean = (ReplaceRequest) bd.getSerializable("bean");
            aspectRatioX = bd.getFloat(EXTRA_ASPECT_RATIO_X);
            aspectRatioY = bd.getFloat(EXTRA_ASPECT_RATIO_Y);
            videoUseType = bd.getInt(EXTRA_VIDEO_USE_TYPE);
        }

        if (null != videotrimmerview) {
            videotrimmerview.setCropWidth(aspectRatioX);
            videotrimmerview.setCropHeight(aspectRatioY);
            // Caps the trim length for upload types. For example a 7500 ms item gives 7500/1000 =
            // 7 < 10, so the max is 7; a 25000 ms item gives 25 ≥ 10, so the max is 10.
            if (videoUseType == 2 || videoUseType == 3) {
                //视频最大截取为10S
                long duration = media.duration;
                if (duration/ 1000 < maxDurationType2) {
                    videotrimmerview.setMaxDuration((int)(media.duration/ 1000));
                } else {
                    videotrimmerview.setMaxDuration(maxDurationType2);
                }
                // Upload types show the white crop corners and fill the height, while type 1 fits
                // the video in the view with the corners hidden.
                videotrimmerview.setWhiteCornerVisiblity(View.VISIBLE);
                videotrimmerview.setmScaleType(TextureVideoView.ScaleType.FILLHEIGHT);
            } else if(videoUseType == 1) {
                //视频最大截取为20S
                long duration = media.duration;
                // Same cap as above but against 20 seconds; a 15000 ms item gives a max of 15.
                if (duration / 1000 < maxDurationType1) {
                    videotrimmerview.setMaxDuration((int)(media.duration/ 1000));
                } else {
                    videotrimmerview.setMaxDuration(maxDurationType1);
                }
                videotrimmerview.setmScaleType(TextureVideoView.ScaleType.FITCENTER);
                videotrimmerview.setWhiteCornerVisiblity(View.GONE);
            }

            // Registers this activity so the trim start, finish and cancel events arrive here.
            videotrimmerview.setOnTrimVideoListener(this);
            // The video is only loaded when the item has a content Uri; otherwise the view is left
            // without a source.
            if (media.getContentUri() != null && media.getContentUri() instanceof Uri) {
                videotrimmerview.setVideoURI(media.getContentUri());
            }
        }
    }

    @Override
    public void onCancel() {
        // Re-enables the finish button that onStartTrim disabled before closing the screen.
        videotrimmerview.releaseResources();
        videotrimmerview.getFinishBtn().setClickable(true);
        finish();
        /*剪切过程中，点击取消，取消掉对话框*/
        if(progressDialog!=null&& progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Clearing the reference makes any later updateProgress call build a new dialog rather
        // than reuse this one.
        progressDialog=null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up videotrimmerview, and
        // setupTrimmer must follow bind because it uses that view.
        setContentView(R.layout.activity_trimmer);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        ButterKnife.bind(this);
        setupTrimmer();
        // Type 2 fetches its token up front so it is usually ready when trimming finishes; with no
        // bean the token stays empty and onFinishTrim takes its failure branch.
        if (2 == videoUseType) {
            if(bean==null){
                return;
            }
            fetchUploadToken(bean.getInstDetailId());
        }
        else if (3 == videoUseType) {
            Bundle bd = getIntent().getExtras();
            if (null != bd) {
                pageBean = (XitiePageBean) bd.getSerializable("xitiePageBean");
                selectedPicId = bd.getString("selectedPicId");
                xitieId = bd.getString("xitieId");
            }
        }
    }

    @Override
    public void onStartTrim() {
        // Disabling the finish button stops a second trim from starting while this one runs.
        LoadingManager.getInstance().showLoadingMessage(this, getResources().getString(R.string.tips_croping));
        videotrimmerview.getFinishBtn().setClickable(false);
    }

    @Override
    public void onFinishTrim(final String url) {
        LoadingManager.getInstance().dismissLoading();
        if (CommonUtils.isNotBlank(url)) {
            // The upload runs on a new thread. The remote key is the bean's existing video key
            // when present, otherwise the month-based path from buildUploadPath.
            if (2 == videoUseType && CommonUtils.isNotBlank(uploadToken)) {
                //上传视频
                new Thread(() -> uploadFile(bean.getInstDetailId(), new File(url), CommonUtils.isObjectEmpty(bean.getVideoKey()) ? buildUploadPath() : bean.getVideoKey(), uploadToken, url)).start();
            } else {
                if (1 == videoUseType) {
                    Intent intent = new Intent();
                    intent.putExtra("filePath", url);
                    setResult(RESULT_OK, intent);
                    this.finish();
                } else if (2 == videoUseType) {
                    SmsCodeCountdown.showToast("获取视频凭证失败!", 1);
                    if (null != bean) {
                        fetchUploadToken(bean.getInstDetailId());
                    }
                    videotrimmerview.getFinishBtn().setClickable(true);
                } else if (3 == videoUseType) {
                    // Key has the shape "xitie/<xitieId>/<selectedPicId>-vedio-<current
                    // millis>.mp4" and is kept in the field because submitXitie and its result
                    // both use it.
                    uploadKey = "xitie/" + xitieId + "/" + selectedPicId + "-" + "vedio" + "-" + System.currentTimeMillis() + "." + "mp4";
                    InvitationModel.getInstance(this).requestXitieUploadToken("mp4", new ApiCallback<MJBaseHttpResult<XitieUploadTokenBean>>() {
                        @Override
                        public void onSuccess(MJBaseHttpResult<XitieUploadTokenBean> data, String bzMessage) {
                            // This local bean shadows the activity's bean field inside the
                            // callback.
                            XitieUploadTokenBean bean = data.getData();
                            // An empty detail id means uploadFile adds no custom parameter for
                            // this upload.
                            startUpload(VideoTrimmerActivity.this, "", new File(url), VideoTrimmerActivity.this.uploadKey, bean.getToken(), url);
                        }

                        @Override
                        public void onError(String msg) {
                            SmsCodeCountdown.showToast("获取视频凭证失败!", 1);
                            videotrimmerview.getFinishBtn().setClickable(true);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the trimmer view's resources and cancels any VideoApi request tagged
        // "getVideoToken" so its callback cannot reach this destroyed activity.
        videotrimmerview.releaseResources();
        VideoApi.getInstance(this).cancelRequest("getVideoToken");
        LoadingManager.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        videotrimmerview.onPause();
        // Flags the view to restore its playback state when the activity returns.
        videotrimmerview.setRestoreState(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uploads the trimmed file under remoteFileName with the given token. Progress drives the
     * dialog, and completion either submits the shape for type 3 or checks the server's JSON reply
     * for the other types.
     */
    private void uploadFile(String inst_item_detail_id, final File file, String remoteFileName, String token, final String url) {
        Map<String, String> params = new HashMap<>();
        // Qiniu passes custom variables only when their names start with "x:"; a blank id adds
        // none.
        if (CommonUtils.isNotBlank(inst_item_detail_id)) {
            params.put("x:inst_item_detail_id", inst_item_detail_id);
        }
        // No MIME type and no CRC check are set, and the cancellation signal always returns false,
        // so nothing here cancels the upload.
        UploadOptions options = new UploadOptions(params, null, false, (key, percent) -> {
            // The fraction is scaled and truncated, e.g. 0.456 becomes 45; reaching 100 hides the
            // dialog instead of updating it.
            int percents = (int) (percent * 100);
            if (100 != percents) {
                updateProgress(percents);
            } else {
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
            }
            LogUtil.logWarn("progress", "" + percent);
        }, () -> false);
        // The completion handler receives the key, the response info and the parsed JSON reply.
        new UploadManager(com.belmeno.app.GaudetenetApplication.getQiniuConfig()).put(file, remoteFileName, token, (key, responseInfo, response) -> {
            // For type 3 the shape is submitted only when the upload succeeded. The same key is sent
            // as both original and crop URL, with an empty matrix.
            if (3 == videoUseType) {
                //喜帖上传动态
                if (null != responseInfo && responseInfo.isOK()) {
                    // The dialog stays open here; submitXitie closes it when the shape request
                    // finishes.
                    submitXitie(xitieId, pageBean.getPageId(), selectedPicId, uploadKey, uploadKey, "");
                } else {
                    if (null != progressDialog) {
                        progressDialog.dismiss();
                    }
                    SmsCodeCountdown.showToast("视频上传失败!请重试", 1);
                    videotrimmerview.getFinishBtn().setClickable(true);
                }
            }
            else {
                // Non-type-3 uploads succeed only when the reply's "ret" field equals "success",
                // and the local path is then returned. A JSON error is only printed.
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
                if (null != response) {
                    try {
                        JSONObject resultJson = new JSONObject(response.toString());
                        LogUtil.logWarn("qiuniu_complete", key + "-" + responseInfo + "-" + response.toString());
                        if ("success".equals(resultJson.getString("ret"))) {
                            Intent intent = new Intent();
                            intent.putExtra("filePath", url);
                            setResult(RESULT_OK, intent);
                            this.finish();
                        } else {
                            SmsCodeCountdown.showToast("视频上传失败!请重试", 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Runs on every non-type-3 outcome, including a null response, so the user can
                // retry.
                videotrimmerview.getFinishBtn().setClickable(true);
            }
        }, options);
    }
    /**
     * Static entry into the private uploadFile, used by the type-3 token callback.
     */
    public static void startUpload(VideoTrimmerActivity videoTrimmerActivity, String inst_item_detail_id,File file, String remoteFileName, String token, String url) {
        videoTrimmerActivity.uploadFile(inst_item_detail_id,file,remoteFileName, token, url);

    }

    /**
     * Assigns the token and returns the assigned value.
     */
    public static String setUploadToken(VideoTrimmerActivity videoTrimmerActivity, String cmd) {
        return videoTrimmerActivity.uploadToken=cmd;
    }

    /**
     * Returns the current upload dialog, which is null before the first progress update and after
     * onCancel.
     */
    public static Dialog getProgressDialog(VideoTrimmerActivity videoTrimmerActivity) {
        return videoTrimmerActivity.progressDialog;
    }

    /**
     * 视频上传中 在去上传前 请求获取token去上传 token
     * @param inst_item_detail_id
     */
    private void fetchUploadToken(String inst_item_detail_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("inst_item_detail_id", inst_item_detail_id);
        // On success the token is read from data.uploadToken in the returned JSON string. A blank
        // reply, a parse error or onError only shows a toast and leaves the previous token in
        // place.
        VideoApi.getInstance(this).requestVideoToken(inst_item_detail_id, new ApiCallback<String>() {
            @Override
            public void onSuccess(String success, String message) {
                if (CommonUtils.isNotBlank(success)) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(success);
                        JSONObject json = object.getJSONObject("data");
                        setUploadToken(VideoTrimmerActivity.this, json.getString("uploadToken"));
                    } catch (Exception e) {
                        SmsCodeCountdown.showToast("获取视频凭证失败!", 1);
                    }
                }
                else {
                    SmsCodeCountdown.showToast("获取视频凭证失败!", 1);
                }
            }

            @Override
            public void onError(String error) {
                SmsCodeCountdown.showToast("获取视频凭证失败!", 1);
            }
        });
    }


    /**
     * 上传路径规则
     *
     * @return
     */
    private String buildUploadPath() {
        String videoPath = "";
        // Formats the current month as "yyyy-MM" and strips the hyphen, giving six digits followed
        // by "/" and the detail id, e.g. "<yyyyMM>/42".
        videoPath = DateUtils.formatNow("yyyy-MM").replace("-", "") + "/" + bean.getInstDetailId();
        return videoPath;
    }

    /**
     * 以此显示视频剪切完成后的 上传
     *
     * @param percent
     */
    private void updateProgress(int percent) {
        // The dialog is built again whenever any of the three references is missing, for example
        // after onCancel cleared progressDialog.
        if (null == progressDialog || null == progressBar
                || null == progressPercent) {
            progressDialog = new Dialog(this, R.style.NobackDialog);
            progressDialog.setContentView(R.layout.common_progress_dialog);
            // The dialog cannot be dismissed by back or outside touches, so it stays visible until
            // the upload code hides it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressBar = (ProgressBar) progressDialog
                    .findViewById(R.id.progressBar);
            // A max of 100 matches the whole-percent values passed in.
            progressBar.setMax(100);
            TextView tvContent = progressDialog
                    .findViewById(R.id.common_hint_middle_content);
            tvContent.setText("请帖视频上传中...");
            progressPercent = progressDialog.findViewById(R.id.txt_percent);
        }
        progressBar.setProgress(percent);
        progressPercent.setText(percent + " %");
        // show() is called only once per dialog; later calls just move the bar and the text.
        if (null != progressDialog && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    //----------------------------喜帖动态视频上传----------------------------------
    private void submitXitie(String xitieId, String pageId, String selectedPicId, String uploadKey, String uploadKey1, String matrix) {
        // Builds the shape-update request. Both URL fields receive the same upload key, and
        // callers pass an empty matrix.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("xitieId", xitieId);
        params.put("pageId",pageId);
        params.put("shapeId",selectedPicId);
        params.put("originalUrl",uploadKey);
        params.put("cropUrl",uploadKey1);
        params.put("matrix",matrix);
        InvitationModel.getInstance(this).updateXitieShape(params, new ApiCallback<MJBaseHttpResult<SingleXitieBean>>() {
            @Override
            public void onSuccess(MJBaseHttpResult<SingleXitieBean> data, String bzMessage) {
                if(getProgressDialog(VideoTrimmerActivity.this)!=null) {
                    getProgressDialog(VideoTrimmerActivity.this).dismiss();
                }
                // Caches the returned invitation and broadcasts so other screens can refresh.
                AppCache.saveInvitationXitie(data.getData().getXitie());
                VideoTrimmerActivity.this.sendBroadcast(new Intent("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"));
                Intent intent = new Intent();
                // The result carries the remote upload key, not the local file path as in types 1
                // and 2.
                intent.putExtra("filePath", VideoTrimmerActivity.this.uploadKey);
                setResult(RESULT_OK, intent);
                VideoTrimmerActivity.this.finish();
                // finish() does not destroy the activity at once, so this still re-enables the
                // button.
                videotrimmerview.getFinishBtn().setClickable(true);
            }

            @Override
            public void onError(String msg) {
                // On failure the dialog is hidden and the finish button re-enabled so the user can
                // retry.
                if(getProgressDialog(VideoTrimmerActivity.this)!=null) {
                    getProgressDialog(VideoTrimmerActivity.this).dismiss();
                }
                SmsCodeCountdown.showToast("视频上传失败!请重试", 1);
                videotrimmerview.getFinishBtn().setClickable(true);
            }
        });
    }
}
