/*
 * Crops one picture in a uCrop gesture view for a frame slot described by a serialized shape bean,
 * compresses it with Tiny, uploads it to COS and reports the new URL to the server. initView reads
 * the bean and crop options from the launching intent, loads the source image, adds a
 * touch-blocking overlay and wires the cancel, confirm and camera buttons. Confirm runs cropImage,
 * whose callback picks compression sizes from the bean and passes the file to uploadFile, which
 * then calls submitCropResult. On server success the screen broadcasts the ids and URLs and
 * finishes. The camera button opens a Matisse picker whose result restarts cropping into the same
 * output URI.
 */
package com.yalantis.ucrop;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.collection.ArrayMap;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belmeno.R;
import com.ralrafen.Matisse;
import com.ralrafen.MimeType;
import com.ralrafen.engine.impl.GlideEngine;
import com.ralrafen.filter.GifSizeFilter;
import com.ralrafen.internal.entity.CaptureStrategy;
import com.ralrafen.internal.entity.Item;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.belmeno.entity.invitation.SingleXitieBean;
import com.belmeno.entity.invitation.XitieShapeBeanH5Respons;
import com.belmeno.ui.BaseActivity;
import com.mjhttplibrary.base.MJBaseHttpResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.zxy.tiny.Tiny;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import app.upload.CosUploader;
import invitation.service.InvitationModel;
import app.lifecycle.ActivityStackTracker;
import app.util.AppCache;
import com.belmeno.utils.FileUtils;
import app.util.LoadingManager;
import app.util.LogUtil;
import app.util.SmsCodeTimer;
import app.util.StringUtils;
import app.net.ApiCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Call order matters here: initView must run readInputOutput before applyGestureSettings and
 * addBlockingView before bindClickListeners, because the later steps read fields the earlier ones
 * fill, such as gestureCropImageView, allowedGestures and blockingView.
 */
