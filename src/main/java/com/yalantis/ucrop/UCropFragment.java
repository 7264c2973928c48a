/*
 * Hosts a UCropView as a fragment and reports to a callback found in onAttach. onCreateView builds
 * the view, hooks the load events and applies the argument Bundle: compression, gestures, overlay
 * flags, aspect ratio and size limits, then it starts loading the input image. cropAndSaveImage
 * later crops with the stored format and quality. It wraps the outcome, success or error, in a
 * UCropResult whose code and Intent mirror an activity result. The loading indicator is turned on
 * before each load or crop and turned off for each outcome.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

/**
 * 嵌在界面里的裁剪：参数与 {@link UCrop#getIntent} 的 extras 相同，宿主实现 {@link UCropFragmentCallback}，
 * 调用 {@link #cropAndSaveImage()} 后在 onCropFinish 里收到结果。
 */
public class UCropFragment extends Fragment {

    public static final int DEFAULT_COMPRESS_QUALITY = 90;
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    /**
     * Set in onAttach; every later callback call relies on it being non-null.
     */
    private UCropFragmentCallback callback;
    private UCropView cropView;
    private GestureCropImageView gestureCropImageView;
    /**
     * These defaults stay in place unless setupFromArguments finds values in the arguments.
     */
    private Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
    private int compressQuality = DEFAULT_COMPRESS_QUALITY;

    public static UCropFragment newInstance(Bundle uCrop) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(uCrop);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment that implements the callback wins over the activity, so nested use
        // reports to the parent.
        if (getParentFragment() instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) getParentFragment();
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        } else {
            // Failing here on attach means no later call can meet a null callback.
            throw new IllegalArgumentException(context.toString() + " must implement UCropFragmentCallback");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is built in code with null attributes, so it gets no XML attribute values.
        cropView = new UCropView(inflater.getContext(), null);
        cropView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        gestureCropImageView = cropView.getCropImageView();
        gestureCropImageView.setTransformImageListener(new TransformImageView.TransformImageListener() {
            @Override
            public void onLoadComplete() {
                // Only hides the indicator; success is reported later, through cropAndSaveImage.
                callback.loadingProgress(false);
            }

            @Override
            public void onLoadFailure(@NonNull Exception e) {
                callback.loadingProgress(false);
                // A load failure is reported as a finished crop that carries RESULT_ERROR.
                callback.onCropFinish(getError(e));
            }

            // Rotation and scale updates are not forwarded to the host.
            @Override
            public void onRotate(float currentAngle) {
            }

            @Override
            public void onScale(float currentScale) {
            }
        });
        // requireArguments throws IllegalStateException when the fragment has no arguments, e.g.
        // when it was not created through newInstance.
        setupFromArguments(requireArguments());
        return cropView;
    }

    private void setupFromArguments(Bundle bundle) {
        OverlayView overlayView = cropView.getOverlayView();
        String compressFormatName = bundle.getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
        if (!TextUtils.isEmpty(compressFormatName)) {
            // valueOf throws IllegalArgumentException for a name that is not a CompressFormat
            // constant.
            compressFormat = Bitmap.CompressFormat.valueOf(compressFormatName);
        }
        compressQuality = bundle.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, DEFAULT_COMPRESS_QUALITY);

        int[] allowedGestures = bundle.getIntArray(UCrop.Options.EXTRA_ALLOWED_GESTURES);
        // 3 enables both gestures, 1 only scale, 2 only rotate, and any other value neither; e.g.
        // [2, 3, 3] allows rotation only. A missing or wrongly sized array counts as 3.
        int gesture = allowedGestures != null && allowedGestures.length == 3 ? allowedGestures[0] : 3;
        gestureCropImageView.setScaleEnabled(gesture == 3 || gesture == 1);
        gestureCropImageView.setRotateEnabled(gesture == 3 || gesture == 2);
        gestureCropImageView.setMaxScaleMultiplier(bundle.getFloat(UCrop.Options.EXTRA_MAX_SCALE_MULTIPLIER, 10.0f));

        overlayView.setFreestyleCropEnabled(bundle.getBoolean(UCrop.Options.EXTRA_FREE_STYLE_CROP, false));
        overlayView.setShowCropFrame(bundle.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_FRAME, true));
        overlayView.setShowCropGrid(bundle.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_GRID, true));

        float aspectRatioX = bundle.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float aspectRatioY = bundle.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        // If either side is missing or not positive, the target ratio is 0; e.g. 4 and 3 give
        // about 1.33.
        gestureCropImageView.setTargetAspectRatio(aspectRatioX > 0 && aspectRatioY > 0 ? aspectRatioX / aspectRatioY : 0f);

        int maxSizeX = bundle.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxSizeY = bundle.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
        // If either side is zero or negative, neither setter is called and the view keeps its own
        // limits.
        if (maxSizeX > 0 && maxSizeY > 0) {
            gestureCropImageView.setMaxResultImageSizeX(maxSizeX);
            gestureCropImageView.setMaxResultImageSizeY(maxSizeY);
        }

        Uri inputUri = bundle.getParcelable(UCrop.EXTRA_INPUT_URI);
        Uri outputUri = bundle.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        // Both Uris are needed. If setImageUri throws synchronously, the indicator is hidden and
        // the exception becomes an error result.
        if (inputUri != null && outputUri != null) {
            try {
                callback.loadingProgress(true);
                gestureCropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                callback.loadingProgress(false);
                callback.onCropFinish(getError(e));
            }
        } else {
            // The indicator was never shown on this path, so only the error is sent.
            callback.onCropFinish(getError(new NullPointerException("Both input and output Uri must be specified")));
        }
    }

    /**
     * 裁剪当前图片并保存到输出 Uri，结果交给 onCropFinish。
     */
    public void cropAndSaveImage() {
        // The indicator is shown before the asynchronous crop, and each outcome below hides it.
        callback.loadingProgress(true);
        gestureCropImageView.cropAndSaveImage(compressFormat, compressQuality, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int imageWidth, int imageHeight) {
                // The ratio comes from the view's current target, not from the arguments. On
                // success the result is delivered before the indicator is hidden; on failure the
                // order is reversed.
                callback.onCropFinish(getResult(resultUri, gestureCropImageView.getTargetAspectRatio(), imageWidth, imageHeight));
                callback.loadingProgress(false);
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                callback.loadingProgress(false);
                callback.onCropFinish(getError(t));
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The image view is null when the view was never created, so animations are stopped only
        // if it exists.
        if (gestureCropImageView != null) {
            gestureCropImageView.cancelAllAnimations();
        }
    }

    private UCropResult getResult(Uri uri, float resultAspectRatio, int imageWidth, int imageHeight) {
        // Uses the same extras as an activity result, so UCrop.getResult can read the Uri from
        // mResultData.
        return new UCropResult(Activity.RESULT_OK, new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, uri)
                .putExtra(UCrop.EXTRA_CROP_ASPECT_RATIO, resultAspectRatio)
                .putExtra(UCrop.EXTRA_IMAGE_WIDTH, imageWidth)
                .putExtra(UCrop.EXTRA_IMAGE_HEIGHT, imageHeight));
    }

    private UCropResult getError(Throwable throwable) {
        // UCrop.getError reads this throwable back from mResultData.
        return new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, throwable));
    }

    /**
     * 裁剪结果：mResultCode 为 RESULT_OK 或 UCrop.RESULT_ERROR。
     */
    public static class UCropResult {

        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}
