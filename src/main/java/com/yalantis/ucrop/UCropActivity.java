/*
 * Hosts a crop screen that loads an image into a gesture crop view, snapshots the framed center
 * area into a temp file, uploads it and saves it against an invitation item before returning.
 * onCreate reads a ReplaceRequest and the input and output uris from the launching intent, sizes
 * the center, top and bottom frames from the requested aspect ratio, and wires the buttons.
 * Confirm runs cropAndSave on a worker thread, whose captured path reaches uploadFile through the
 * handler; the server path returned by the upload goes to saveInvitation, and onUploadSuccess sets
 * RESULT_OK and finishes. The camera button opens an image picker whose first pick is reloaded
 * into the same crop view. Load errors finish with UCrop.RESULT_ERROR, while capture and upload
 * failures re-enable the confirm button.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.belmeno.R;
import com.belmeno.entity.invitition.InstItemsDetailBean;
import com.belmeno.entity.invitition.InstSingleItemDetailEntity;
import com.mjhttplibrary.base.MJBaseHttpResult;
import com.ralrafen.Matisse;
import com.ralrafen.MimeType;
import com.ralrafen.engine.impl.GlideEngine;
import com.ralrafen.filter.GifSizeFilter;
import com.ralrafen.internal.entity.CaptureStrategy;
import com.ralrafen.internal.entity.Item;
import com.yalantis.ucrop.model.ImageResultEntity;
import com.yalantis.ucrop.view.CropImageView;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import app.editor.ReplaceRequest;
import app.api.ApiService;
import app.net.ApiCallback;
import app.net.ProgressRequestBody;
import app.net.RequestCallback;
import app.util.ActivityHandler;
import app.util.AppCache;
import app.util.AppUtils;
import app.util.BitmapUtils;
import app.util.CommonUtils;
import app.util.LoadingManager;
import app.util.LogUtil;
import app.util.ScreenUtils;
import app.util.SmsCodeCountdown;

import app.editor.ReplaceRequest;
import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * UCropActivity 切图Activity
 */
public class UCropActivity extends Activity {

    public static final String    TAG                        = "UCropActivity";
    /**
     * Message code that cropAndSave posts and handleMessage matches; it is a compile-time
     * constant, so it can serve as a switch case label even though it is not static.
     */
    public final         int       cropMessageId              = 0x00020003;
    public static final int       GESTURE_NONE               = 0x0;     //当前手势模式:无
    public static final int       GESTURE_SCALE              = 0x1;     //当前手势模式:缩放
    public static final int       GESTURE_ROTATE             = 0x2;     //当前手势模式:旋转
    /**
     * The gesture modes are bit flags, so the combined mode is GESTURE_SCALE | GESTURE_ROTATE,
     * that is 0x1 | 0x2 = 0x3.
     */
    public static final int       GESTURE_ALL                = 0x3;     //当前手势模式:所有
    /**
     * applyIntentOptions replaces the default allowedGestures only with an extra of exactly this
     * many entries; shorter or longer arrays are ignored.
     */
    public static final int       ALLOWED_GESTURE_COUNT      = 3;
    public               int       gestureMode                = GESTURE_NONE;
    /**
     * Starts true and becomes false only in onLoadComplete, once the crop view has loaded its
     * image.
     */
    public               boolean   isLoading                  = true;
    public static final int       DEFAULT_COMPRESSION_QUALITY = 90;
    /**
     * 压缩格式
     **/
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    public               RelativeLayout        bottomLayout;
    public               UCropView             cropView;
    public               GestureCropImageView  gestureCropImageView;
    /**
     * Set in setupFromIntent and reused by cropImage, so a photo picked later is written to the
     * same output uri as the first image.
     */
    public               Uri                   outputUri;
    public               Bitmap.CompressFormat compressFormat             = DEFAULT_COMPRESS_FORMAT;
    public               int                   compressionQuality         = DEFAULT_COMPRESSION_QUALITY;
    public               int[]                 allowedGestures            = {GESTURE_SCALE, GESTURE_ROTATE, GESTURE_ALL};
    /**
     * Stays null until initHandler runs at the end of onCreate; cropAndSave posts its capture
     * result through it.
     */
    public ActivityHandler handler    = null;
    public Intent          intent;