public class UCropOverlayActivity extends BaseActivity {
    /**
     * Full-size clickable view laid over the crop area. While it is clickable it takes the
     * touches, so the image can't be dragged during loading or upload; onLoadComplete and
     * unlockEnter turn it off again.
     */
    private View blockingView;
    public static final int DEFAULT_COMPRESS_QUALITY = 90;
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    /**
     * Set from the launching intent in applyCropOptions and passed to cropAndSaveImage; JPEG at
     * quality 90 applies when the intent gives nothing.
     */
    private Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
    private int compressQuality = DEFAULT_COMPRESS_QUALITY;
    /**
     * Gesture codes for allowedGestures; GESTURE_ALL enables both scaling and rotation in
     * applyGestureEnabled.
     */
    public static final int GESTURE_NONE = 0;
    public static final int GESTURE_SCALE = 1;
    public static final int GESTURE_ROTATE = 2;
    public static final int GESTURE_ALL = 3;
    /**
     * An intent gesture array replaces the default only when its length equals this count.
     */
    private static final int GESTURE_COUNT = 3;
    /**
     * Only index 0 is read by applyGestureEnabled; with this default, {1, 2, 3}, index 0 is
     * GESTURE_SCALE, so scaling is on and rotation is off.
     */
    private int[] allowedGestures = {GESTURE_SCALE, GESTURE_ROTATE, GESTURE_ALL};
    private UCropView cropView;
    private GestureCropImageView gestureCropImageView;
    private OverlayView overlayView;
    private TextView enterText;
    /**
     * Kept from the launching intent so that a picture chosen later with the camera button is
     * cropped into the same destination.
     */
    private Uri outputUri;
    /**
     * Read from the launching intent in initView. It may be null, and its isVideo, isMV and
     * getXitieId values choose the compression, upload folder and server request.
     */
    private XitieShapeBeanH5Respons shapeBean;//截图之后的相框矩阵
    /**
     * Set by uploadFile to the local compressed file path and later sent in the broadcast as
     * cropFilePath.
     */
    private String originalUrl = "";//上传腾讯云之前截图完成路径
    static {
        // Lets AppCompat inflate vector drawables from resources. It is set once, when the class
        // is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * 把视图增加到界面
     */
    private void addBlockingView() {
        // The view is created only once, so a second call adds the same instance again instead of
        // building a new one.
        if(blockingView == null){
            blockingView = new View(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            blockingView.setLayoutParams(lp);
            blockingView.setClickable(true);
        }

        // Added last to the container, so it sits on top of the crop views and catches touches
        // while clickable.
        RelativeLayout container = findViewById(R.id.ucrop_photobox);
        container.addView(blockingView);
    }

    /**
     * Restarts cropping for an image picked through the camera button. setupCropViews runs again
     * to look up the views and attach the load listener before the new image is set.
     */
    private void startCrop(Uri sourceUri, Uri destUri) {
        setupCropViews();

        // Either URI being null, or setImageUri throwing, ends the screen with an error result
        // rather than showing an empty crop view.
        if (sourceUri != null && destUri != null) {
            try {
                gestureCropImageView.setImageUri(sourceUri, destUri);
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
     * The cancel, confirm and camera buttons each delegate to a private handler, so the analytics
     * annotation and the tracking call stay inside those handlers.
     */
    private void bindClickListeners() {
        findViewById(R.id.txt_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onCancelClick(view);
                    }
                });
        // Kept in a field so that onEnterClick and unlockEnter can switch its clickability around
        // an upload.
        enterText = findViewById(R.id.txt_enter);
        enterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEnterClick(view);

            }
        });
        findViewById(R.id.txt_camera)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onCameraClick(view);

                    }
                });
    }

    /**
     * Looks up the crop view and its image and overlay children, removes their padding and
     * registers transformListener, so onLoadComplete and onLoadFailure fire for each image loaded.
     */
    private void setupCropViews() {
        cropView = findViewById(R.id.ucrop);
        gestureCropImageView = cropView.getCropImageView();
        overlayView = cropView.getOverlayView();
        overlayView.setPadding(0, 0, 0, 0);
        gestureCropImageView.setPadding(0, 0, 0, 0);
        gestureCropImageView.setTransformImageListener(transformListener);
        // Tints the crop frame container with the translucent app colour.
        findViewById(R.id.ucrop_frame).setBackgroundColor(ContextCompat.getColor(this,R.color.transcolor80));
    }

    @SensorsDataInstrumented
    private void onCancelClick(View  v) {
        // Cancel goes through the normal back handling, so any result already set by setCropResult
        // or setErrorResult is what the caller receives.
        onBackPressed();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onEnterClick(View view) {
        // A fast repeat tap is only tracked and ignored, so a second crop and upload can't start
        // while the first is running.
        if(StringUtils.isDoubleClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The confirm button and the screen stay locked until unlockEnter runs after a failed
        // upload or server call, or until the screen finishes.
        enterText.setClickable(false);
        blockingView.setClickable(true);
        // Click handlers run on the UI thread, where runOnUiThread runs the action at once, so the
        // loading dialog shows before cropping begins.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();
            }
        });
        // The crop is started on the UI thread. Every result path returns through cropImage's
        // callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cropImage();

            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    private void onCameraClick(View view) {
        // Opens a single-choice image picker with camera capture through the app's file provider.
        // Its result comes back in onActivityResult under request code 1004.
        Matisse.from(UCropOverlayActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showPreview(false)
                .captureStrategy(new CaptureStrategy(true, "com.belmeno.fileprovider"))
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(480, 480, 5242880))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(1004);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    private void showLoading(){
        // Shows the upload loading dialog for this activity; the two places that hide it are
        // uploadFailed and the server callbacks.
        LoadingManager.getInstance().showLoadingCancelable(this,"正在上传...",false);
    }

    /** Unlocks the screen, dismisses the loading dialog and tells of the failed upload. */
    private void uploadFailed(){
        // Unlocks first, then posts the dismiss and toast; each UI change is posted with
        // runOnUiThread, since COS and Tiny callbacks may arrive on other threads.
        unlockEnter();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingManager.getInstance().dismissLoading();
                SmsCodeTimer.showToast("上传失败",1);
            }
        });
    }

    /**
     * Reverses onEnterClick's lock: confirm becomes clickable again and the overlay stops taking
     * touches, so the user can adjust the crop and retry.
     */
    private void unlockEnter(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                enterText.setClickable(true);
                blockingView.setClickable(false);
            }
        });
    }

    /**
     * Reads every crop option from the intent, with a fallback for each absent extra, and applies
     * them to the image and overlay views. setupCropViews must have run first, since both views
     * are used here.
     */
    private void applyCropOptions(@NonNull Intent intent) {

        String compressFormatName = intent.getStringExtra("com.belmeno.CompressionFormatName");
        Bitmap.CompressFormat compressFormat = null;
        if (!TextUtils.isEmpty(compressFormatName)) {
            // Enum.valueOf throws IllegalArgumentException for a name that isn't a
            // Bitmap.CompressFormat constant; an absent or empty name keeps the JPEG default.
            compressFormat = Bitmap.CompressFormat.valueOf(compressFormatName);
        }
        this.compressFormat = (compressFormat == null) ? DEFAULT_COMPRESS_FORMAT : compressFormat;

        this.compressQuality = intent.getIntExtra("com.belmeno.CompressionQuality", DEFAULT_COMPRESS_QUALITY);

        int[] allowedGestures = intent.getIntArrayExtra("com.belmeno.AllowedGestures");
        // An array of any other length, or none at all, leaves the default gestures in place.
        if (allowedGestures != null && allowedGestures.length == GESTURE_COUNT) {
            this.allowedGestures = allowedGestures;
        }

        gestureCropImageView.setMaxBitmapSize(intent.getIntExtra("com.belmeno.MaxBitmapSize", 0));

        gestureCropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.belmeno.MaxScaleMultiplier", 10.0f));

        gestureCropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.belmeno.ImageToCropBoundsAnimDuration", 500));

        overlayView.setFreestyleCropEnabled(intent.getBooleanExtra("com.belmeno.FreeStyleCrop", false));

        overlayView.setDimmedColor(intent.getIntExtra("com.belmeno.DimmedLayerColor", getResources().getColor(R.color.ucrop_color_default_dimmed)));
        overlayView.setCircleDimmedLayer(intent.getBooleanExtra("com.belmeno.CircleDimmedLayer", false));
        overlayView.setShowCropFrame(intent.getBooleanExtra("com.belmeno.ShowCropFrame", true));
        overlayView.setCropFrameColor(intent.getIntExtra("com.belmeno.CropFrameColor", getResources().getColor(R.color.ucrop_color_default_crop_frame)));
        overlayView.setCropFrameStrokeWidth(intent.getIntExtra("com.belmeno.CropFrameStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));

        overlayView.setShowCropGrid(intent.getBooleanExtra("com.belmeno.ShowCropGrid", true));
        overlayView.setCropGridRowCount(intent.getIntExtra("com.belmeno.CropGridRowCount", 2));
        overlayView.setCropGridColumnCount(intent.getIntExtra("com.belmeno.CropGridColumnCount", 2));
        overlayView.setCropGridColor(intent.getIntExtra("com.belmeno.CropGridColor", getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        overlayView.setCropGridStrokeWidth(intent.getIntExtra("com.belmeno.CropGridStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));

        float aspectRatioX = intent.getFloatExtra("com.belmeno.AspectRatioX", 0.0f);
        float aspectRatioY = intent.getFloatExtra("com.belmeno.AspectRatioY", 0.0f);

        int aspectRatioSelectedByDefault = intent.getIntExtra("com.belmeno.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = intent.getParcelableArrayListExtra("com.belmeno.AspectRatioOptions");

        // An explicit ratio wins when both parts are positive; for example X 16 and Y 9 give 16 /
        // 9, about 1.78. Otherwise the list entry at the default index is used if that index is
        // below the list size, and failing both the ratio is 0.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            gestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
        } else if (aspectRatioList != null && aspectRatioSelectedByDefault < aspectRatioList.size()) {
            gestureCropImageView.setTargetAspectRatio(aspectRatioList.get(aspectRatioSelectedByDefault).getAspectRatioX() / aspectRatioList.get(aspectRatioSelectedByDefault).getAspectRatioY());
        } else {
            gestureCropImageView.setTargetAspectRatio(0.0f);
        }


        int maxSizeX = intent.getIntExtra("com.belmeno.MaxSizeX", 0);
        int maxSizeY = intent.getIntExtra("com.belmeno.MaxSizeY", 0);

        // Result size limits are set only when both are positive; a single positive value is
        // ignored.
        if (maxSizeX > 0 && maxSizeY > 0) {
            gestureCropImageView.setMaxResultImageSizeX(maxSizeX);
            gestureCropImageView.setMaxResultImageSizeY(maxSizeY);
        }
    }



    /**
     * Only the first gesture code counts: 3 enables both, 1 only scaling, 2 only rotation, and 0
     * neither.
     */
    private void applyGestureEnabled() {
        //是否启用缩放和旋转
        gestureCropImageView.setScaleEnabled(allowedGestures[0] == GESTURE_ALL || allowedGestures[0] == GESTURE_SCALE);
        gestureCropImageView.setRotateEnabled(allowedGestures[0] == GESTURE_ALL || allowedGestures[0] == GESTURE_ROTATE);
    }

    /**
     * 读取截图输入输出
     */
    private void readInputOutput(@NonNull Intent intent){
        // Options are applied before the image is set, so the size limits and aspect ratio are in
        // place when the image loads.
        Uri inputUri = intent.getParcelableExtra("com.belmeno.InputUri");
        Uri outputUri = intent.getParcelableExtra("com.belmeno.OutputUri");
        applyCropOptions(intent);
        // Stored even when the input is missing, so a later camera pick can still reuse the
        // destination.
        this.outputUri = outputUri;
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
     * Gesture flags depend on allowedGestures, which applyCropOptions may replace, so this must
     * run after readInputOutput.
     */
    private void applyGestureSettings(){
        applyGestureEnabled();
    }

    /**
     * The intent parameter is not read; the view lookup alone is done here.
     */
    private void prepareCropViews(@NonNull Intent intent) {
        setupCropViews();
    }



    @Override
    public void initData() {

    }

    /**
     * 图片裁剪完成后上传图片信息到我们的服务器
     */
    private void submitCropResult(String path,String url){
        // The original and cropped URLs both get the same COS URL from uploadFile, and matrix is
        // always sent empty.
        ArrayMap<String,String> map=new ArrayMap<>();
        map.put("originalUrl", path);//原始
        map.put("cropUrl", url);//截图好的
        map.put("matrix", "");

        ApiCallback<MJBaseHttpResult<SingleXitieBean>> apiCallback = new ApiCallback<MJBaseHttpResult<SingleXitieBean>>() {
            @Override
            public void onFailure(String msg) {
                // Failure dismisses the dialog and unlocks confirm, but a toast shows only when
                // the server gave a non-empty message.
                if(LoadingManager.getInstance() != null){
                    LoadingManager.getInstance().dismissLoading();
                }
                unlockEnter();

                if(StringUtils.isStringNotEmpty(msg)){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SmsCodeTimer.showToast("上传失败"+msg, 1);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(MJBaseHttpResult<SingleXitieBean> singleXitieBeanMJBaseHttpResult, String msg) {
                SingleXitieBean bean = singleXitieBeanMJBaseHttpResult.getData();
                // The MV flag decides which part of the response goes to the invitation cache, the
                // MV data or the xitie data.
                AppCache.saveInvitationXitie(shapeBean.isMV() ? bean.getWedmv() : bean.getXitie());
                LoadingManager.getInstance().dismissLoading();
                // After the server accepts the crop, Tiny's compressed files and the app's temp
                // and crop folders are deleted; a delete error is only printed, so the success
                // flow goes on.
                Tiny.getInstance().clearCompressDirectory();
                try {
                    FileUtils.delete(new File(AppCache.tempDir));
                    FileUtils.delete(new File(AppCache.cropDir));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closes the picker screen if it is still on the stack, so the user doesn't land
                // back on it after this screen finishes.
                if (ActivityStackTracker.getInstance().hasActivity("com.ralrafen.ui.MatisseActivity")) {
                    ActivityStackTracker.getInstance().finishByName("com.ralrafen.ui.MatisseActivity");
                }
                String shapeId=shapeBean.getShapeId();
                String xitieId=shapeBean.getEleId();
                String shapeImgUrl=originalUrl;

                // Broadcast to the invitation web page screen with the slot ids, the uploaded URL
                // and the local compressed file path, so it can show the new picture.
                Intent intent = new Intent("com.belmeno.ui.weddinginvitation.activity.InvitationWebPagesActivity");//发送的事件
                intent.putExtra("eleId", xitieId);
                intent.putExtra("cropUrl", url);
                intent.putExtra("shapeId", shapeId);
                intent.putExtra("cropFilePath", shapeImgUrl);
                intent.putExtra("update_change_notification", 1016);
                sendBroadcast(intent);
                finish();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SmsCodeTimer.showToast("上传成功", 1);
                    }
                });
            }
        };
        // MV slots use changeMvShape; an existing MV id sends wedmvId, pageId and shapeId, and
        // otherwise the sample keys are used. Other slots send pageId, shapeId and xitieId to
        // changeXitieShape.
        if(shapeBean.isMV()) {
            if (StringUtils.isStringNotEmpty(shapeBean.getWedMVId())) {
                map.put("wedmvId", shapeBean.getWedMVId());
                map.put("pageId", shapeBean.getPageId());
                map.put("shapeId", shapeBean.getShapeId());
            } else {
                map.put("sampleId", shapeBean.getSampleId());
                map.put("samplePageId", shapeBean.getPageId());
                map.put("sampleShapeId", shapeBean.getShapeId());
            }
            InvitationModel.Companion.getInstance(this).changeMvShape(map, apiCallback);
        } else {
            map.put("pageId", shapeBean.getPageId());
            map.put("shapeId", shapeBean.getShapeId());
            map.put("xitieId", shapeBean.getXitieId());
            InvitationModel.Companion.getInstance(this).changeXitieShape(map, apiCallback);
        }
    }

    /**
     * 腾讯云上传文件
     * @param originalUrl 原图路径
     * @param url 截图之后路径
     */
    private void uploadFile(String originalUrl, final String url){
        // Both callers pass the compressed file path as both arguments, so originalUrl holds that
        // local path for the broadcast.
        this.originalUrl = originalUrl;
        String dirStr;
        // The COS folder follows the MV flag: "app/wedmv/" for MV slots and "app/xitie/" for all
        // others.
        if (!shapeBean.isMV()) {
            dirStr = "app/xitie/";
        } else {
            dirStr = "app/wedmv/";
        }
        CosUploader.getInstance().uploadFromPath(originalUrl, dirStr, new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {

            }
        }, new CosXmlResultListener() {
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // A COS failure shows a toast and unlocks the screen. Nothing is sent to the server.
                uploadFailed();
            }

            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // The cast assumes the uploader reports a COSXMLUploadTaskResult, whose accessUrl
                // is the public address of the stored file.
                COSXMLUploadTask.COSXMLUploadTaskResult uploadResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                LogUtil.logInfo("文件上传onSuccess:", uploadResult.accessUrl);

                // An empty access URL counts as a failed upload, so the server is never called
                // without a URL.
                if(StringUtils.isStringNotEmpty(uploadResult.accessUrl)){
                    // The host of the returned URL is replaced with another host, and that one
                    // string is sent as both the original and the cropped URL.
                    String cosUrl = uploadResult.accessUrl.replace("https://media-bucket.cos.example/","https://media.example/");
                    submitCropResult(cosUrl,cosUrl);

                }else{
                    uploadFailed();
                }
            }
        });
    }

    @Override
    public void initView() {
        Intent fromIntent = getIntent();
        // May be null when the launching intent has no such extra; the crop callback checks for
        // null before use, and then simply finishes.
        shapeBean = (XitieShapeBeanH5Respons) fromIntent.getSerializableExtra("com.belmeno.InvitationImageH5");
        prepareCropViews(fromIntent);
        readInputOutput(fromIntent);
        applyGestureSettings();
        // Added after the image load starts and kept clickable until onLoadComplete releases it.
        addBlockingView();
        bindClickListeners();

    }

    @Override
    public int initLayout() {
        return R.layout.ucrop_activity_photobox_orverlay;
    }

    /**
     * 截图
     */
    public void cropImage() {
        // The overlay is locked again for the crop call itself, so touches can't change the crop
        // while the bitmap is saved.
        blockingView.setClickable(true);
        gestureCropImageView.cropAndSaveImage(compressFormat, compressQuality, new BitmapCropCallback(){
            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int imageWidth, int imageHeight) {
                // The OK result is set before compression and upload start, so the caller receives
                // RESULT_OK with the crop URI even if the upload later fails or is skipped. The crop
                // view of this uCrop version does not report the crop offsets, so they go out as 0.
                setCropResult(resultUri, gestureCropImageView.getTargetAspectRatio(), 0, 0, imageWidth, imageHeight);
                if(resultUri != null) {
                    // Video slots need a xitie id. The target size is the bean's width and height
                    // times its zoom factor, so width "300" with zoom 2 compresses to 600 pixels
                    // wide.
                    if (shapeBean != null && shapeBean.isVideo()) {
                        final Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
                        compressOptions.size = 1000;
                        compressOptions.quality = 100;
                        if (shapeBean != null && StringUtils.isStringNotEmpty(shapeBean.getXitieId())) {
                            //假如用户调整了缩放范围，上传的尺寸也要调整
                            compressOptions.width = (int) (Double.parseDouble(shapeBean.getWidth()) * shapeBean.getZoomIn());
                            compressOptions.height = (int) (Double.parseDouble(shapeBean.getHeight()) * shapeBean.getZoomIn());
                            Tiny.getInstance()
                                    .source(resultUri)
                                    .asFile()
                                    .withOptions(compressOptions)
                                    .compress((isCompressed, outFile, e) -> {
                                        // The bean is checked again inside the async callback. A
                                        // missing id ends the screen with only the dialog
                                        // dismissed, and nothing is uploaded.
                                        if (shapeBean != null && StringUtils.isStringNotEmpty(shapeBean.getXitieId())) {
                                            if (StringUtils.isStringNotEmpty(outFile)) {
                                                uploadFile(outFile, outFile);
                                            } else {
                                                uploadFailed();
                                            }
                                        } else {
                                            finish();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LoadingManager.getInstance().dismissLoading();
                                                }
                                            });

                                        }
                                    });
                        } else {
                            finish();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingManager.getInstance().dismissLoading();
                                }
                            });

                        }

                    } else {
                        // Both compression paths below use the same size and quality. Only MV
                        // slots also set a target width and height, read from the bean without
                        // zoom.
                        final Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
                        compressOptions.size = 1000;
                        compressOptions.quality = 100;
                        if (shapeBean != null) {
                            if (shapeBean.isMV()) {
                                compressOptions.width = (int) Double.parseDouble(shapeBean.getWidth());
                                compressOptions.height = (int) Double.parseDouble(shapeBean.getHeight());
                                Tiny.getInstance()
                                        .source(resultUri)
                                        .asFile()
                                        .withOptions(compressOptions)
                                        .compress((isCompressed, outFile, e) -> {
                                            if (StringUtils.isStringNotEmpty(outFile)) {
                                                uploadFile(outFile, outFile);
                                            } else {
                                                uploadFailed();
                                            }
                                        });
                            } else {
                                Tiny.getInstance()
                                        .source(resultUri)
                                        .asFile()
                                        .withOptions(compressOptions)
                                        .compress((isCompressed, outFile, e) -> {
                                            // Plain slots are uploaded only when they have a xitie
                                            // id; without one the screen finishes after
                                            // compression and the OK result set above stays.
                                            if (StringUtils.isStringNotEmpty(shapeBean.getXitieId())) {
                                                if (StringUtils.isStringNotEmpty(outFile)) {
                                                    uploadFile(outFile, outFile);
                                                } else {
                                                    uploadFailed();
                                                }
                                            } else {
                                                finish();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        LoadingManager.getInstance().dismissLoading();
                                                    }
                                                });

                                            }
                                        });

                            }

                        } else {
                            // Without a shape bean there is nothing to upload to, so the screen
                            // ends with the crop result already set.
                            finish();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingManager.getInstance().dismissLoading();
                                }
                            });

                        }
                    }
                 }else{
                    // A null crop URI shows a retry toast and hides the dialog, and the screen
                    // stays open.
                    SmsCodeTimer.showToast("图片裁剪失败，请重试!",1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingManager.getInstance().dismissLoading();
                        }
                    });
                }
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                // Crop failure replaces the OK result with an error result and closes the screen,
                // without the upload steps.
                setErrorResult(t);
                finish();
            }
        });
    }

    /**
     * Sends error intent to host activity
     *
     * @param throwable - error to be sent
     */
    public void setErrorResult(Throwable throwable) {
        // UCrop.RESULT_ERROR is a custom result code, so callers must check for it explicitly to
        // find the throwable under the Error key.
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra("com.belmeno.Error", throwable));
    }

    /**
     * Sends result intent to host activity
     *
     * @param resultUri incoming data - uri to the cropped image
     */
    public void setCropResult(Uri resultUri, float resultAspectRatio,
                              int offsetX, int offsetY, int imageWidth, int imageHeight) {
        // The extras use the same key names the launching intent uses, so a caller reads OutputUri
        // with the same key it wrote.
        setResult(RESULT_OK,
                new Intent().putExtra("com.belmeno.OutputUri", resultUri)
                        .putExtra("com.belmeno.CropAspectRatio", resultAspectRatio)
                        .putExtra("com.belmeno.ImageWidth", imageWidth)
                        .putExtra("com.belmeno.ImageHeight", imageHeight)
                        .putExtra("com.belmeno.OffsetX", offsetX)
                        .putExtra("com.belmeno.OffsetY", offsetY));
    }
    /**
     * Rotate and scale events are ignored. Only the load outcome matters here: success reveals the
     * crop view and unlocks touches, and failure ends the screen with an error.
     */
    private TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }

        @Override
        public void onLoadComplete() {
            // Fades the crop view to full opacity over 300 ms with an accelerating curve once the
            // image is ready.
            cropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            blockingView.setClickable(false);
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            setErrorResult(e);
            finish();
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1004 matches the picker started in onCameraClick. Because the picker allows
        // one item, only the first result is used, and it is cropped into the stored output URI.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            List<?> results = Matisse.obtainResult(data);
            Item item  = (Item) results.get(0);
            Uri uri = item.getContentUri();
            startCrop(uri,outputUri);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // The crop view may still be null if layout setup never ran; stopping its animations keeps
        // them from running while the screen is hidden.
        if (gestureCropImageView != null) {
            gestureCropImageView.cancelAllAnimations();
        }
    }


}
