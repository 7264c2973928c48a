/*
 * Builds the Intent, or supplies the Bundle, that opens image cropping. Every option goes into one
 * Bundle: first the source and destination Uris from of, then the aspect ratio, maximum size,
 * Options and the invitation objects. getIntent copies that Bundle into the Intent and picks the
 * activity. Static helpers read the cropped Uri or the error back from a result Intent, using the
 * same keys that UCropFragment writes.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.belmeno.entity.invitation.XitieShapeBeanH5Respons;

import app.editor.ReplaceRequest;

/**
 * 打开裁剪：UCrop.of(源图, 输出).withOptions(..).start(activity)，或用 getFragment 嵌进界面。
 * 结果在 onActivityResult 里用 {@link #getResult(Intent)} / {@link #getError(Intent)} 取出。
 */
public class UCrop {

    /**
     * start uses this request code, so match it in onActivityResult.
     */
    public static final int REQUEST_CROP = 69;
    /**
     * Result code that comes with an EXTRA_ERROR throwable instead of an output Uri.
     */
    public static final int RESULT_ERROR = 96;

    /**
     * Every extra key shares this prefix, and the cropping code reads options by these exact
     * strings, so renaming one here breaks the link.
     */
    private static final String EXTRA_PREFIX = "com.belmeno";

    public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    public static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";
    public static final String EXTRA_CROP_ASPECT_RATIO = EXTRA_PREFIX + ".CropAspectRatio";
    public static final String EXTRA_IMAGE_WIDTH = EXTRA_PREFIX + ".ImageWidth";
    public static final String EXTRA_IMAGE_HEIGHT = EXTRA_PREFIX + ".ImageHeight";
    public static final String EXTRA_ASPECT_RATIO_X = EXTRA_PREFIX + ".AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = EXTRA_PREFIX + ".AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = EXTRA_PREFIX + ".MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = EXTRA_PREFIX + ".MaxSizeY";
    public static final String EXTRA_XITIE_SHAPE = EXTRA_PREFIX + ".InvitationImageH5";
    public static final String EXTRA_UPLOAD_BEAN = EXTRA_PREFIX + ".InvitationImage";

    /**
     * The builder owns a single Intent and a single Bundle; each getIntent call changes and
     * returns that same Intent.
     */
    private final Intent cropIntent;
    private final Bundle cropOptionsBundle;