    /**
     * Required extra: when it is missing, onCreate returns before any setup. Its ids become the
     * form fields sent by saveInvitation.
     */
    public ReplaceRequest invitationImage;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.txt_cancel:
                    UCropActivity.this.onBackPressed();
                    break;
                case R.id.txt_enter:
                    // Disabling the button blocks a second concurrent upload. It is re-enabled
                    // when capture fails in cropAndSave, the upload reports onFailure or saving the
                    // invitation fails. On a successful save the activity finishes.
                    if (CommonUtils.isFastClick()) return;
                    enterButton.setClickable(false);
                    cropAndSave();
                    break;
                case R.id.txt_camera:
                    // Request code 1004 must match the check in onActivityResult. Only the first
                    // selected item is used there, even though the picker is set to countable
                    // selection.
                    Matisse.from(UCropActivity.this).choose(MimeType.ofImage()).countable(true).showPreview(false)
                            .captureStrategy(new CaptureStrategy(true, "com.mj.fileprovider")).spanCount(1).addFilter(new GifSizeFilter(480, 480, 5242880))
                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(1).thumbnailScale(0.85F).imageEngine(new GlideEngine()).forResult(1004);
                    break;
            }
        }
    };
    public TextView                                        enterButton;
    /**
     * Receives load events from the gesture crop view; rotate and scale updates are ignored.
     */
    public TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener () {
        @Override
        public void onLoadComplete() {
            // ViewPropertyAnimator starts on its own, fading the crop view to full opacity over
            // 300 ms.
            cropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            isLoading = false;
        }

        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            // A failed load ends the screen with the error result, so the caller receives
            // UCrop.RESULT_ERROR and the exception.
            setErrorResult(e);
            finish();
        }
    };
    /**
     * Path of the captured crop file. cropAndSave writes it on its worker thread and clears it to
     * empty when capture fails; setUploadResult reads it to build the returned uri.
     */
    public String         resultPath        = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and other request codes; a successful pick is loaded into the
        // existing crop view using the original output uri.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            Item selectedPhoto = Matisse.obtainResult(data).get(0);
            cropImage(selectedPhoto.getContentUri(), outputUri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucrop_activity_photobox);
        intent = getIntent();
        cropView = (UCropView) findViewById(R.id.ucrop);
        bottomLayout = (RelativeLayout) findViewById(R.id.rlbottom);
        invitationImage = (ReplaceRequest) intent.getSerializableExtra("com.belmeno.InvitationImage");
        // Without the invitation data, the views, listeners and handler are left uninitialized, so
        // none of the buttons respond.
        if (invitationImage == null) return;
        // Must run before setupFromIntent, because applyIntentOptions and setImageUri both use
        // gestureCropImageView.
        setupCropView();
        setupFromIntent(intent);
        initClickListeners();
        initHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the shared ApiService to cancel its requests when the screen is destroyed.
        ApiService.getInstance(this).cancelRequests("");
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers the case where onCreate returned early and the crop image view was
        // never fetched.
        if (gestureCropImageView != null) {
            gestureCropImageView.cancelAllAnimations();
        }
    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        handler = new ActivityHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case cropMessageId:
                        // An empty path means no file path was delivered, so the user is told to
                        // retry instead of uploading.
                        if (CommonUtils.isObjectEmpty(msg.obj)) {
                            SmsCodeCountdown.showToast("图片裁剪失败，请重试!", Toast.LENGTH_LONG);
                        } else {
                            String path = (String) msg.obj;
                            uploadFile(path);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Binds the click listener to the cancel, confirm and camera buttons.
     */
    private void initClickListeners() {
        findViewById(R.id.txt_cancel).setOnClickListener(clickListener);
        enterButton = (TextView) findViewById(R.id.txt_enter);
        enterButton.setOnClickListener(clickListener);
        findViewById(R.id.txt_camera).setOnClickListener(clickListener);
    }

    /**
     * This method extracts {@link CropImageView} object from layout.
     */
    private void initCropImageView() {
        // Also called again from cropImage; fetching the view and setting the listener a second
        // time repeats the same binding.
        gestureCropImageView = cropView.getCropImageView();
        gestureCropImageView.setTransformImageListener(transformListener);
    }

    private void setupCropView() {
        initCropImageView();
    }

    /**
     * This method extracts all data from the incoming intent and setups views properly.
     */
    private void setupFromIntent(@NonNull Intent intent) {
        final Uri inputUri = intent.getParcelableExtra("com.belmeno.InputUri");
        final Uri outputUri = intent.getParcelableExtra("com.belmeno.OutputUri");
        // Options are applied before the image is set, so size limits and frame dimensions are in
        // place when loading starts.
        applyIntentOptions(intent);
        this.outputUri = outputUri;
        // Both uris are required; a missing one finishes with an error result that wraps a
        // NullPointerException.
        if (inputUri != null && outputUri != null) {
            try {
                gestureCropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                setErrorResult(e);
                finish();
            }
        } else {
            setErrorResult(new NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)));
            finish();
        }
    }

    /**
     * Same loading path as setupFromIntent but without re-applying intent options, so the frame
     * size chosen at creation is kept for the new photo.
     */
    private void cropImage(Uri inputUri, Uri outputUri) {
        setupCropView();
        if (inputUri != null && outputUri != null) {
            try {
                gestureCropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                setErrorResult(e);
                finish();
            }
        } else {
            setErrorResult(new NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)));
            finish();
        }
    }

    private void applyIntentOptions(@NonNull Intent intent) {
        final String compressionFormatName = intent.getStringExtra("com.belmeno.CompressionFormatName");
        Bitmap.CompressFormat compressFormat = null;
        // A missing or empty name falls back to JPEG; an unknown name makes Enum.valueOf throw
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(compressionFormatName)) {
            compressFormat = Bitmap.CompressFormat.valueOf(compressionFormatName);
        }
        this.compressFormat = (compressFormat == null) ? DEFAULT_COMPRESS_FORMAT : compressFormat;
        this.compressionQuality = intent.getIntExtra("com.belmeno.CompressionQuality", DEFAULT_COMPRESSION_QUALITY);
        int[] allowedGestures = intent.getIntArrayExtra("com.belmeno.AllowedGestures");
        if (allowedGestures != null && allowedGestures.length == ALLOWED_GESTURE_COUNT) {
            this.allowedGestures = allowedGestures;
        }
        gestureCropImageView.setMaxBitmapSize(intent.getIntExtra("com.belmeno.MaxBitmapSize", 0));
        gestureCropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.belmeno.MaxScaleMultiplier", 10));
        gestureCropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.belmeno.ImageToCropBoundsAnimDuration", 500));

        // Width over height of the requested frame, for example 16 / 9 ≈ 1.78 for a wide frame or
        // 0.5 for a tall one.
        float targetAspectRatio = intent.getFloatExtra("com.belmeno.AspectRatioX", 0f) / intent.getFloatExtra("com.belmeno.AspectRatioY", 0f);
        UCropView centrolView = cropView;
        View flcenter = centrolView.getCenterView();
        View flbottom = centrolView.getBottomView();
        View fltop = centrolView.getTopView();

        // 设置默认Layout宽高
        float centerWidth, centerHeight;
        // Wide or square frames fill the screen width minus a 30dp margin; for example, on a
        // 1080px screen where 30dp is 90px, width is 990 and height is 990 / 1.78 ≈ 556.
        if (targetAspectRatio >= 1) {  //设置显示矩阵界限
            centerWidth = AppCache.getScreenWidth() - ScreenUtils.dpToPx(this, 30f);
            centerHeight = centerWidth / targetAspectRatio;
        } else {
            // Tall frames start from the screen height minus the bottom bar and a 60dp margin. The
            // bar is measured unconstrained here because it may not be laid out yet.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            bottomLayout.measure(w, h);
            centerHeight = AppCache.getScreenHeight() - bottomLayout.getMeasuredHeight() - ScreenUtils.dpToPx(this, 60f);
            centerWidth = centerHeight * targetAspectRatio;
            // Shrinks both sides by 1.2 until the width fits; for example, ratio 0.9 with height
            // 1590 gives width 1431, then 1192.5, then 993.75, and finally 828.1 with height ≈ 920
            // after three passes.
            while (centerWidth > AppCache.getScreenWidth() - ScreenUtils.dpToPx(this, 30f)) {
                centerHeight = centerHeight / 1.2f;
                centerWidth = centerWidth / 1.2f;
            }
        }
        // Float sizes are truncated to whole pixels, so 556.875 becomes 556.
        ViewGroup.LayoutParams centerLP = flcenter.getLayoutParams();
        centerLP.width = (int) centerWidth;
        centerLP.height = (int) centerHeight;
        flcenter.setLayoutParams(centerLP);

        // 上下视图宽度与中间视图一致
        ViewGroup.LayoutParams topLP = fltop.getLayoutParams();
        topLP.width = (int) centerWidth;
        fltop.setLayoutParams(topLP);
        ViewGroup.LayoutParams bottomLP = flbottom.getLayoutParams();
        bottomLP.width = (int) centerWidth;
        flbottom.setLayoutParams(bottomLP);

        // Passes the resized views back to the UCropView after their layout params change.
        centrolView.setTopView(fltop);
        centrolView.setBottomView(flbottom);
        centrolView.setCenterView(flcenter);
    }

    public void cropAndSave() {
        // The loading dialog stays up through capture and upload. It is dismissed on capture
        // failure, upload failure or when the upload result arrives.
        LoadingManager.getInstance().showLoadingMessage(this, "正在上传...");
        new Thread(new Runnable() {
            @Override
            public void run() {

                LogUtil.logInfo("croptime", System.currentTimeMillis() + "===start");
                // Each crop gets a fresh generated name under AppCache.tempDir, so earlier
                // captures are not overwritten.
                String fileName = AppUtils.generateFileName(".png");
                resultPath = AppCache.tempDir + fileName;
                try {
                    File file = new File(resultPath);
                    File fileparent = file.getParentFile();
                    // Creates the parent folder and an empty file first. An IOException is only
                    // printed, and capture is still attempted.
                    if (!fileparent.exists()) {
                        fileparent.mkdirs();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    LogUtil.logInfo("croptime", System.currentTimeMillis() + "===截屏的图片路径");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Snapshots only the center frame, so the saved image is exactly the framed area
                // as currently scaled and rotated.
                Bitmap bitmap = BitmapUtils.captureViewToFile(UCropActivity.this, cropView.getCenterView(), resultPath);
                LogUtil.logInfo("croptime", System.currentTimeMillis() + "===截屏");
                if (bitmap != null) {
                    LogUtil.logInfo("croptime", System.currentTimeMillis() + "===end");
                    // A successful capture hands the path to handleMessage, which starts the
                    // upload.
                    Message message = handler.obtainMessage(cropMessageId);
                    message.obj = resultPath;
                    handler.sendMessage(message);
                } else {
                    // Failure path: resets the button and clears resultPath so a later
                    // setUploadResult cannot reuse a stale file.
                    LoadingManager.getInstance().dismissLoading();
                    enterButton.setClickable(true);
                    resultPath = "";
                }
            }
        }).start();
    }

    /**
     * Success returns RESULT_OK with the saved item detail in the response extra, and the captured
     * crop's uri, without which the picker does not pass the result on.
     */
    public void setUploadResult(InstItemsDetailBean instItemsDetailBean) {
        // Uri.fromFile produces a file scheme uri for the local capture in resultPath.
        setResult(RESULT_OK, new Intent()
                .putExtra("com.belmeno.OutputUri", Uri.fromFile(new File(resultPath)))
                .putExtra("com.belmeno.InvitationUploadImageResponse", instItemsDetailBean));
    }

    /**
     * Result code UCrop.RESULT_ERROR marks failure, and the Throwable travels in the
     * "com.belmeno.Error" extra.
     */
    public void setErrorResult(Throwable throwable) {
        setResult(UCrop.RESULT_ERROR, new Intent()
                .putExtra("com.belmeno.Error", throwable));
    }

    /**
     * SOURCE retention means the annotation is discarded by the compiler and is not visible at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceMarker {
    }

    private void saveInvitation(String path, ReplaceRequest invitationImage) {
        // Builds the save request from the invitation's ids; image_file carries the server path
        // returned by the upload, not the local capture path.
        Map<String, Object> requestMap = new HashMap();
        requestMap.put("inst_id", invitationImage.getInstId());
        requestMap.put("template_id", invitationImage.getTemplateId());
        requestMap.put("template_item_id", invitationImage.getItemId());
        requestMap.put("templat_detail_id", invitationImage.getElementId());
        requestMap.put("image_file", path);
        requestMap.put("inst_item_id", invitationImage.getId());
        requestMap.put("inst_detail_id", invitationImage.getInstDetailId());
        ApiService.getInstance(this).saveInvitationImage(requestMap, new ApiCallback<MJBaseHttpResult<InstSingleItemDetailEntity>>() {
            @Override
            public void onSuccess(MJBaseHttpResult<InstSingleItemDetailEntity> result, String msg) {
                // Only a non-null result with error code 0 counts as success; any other code shows
                // a toast and re-enables confirm.
                if (result != null && result.getError() == 0) {
                    onUploadSuccess(result.getData());
                } else {
                    SmsCodeCountdown.showToast("上传保存失败!", Toast.LENGTH_LONG);
                    enterButton.setClickable(true);
                }
            }

            @Override
            public void onError(String msg) {
                // Transport or server errors leave the screen open so the user can try again.
                SmsCodeCountdown.showToast("上传保存失败!", Toast.LENGTH_LONG);
                enterButton.setClickable(true);
            }
        });
    }

    private void onUploadSuccess(InstSingleItemDetailEntity entity) {
        // The response must include the item detail; without it the button is re-enabled and the
        // screen stays open with no message.
        if (entity != null && entity.getInst_item_detail() != null) {
            InstItemsDetailBean instItemsDetailBean = entity.getInst_item_detail();
            setUploadResult(instItemsDetailBean);
            finish();
        } else {
            enterButton.setClickable(true);
        }
    }

    private void uploadFile(String filepath) {
        // Null or empty paths are skipped, and no upload starts.
        if (filepath != null && !CommonUtils.isNullOrEmpty(filepath)) {
            File file = new File(filepath);
            RequestCallback<MJBaseHttpResult<ImageResultEntity>> callback = new RequestCallback<MJBaseHttpResult<ImageResultEntity>>() {
                @Override
                public void onProgress(long progress, long max) {
                    LogUtil.logWarn("onProgress ===", max + "");
                }

                @Override
                public void onResult(MJBaseHttpResult<ImageResultEntity> result, String errorMesssage) {
                    // The server's stored path for the file is passed on to saveInvitation, which
                    // links it to the invitation item.
                    String target_path = result.getData().getResult().getTarget_path();
                    saveInvitation(target_path, invitationImage);
                    LogUtil.logInfo("croptime", System.currentTimeMillis() + "===上传完成");
                    // Loading is dismissed as soon as the save request is sent, so the save step
                    // runs without the dialog.
                    LoadingManager.getInstance().dismissLoading();
                }

                @Override
                public void onFailure(Call<MJBaseHttpResult<ImageResultEntity>> call, Throwable t) {
                    SmsCodeCountdown.showToast("上传失败", Toast.LENGTH_LONG);
                    LoadingManager.getInstance().dismissLoading();
                    // Re-enables confirm so the same crop can be captured and uploaded again.
                    enterButton.setClickable(true);
                }
            };
            MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file_from", "inst")
                    .addFormDataPart("uploadfile", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                    .build();
            // Wraps the body so upload progress is reported to the callback's onProgress, which
            // only logs the total size.
            ProgressRequestBody progressRequestBody = new ProgressRequestBody<MJBaseHttpResult<ImageResultEntity>>(multipartBody, callback);
            ApiService.getInstance(this).uploadImage(progressRequestBody, callback);
        }
    }
}
