/*
 * Lets the user edit the title, text and picture of an invitation share and then send it to a
 * chosen platform. initView must run first: it sets the activity reference, reads the ShareBean
 * and instId extras into the fields, and starts text watchers that copy every edit back into
 * shareBean. Tapping the picture frame asks for storage permissions, then opens the picker
 * (request 1004) and the system crop (REQUEST_CROP), and sets photoUri and hasImage. A platform
 * tap either uploads the cropped picture first and stores its server path in shareBean, or goes
 * straight to uploadAndShare. uploadAndShare saves the share info on the server and then hands it
 * to ShareHelper.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmeno.R;
import com.belmeno.entity.ShareBean;
import com.belmeno.entity.ShareSDKState;
import com.belmeno.ui.BaseActivity;
import com.belmeno.widget.CommonTitleView;
import com.mjhttplibrary.base.MJBaseHttpResult;
import com.mob.MobSDK;
import com.yalantis.ucrop.model.ImageResultEntity;

import com.ralrafen.Matisse;
import com.ralrafen.MimeType;
import com.ralrafen.engine.impl.GlideEngine;
import com.ralrafen.filter.GifSizeFilter;
import com.ralrafen.internal.entity.CaptureStrategy;
import com.ralrafen.internal.entity.Item;
import app.callback.OperationCallback;
import app.permission.PermissionRequest;
import app.permission.PermissionCallback;
import app.permission.Rationale;
import app.permission.RationaleListener;
import app.callback.BitmapCallback;
import app.invitation.api.InvitationRepository;
import app.util.BitmapUtils;
import app.util.LoadingManager;
import com.belmeno.utils.PicPathUtil;
import app.util.AppUtils;
import app.util.SmsCodeTimer;
import app.util.ShareHelper;
import app.util.CommonUtils;
import com.belmeno.utils.FileUtils;
import app.util.ImageLoader;
import app.util.LogUtil;
import app.net.ApiCallback;
import app.net.ProgressRequestBody;
import app.net.RequestCallback;
import app.net.manager.ShareManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class WeddingInvitationShareActivity extends BaseActivity {
    /**
     * Request code for the system crop screen, matched in onActivityResult; the picker uses the
     * literal 1004 instead.
     */
    public static final int REQUEST_CROP = 3001;
    @BindView(R.id.titlebar)
    CommonTitleView titlebar;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.flayout)
    FrameLayout flayout;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_txtNum)
    TextView tvTxtNum;
    @BindView(R.id.weixin)
    TextView weixin;
    @BindView(R.id.weixinmoments)
    TextView weixinmoments;
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.qzone)
    TextView qzone;
    @BindView(R.id.copyLink)
    TextView copyLink;
    @BindView(R.id.llayout_share)
    LinearLayout llayoutShare;
    /**
     * Replaced by the "shareBean" extra in initShareData, which may set it to null; the watchers
     * and back button then use whatever object is held here.
     */
    private ShareBean shareBean = new ShareBean();//分享需要的参数
    private ShareSDKState shareState = new ShareSDKState();
    /**
     * Set to this at the start of initView; the permission callback, the loaders and the network
     * callbacks read it.
     */
    private WeddingInvitationShareActivity activity;
    private ShareHelper shareHelper;
    /**
     * Stays empty unless the incoming bean has a non-blank link; it is passed both to the
     * copy-link dialog and to ShareHelper.
     */
    private String shareLink = ""; // 分享链接
    private String photoPath;
    private Uri photoUri;
    private File cropFile;
    private Bitmap bitmap; //存储的相片数据
    /**
     * Set only after a crop returns a bitmap; it decides whether a platform tap uploads the image
     * before sharing.
     */
    private boolean hasImage = false;
    private Dialog progressDialog;
    /**
     * Server id of the invitation, sent as inst_id with the share info; it defaults to empty when
     * the extra is missing.
     */
    private String instId = "";
    private String cropPath = "";
    private String sourcePath = "";
    /**
     * Holds the platform for the latest uploadAndShare call so the success callback shares to that
     * platform.
     */
    private String shareChannel = "";
    /**
     * Receives results forwarded from onRequestPermissionsResult; only request code 800, used by
     * the picture-frame tap, is handled.
     */
    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onGranted(int requestCode, List<String> grantPermissions) {
            // Opens a single-choice image picker with camera capture enabled; its result returns
            // to onActivityResult under code 1004.
            if (requestCode == 800) { // Handle the granted permission.
                Matisse.from(activity)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.mj.fileprovider"))
                        .maxSelectable(1)
                        .addFilter(new GifSizeFilter(480, 480, 5242880))
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .spanCount(1)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(1004);

            }
        }

        @Override
        public void onDenied(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 800) { // Handle the denied permission.
                // Only a permanent denial leads to the settings dialog. Otherwise the denial ends
                // here and no picker opens.
                if (PermissionRequest.hasAlwaysDeniedPermission(activity, deniedPermissions)) { // Provide open the permission setting page.
                    PermissionRequest.defaultSettingDialog(activity, 800).show();
                }
            }
        }
    };

    @Override
    public int initLayout() {
        return R.layout.share_invitation_dialog;
    }

    /**
     * 按当前时间生成图片文件名
     *
     * @return 文件名格式 JPEG_yyyyMMdd_HHmmss.jpg
     */
    private String createFileName() {
        // The name is built to the second, so two crops made within the same second get the same
        // file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        return String.format("JPEG_%s.jpg", sdf.format(new Date()));
    }

    @Override
    public void initData() {

    }

    /**
     * Fills the form from the launching intent and then adds watchers, so the initial setText
     * calls happen before any watcher exists and do not write back.
     */
    private void initShareData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // The cast depends on the sender having put a ShareBean under this key; a missing key
            // gives null and the fields are left blank.
            shareBean = (ShareBean) bundle.getSerializable("shareBean");
            instId = bundle.getString("instId", "");
            if (shareBean != null) {
                if (CommonUtils.isNotBlank(shareBean.getShare_link())) {
                    shareLink = shareBean.getShare_link();
                }
                ImageLoader.getInstance().loadBitmapNoAnimation(activity, shareBean.getShare_photo(), new BitmapCallback() {
                    @Override
                    public void callback(Bitmap bmp) {
                        imgIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imgIcon.setImageBitmap(bmp);
                    }
                });

                etTitle.setText(shareBean.getShare_title());
                etContent.setText(shareBean.getShare_content());
                // The counter shows the length against 140, for example a 12-character text reads
                // "12/140"; nothing shown here limits the length.
                tvTxtNum.setText(shareBean.getShare_content().length() + "/140");
            }
        }
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refreshes the counter and updates shareBean, so uploadAndShare always
                // sends the text currently on screen.
                tvTxtNum.setText(s.toString().length() + "/140");
                shareBean.setShare_content(s.toString());
            }
        });
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the bean's title in step with the field; the title has no counter.
                shareBean.setShare_title(s.toString());
            }
        });
    }

    /**
     * Initialises MobSDK before building the ShareHelper that uploadAndShare configures and fires.
     */
    private void initShareHelper() {
        MobSDK.init(activity);
        shareHelper = new ShareHelper();
        shareHelper.setContext(activity);
        shareHelper.setCommonListener(new OperationCallback() {
            @Override
            public void onOperation(Map<String, Object> hashMap) {
                LoadingManager.getInstance().dismissLoading();
                // Only an oper_key of "complete" counts as success; for any other key the loading
                // spinner is just dismissed.
                if ("complete".equals(hashMap.get("oper_key"))) {
                    SmsCodeTimer.showToast("分享成功", 1);
                    String platformName = hashMap.get("platform").toString();
                    // Reports the finished share and its platform name, together with the current
                    // bean, through AppUtils.
                    AppUtils.submitShare(activity, platformName,shareBean);
                }
            }
        });
    }


    private void initTitleBar() {
        titlebar.setTitle("分享");
        titlebar.setvisible(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        titlebar.setLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button returns the edited bean to the caller under the key "sharebean"
                // with result code 1.
                Intent intent = new Intent();
                intent.putExtra("sharebean", shareBean);
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // This must be assigned before the init calls, because they pass activity to loaders and
        // to the SDK.
        activity = this;
        initShareData();
        initTitleBar();
        initShareHelper();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: the first chosen image is copied to a time-named file, and that copy, not
        // the original, is sent to the crop screen.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            List<Item> selectedlist = data.getParcelableArrayListExtra("extra_result_selection");
            // Builds a path like <external storage>/sampleapp/crop/JPEG_yyyyMMdd_HHmmss.jpg.
            cropPath = Environment.getExternalStorageDirectory().toString() + "/sampleapp/crop/" +createFileName();

            if (CommonUtils.isCollectionNotEmpty(selectedlist)) {
                Uri uri = selectedlist.get(0).getContentUri();
                if (uri != null) {
                    sourcePath = PicPathUtil.getImageAbsolutePath(activity, uri);

                    FileUtils.copyFile(sourcePath, cropPath);
                    cropFile = new File(cropPath);
                    // photoUri is remembered because the crop writes back into this same file, and
                    // the share buttons later upload from it.
                    photoUri = Uri.fromFile(cropFile);
                    startCrop(photoUri);
                }
            }

        } else if (REQUEST_CROP == requestCode) {
            // 处理剪切后的头像
            if (data == null) return;

            // A crop result is used only when photoUri from the picker step is still set.
            if (resultCode == RESULT_OK) {
                if (photoUri == null) return;

                // Cleared first so that an earlier bitmap is never shown when this crop returned
                // nothing.
                bitmap = null;

                // 获取剪切返回data的头像
                Bundle exts = data.getExtras();
                if (exts != null) {
                    // Used when the crop app returns a bitmap in the "data" extra, even though
                    // return-data is false.
                    bitmap = exts.getParcelable("data");
                }

                // Otherwise the image is read from the output file the crop screen wrote to, which
                // is photoUri.
                if (bitmap == null) {
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // hasImage is set only when a bitmap was loaded, so a failed read leaves the share
                // using the existing photo.
                if (bitmap != null) {
                    imgIcon.setImageBitmap(bitmap);
                    hasImage = true;
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any sharing spinner when the screen leaves the foreground, for example while
        // the platform app is open.
        LoadingManager.getInstance().dismissLoading();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the library, which calls permissionCallback's onGranted or onDenied
        // with the code 800.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionCallback);
    }

    @OnClick({R.id.flayout, R.id.weixin, R.id.weixinmoments, R.id.qq, R.id.qzone, R.id.copyLink})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.flayout:
                // The picker opens only from the permission callback; a rationale dialog is shown
                // first when the library asks for one.
                PermissionRequest.with(activity).requestCode(800)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRationale(int requestCode, Rationale handler) {
                                PermissionRequest.rationaleDialog(activity, handler)
                                        .show();
                            }

                        }).send();
                break;
            case R.id.weixin:
                // Each platform case follows the same rule: with no new picture it shares straight
                // away, otherwise it uploads the picture first under the same channel name.
                if (!hasImage) {
                    uploadAndShare("weixin");
                } else {
                    // A missing photoUri makes the tap do nothing, rather than share without the
                    // picture.
                    if (photoUri == null) return;

                    uploadImage(PicPathUtil.getImageAbsolutePath(activity, photoUri), "weixin");
                }
                break;
            case R.id.weixinmoments:
                if (!hasImage) {
                    uploadAndShare("weixinmomments");
                } else {
                    if (photoUri == null) return;

                    uploadImage(PicPathUtil.getImageAbsolutePath(activity, photoUri), "weixinmomments");
                }
                break;
            case R.id.qq:
                if (!hasImage) {
                    uploadAndShare("qq");
                } else {
                    if (photoUri == null) return;

                    uploadImage(PicPathUtil.getImageAbsolutePath(activity, photoUri), "qq");
                }
                break;
            case R.id.qzone:
                if (!hasImage) {
                    uploadAndShare("qzone");
                } else {
                    if (photoUri == null) return;

                    uploadImage(PicPathUtil.getImageAbsolutePath(activity, photoUri), "qzone");
                }
                break;
            case R.id.copyLink:
                // Copy link needs no upload; it shows the link read from the incoming bean.
                AppUtils.showCopyLinkDialog(activity, shareLink);
                break;
        }
    }

    /**
     * 上传请帖分享内容，成功后分享到指定平台
     */
    private void uploadAndShare(String channel) {
        // Records the channel before the async call, because the success callback reads the field
        // and not the argument.
        shareChannel = channel;
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("inst_id", instId);
        mapParams.put("share_title",shareBean.getShare_title());
        mapParams.put("share_content", shareBean.getShare_content());
        mapParams.put("share_photo", shareBean.getShare_photo());
        InvitationRepository.getInstance(activity).updateInstShareInfo(mapParams, new ApiCallback<MJBaseHttpResult<String>>() {
            @Override
            public void onSuccess(MJBaseHttpResult<String> result, String message) {
                // Sharing starts only when the server reports error 0; any other code ends quietly
                // with no toast.
                if (result.getError() == 0) {
                    // Showing a dialog on a finishing activity is avoided, but the share itself
                    // still goes ahead.
                    if (!activity.isFinishing()) {
                        LoadingManager.getInstance().showLoadingMessage(activity, getString(R.string.tips_loadind));
                    }

                    shareState.setImageurl(shareBean.getShare_photo());
                    shareState.setTitle(shareBean.getShare_title());
                    shareState.setContent(shareBean.getShare_content()); // 分享内容
                    // The helper is configured with URL, state and platform before
                    // shareFromSdkState, which finishes through the listener set in
                    // initShareHelper.
                    shareHelper.setShareUrl(shareLink);
                    shareHelper.setSdkState(shareState);
                    shareHelper.setPlatformType(shareChannel);
                    shareHelper.shareFromSdkState();
                }
            }

            @Override
            public void onError(String msg) {
                SmsCodeTimer.showToast("上传请帖分享内容失败", 1);
            }
        });

    }

    /**
     * 启动裁剪
     *
     * @param data
     */
    public void startCrop(Uri data) {
        // Starts the system crop action on the copied file; its result comes back under
        // REQUEST_CROP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        configureCropIntent(intent, data);
        startActivityForResult(intent, REQUEST_CROP);
    }


    private void configureCropIntent(Intent intent, Uri uri) {
        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX&&aspectY是裁剪框宽高的比例
        intent.putExtra("aspectX", 1);
        // Equal aspect values give a square crop box.
        intent.putExtra("aspectY", 1);

        // outputX&&outputY是裁剪后生成图像的宽高
        intent.putExtra("outputX", 300);
        // Asks for a 300 by 300 pixel result.
        intent.putExtra("outputY", 300);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        // The result is requested as a file at the output URI rather than a bitmap in the extras.
        intent.putExtra("return-data", false);

        // Input and output are the same URI, so the crop overwrites the copy made in
        // onActivityResult.
        intent.putExtra("output", uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }

    /**
     * 上传请帖图片，带进度
     */
    private void uploadImage(String imagePath, final String channel) {
        try {
            // If compression throws, imagePath keeps the original path and the uncompressed file
            // is uploaded.
            imagePath = BitmapUtils.compressImageFile(imagePath, 100, 32);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File imgFile = new File(imagePath);

        RequestCallback callback = new RequestCallback<MJBaseHttpResult<ImageResultEntity>>() {
            @Override
            public void onResult(MJBaseHttpResult<ImageResultEntity> result, String message) {
                // A non-blank server path replaces share_photo, so the following uploadAndShare
                // sends the uploaded picture.
                String photo = result.getData().getResult().getTarget_path();
                if (CommonUtils.isNotBlank(photo)) {
                    shareBean.setShare_photo(photo);
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // The share info is sent to the server and shared only after the upload has
                // finished.
                uploadAndShare(channel);
            }

            @Override
            public void onProgress(long totalSize, long progress) {
                // Converts bytes sent into a whole percent, for example 512 of 2048 gives
                // 512*1.0/2048*100 = 25.
                final int percent = (int) (progress * 1.0 / totalSize * 100);
                LogUtil.logDebug("onProgress ===", "" + progress);
                // Progress is reported off the main thread, so the dialog update is posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showUploadProgress(percent);
                    }
                });
            }

            @Override
            public void onFailure(Call<MJBaseHttpResult<ImageResultEntity>> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                SmsCodeTimer.showToast("上传失败", 1);
            }
        };

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file_from", "inst")
                .addFormDataPart("uploadfile", imgFile.getName(), RequestBody.create(MediaType.parse("image/*"), imgFile))
                .build();

        // The same callback receives both upload progress, through the wrapper body, and the final
        // result, through ShareManager.
        ProgressRequestBody requestBodyProgress = new ProgressRequestBody<>(requestBody, callback);
        ShareManager.getInstance(activity).uploadImage(requestBodyProgress, callback);
    }

    private void showUploadProgress(int percent) {
        // The dialog is created on the first progress report and reused for later ones.
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.NobackDialog);
            progressDialog.setContentView(R.layout.common_progress_dialog);
        }

        ProgressBar progressBar = progressDialog.findViewById(R.id.progressBar);
        TextView tipTextView = progressDialog.findViewById(R.id.txt_percent);

        // This text is replaced three lines down by the percent, so only the percent stays
        // visible.
        tipTextView.setText("分享图片上传中...");
        progressBar.setMax(100);
        progressBar.setProgress(percent);
        tipTextView.setText(String.valueOf(percent + " %"));

        // show is called only once; later reports just update the bar and the label.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