    private UCrop(Uri source, Uri destination) {
        cropIntent = new Intent();
        cropOptionsBundle = new Bundle();
        cropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        cropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * 固定裁剪比例 x:y。
     */
    public UCrop withAspectRatio(float x, float y) {
        // Both values are stored as floats; UCropFragment uses x / y only when both are positive
        // and 0 otherwise, e.g. 16 and 9 give about 1.78.
        cropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
        cropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    /**
     * 裁剪结果的最大宽高（像素），两者都大于 0 才生效。
     */
    public UCrop withMaxResultSize(int width, int height) {
        cropOptionsBundle.putInt(EXTRA_MAX_SIZE_X, width);
        cropOptionsBundle.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        // putAll copies the options' current entries, so later changes to that Options object do
        // not reach this bundle, and a second withOptions overrides matching keys.
        cropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    /**
     * 要换图的请帖图形：裁剪界面裁好后上传并更新这个图形。
     */
    public UCrop withXitieShape(XitieShapeBeanH5Respons shape) {
        // The shape travels in the Intent extras as a Serializable.
        cropOptionsBundle.putSerializable(EXTRA_XITIE_SHAPE, shape);
        return this;
    }

    /**
     * 要换图的旧版请帖元素：有它时打开 UCropActivity，裁好后上传并保存到这个元素。
     */
    public UCrop withUploadBean(ReplaceRequest uploadBean) {
        cropOptionsBundle.putSerializable(EXTRA_UPLOAD_BEAN, uploadBean);
        return this;
    }

    public Intent getIntent(Context context) {
        // The activity depends only on whether an upload bean was set: UCropActivity if so,
        // otherwise UCropOverlayActivity, including when only a shape or nothing extra was given.
        cropIntent.setClass(context, cropOptionsBundle.getSerializable(EXTRA_UPLOAD_BEAN) != null ? UCropActivity.class : UCropOverlayActivity.class);
        // Extras are copied at this moment, so options added after getIntent are not in the
        // returned Intent until it is called again.
        cropIntent.putExtras(cropOptionsBundle);
        return cropIntent;
    }

    /**
     * 嵌入式裁剪，bundle 为 getIntent 的 extras。
     */
    public UCropFragment getFragment(Bundle bundle) {
        // The builder's own bundle is not used here; only the argument reaches the fragment.
        return UCropFragment.newInstance(bundle);
    }

    /**
     * 打开裁剪界面，结果以 REQUEST_CROP 回到 activity。
     */
    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    /**
     * 同 start：裁剪界面先交回裁剪结果，再上传请帖图形。
     */
    public void startWithResult(Activity activity) {
        // Behaves exactly as start, with the same request code.
        start(activity);
    }

    public static Uri getResult(Intent intent) {
        // Returns null when the Intent has no output Uri, as in an error result.
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        // The serialized extra is cast back to Throwable; the result is null when no error was
        // put.
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * 裁剪界面的选项。
     */
    public static class Options {

        /**
         * UCropFragment.setupFromArguments reads these keys back, and each setter below writes one
         * of them.
         */
        public static final String EXTRA_COMPRESSION_FORMAT_NAME = EXTRA_PREFIX + ".CompressionFormatName";
        public static final String EXTRA_COMPRESSION_QUALITY = EXTRA_PREFIX + ".CompressionQuality";
        public static final String EXTRA_ALLOWED_GESTURES = EXTRA_PREFIX + ".AllowedGestures";
        public static final String EXTRA_MAX_SCALE_MULTIPLIER = EXTRA_PREFIX + ".MaxScaleMultiplier";
        public static final String EXTRA_FREE_STYLE_CROP = EXTRA_PREFIX + ".FreeStyleCrop";
        public static final String EXTRA_SHOW_CROP_FRAME = EXTRA_PREFIX + ".ShowCropFrame";
        public static final String EXTRA_SHOW_CROP_GRID = EXTRA_PREFIX + ".ShowCropGrid";

        private final Bundle optionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return optionBundle;
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            // The format is stored by enum name, e.g. JPEG as "JPEG", which the fragment turns
            // back into a format with CompressFormat.valueOf.
            optionBundle.putString(EXTRA_COMPRESSION_FORMAT_NAME, format.name());
        }

        public void setCompressionQuality(int compressQuality) {
            optionBundle.putInt(EXTRA_COMPRESSION_QUALITY, compressQuality);
        }

        /**
         * 三个 Tab 各自允许的手势（缩放 1、旋转 2、全部 3），裁剪界面用第一个。
         */
        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
            // Always stored as a three-element array; the fragment falls back to 3 unless the
            // array has exactly three entries.
            optionBundle.putIntArray(EXTRA_ALLOWED_GESTURES, new int[]{tabScale, tabRotate, tabAspectRatio});
        }

        public void setMaxScaleMultiplier(float maxScaleMultiplier) {
            // The fragment uses 10 when this is never set.
            optionBundle.putFloat(EXTRA_MAX_SCALE_MULTIPLIER, maxScaleMultiplier);
        }

        /**
         * When these flags are unset, the fragment defaults to free-style off and frame and grid
         * shown.
         */
        public void setFreeStyleCropEnabled(boolean enable) {
            optionBundle.putBoolean(EXTRA_FREE_STYLE_CROP, enable);
        }

        public void setShowCropFrame(boolean show) {
            optionBundle.putBoolean(EXTRA_SHOW_CROP_FRAME, show);
        }

        public void setShowCropGrid(boolean show) {
            optionBundle.putBoolean(EXTRA_SHOW_CROP_GRID, show);
        }
    }
}
