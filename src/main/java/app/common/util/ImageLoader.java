/*
 * Wraps Glide behind one shared instance so screens can load remote or local images into views,
 * custom targets or bitmap callbacks, manage Glide's caches and save images to external storage.
 * Most load methods follow one path: reject an empty URL or null host, confirm the Activity is
 * neither finishing nor destroyed (or the Fragment is attached), turn a relative path into an
 * absolute URL under a fixed base address, then build a single Glide request with method-specific
 * options. Results reach callers through the view, a SimpleTarget, or a BitmapCallback,
 * DrawableCallback or ImageDownloadListener. Cache helpers pair a disk clear that must run off the
 * main thread with a memory clear that must run on it, and the size and delete helpers walk the
 * cache folder recursively.
 */
package app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.belmeno.R;

import app.callback.BitmapCallback;
import app.common.callback.image.DrawableCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * Holds no per-instance state. Every method works only from its arguments and shared globals such
 * as Glide and LoadingManager, so the single instance from getInstance serves only as an access
 * point.
 */
public class ImageLoader {

    /**
     * 递归删除文件和文件夹
     *
     * @param filePath 要删除的根目录
     */
    private void deleteFile(String filePath, boolean deleteFolder) {
        // An empty or null path is ignored, so nothing is deleted.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = null;
        try {
            file = new File(filePath);
            // Children are always deleted with deleteFolder true, so whole subtrees go, depth
            // first. Only the root follows the caller's flag: deleteFile(dir, false) empties dir
            // but keeps it.
            if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (File f : files) {
                    deleteFile(f.getAbsolutePath(), true);
                }
            }
            // A folder is removed only if it is empty after its children were processed, so one
            // undeletable child keeps every folder above it. An exception is logged by the call
            // that raised it, and the parent's loop goes on with the next entry.
            if (deleteFolder) {
                if (!file.isDirectory()) {
                    file.delete();
                } else if (file.listFiles().length == 0) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 递归求取目录文件大小
     */
    private long calculateFolderSize(File f) throws Exception {
        // Sums file lengths recursively; folders add only their contents, never a size of their
        // own. If f is missing or not a directory, listFiles gives null and the loop throws. The
        // catch logs it and returns the total so far, which is 0 in that case, so callers see no
        // exception.
        long size = 0;
        try {
            File flist[] = f.listFiles();

            for (File x : flist) {
                if (x.isDirectory()) {
                    size = size + calculateFolderSize(x);
                } else {
                    size += x.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换文件大小
     *
     * @return B/KB/MB/GB/TB
     */
    private static String formatFileSize(double fileS) {
        // Thresholds are powers of 1024. Below 1024 the raw double is concatenated, so 500 becomes
        // 500.0B and 0 becomes 0.0B.
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = fileS + "B";
        } else if (fileS < 1048576) {
            double value = (double) fileS / 1024;
            fileSizeString = new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        } else if (fileS < 1073741824) {
            double value = (double) fileS / 1048576;
            fileSizeString = new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        } else if (fileS < 1099511627776L) {
            double value = (double) fileS / 1073741824;
            fileSizeString = new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        } else {
            double value = (double) fileS / 1099511627776L;
            // Sizes of 1024^4 bytes and more end here, so 1099511627776 gives 1.00TB. In this
            // branch the BigDecimal is built from the double directly.
            fileSizeString = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "TB";
        }
        return fileSizeString;
    }

    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static ImageLoader instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 默认 RequestOptions，带默认占位图
     */
    public void loadUrl(Context mContext, String url, ImageView mImageView) {
        // Guard shared by most loaders: an empty URL or a null context skips the load silently,
        // and no placeholder is set. mContext is cast to Activity below, so any other Context type
        // fails the cast.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        // Glide refuses to start a load for a destroyed Activity. The request is therefore skipped
        // when the Activity is finishing or, on API 17 and later where isDestroyed exists, already
        // destroyed. Short-circuit evaluation keeps isDestroyed from being called on older
        // versions.
        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            // A value containing http anywhere is used unchanged. Anything else is treated as a
            // relative path and appended to the fixed base address, so img/a.jpg becomes the base
            // followed by img/a.jpg. Most loaders below repeat this rule.
            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;

            // AUTOMATIC lets Glide decide what to write to disk for this source. The shared
            // placeholder drawable shows while the image loads. Because no error drawable is set,
            // the placeholder also stays on failure.
            Glide.with(mContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.holder_mj_normal))
                    .into(mImageView);
        }
    }


    /**
     * 默认 RequestOptions 图片缓存全部，加载失败时打印错误日志
     */
    public void loadWithErrorLog(Context mContext, String url, final ImageView mImageView, int placeHolderImg) {
        // Same guards and URL rule as loadUrl, but the caller picks the placeholder. The request
        // is center-cropped and not faded in. It uses ALL disk caching, so both the downloaded
        // data and the cropped result are kept.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;
            // The listener only observes. Both callbacks return false, so Glide still puts the
            // image into mImageView on success and runs its normal failure handling.
            Glide.with(mContext)
                    .load(fixedUrl)
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                        Target<Drawable> target, DataSource dataSource, boolean isFirstResource
                        ) {
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                        Target<Drawable> target, boolean isFirstResource
                        ) {
                            // e may be null; concatenating it with an empty string turns that into
                            // the text null instead of throwing.
                            Log.e("error", e + "");

                            // Returning false leaves failure display to Glide, which keeps the
                            // placeholder because no error drawable is configured.
                            return false;
                        }
                    })
                    .apply(new RequestOptions().
                            dontAnimate()
                            .centerCrop()
                            .placeholder(placeHolderImg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(mImageView);

        }
    }


    /**
     * form a SimpleTarget
     */
    public void loadIntoTarget(Context mContext, String url, SimpleTarget simpleTarget) {
        // The raw SimpleTarget receives a Drawable, since this is a default Drawable request, so
        // the caller's target must expect one.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;
            // No transformation or placeholder is applied. A SimpleTarget built with its default
            // constructor asks for the original size, so the image is not downscaled to any view.
            Glide.with(mContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(simpleTarget
                    );
        }
    }


    /**
     * 圆角图片
     *
     * @param mContext    上下文
     * @param url         图片地址
     * @param radius      转换的像素尺寸
     * @param mImageView  图片控件
     */
    public void loadRoundedCorners(Context mContext, String url, int radius, ImageView mImageView) {
        // Same empty-URL, null-context and Activity-state guards as loadUrl.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;

            // transforms runs its transformations in order. CenterCrop fills the view first; j_2,
            // built from radius, 0 and its ALL constant, then works on the already cropped bitmap.
            Glide.with(mContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(),
                                    new g.a.a.a.j_2(radius, 0, g.a.a.a.j_2.b_2.ALL)))
                    .into(mImageView);
        }
    }

    /**
     * 圆形图片
     */
    public void loadCircle(Context mContext, String url, ImageView mImageView) {
        // Same guard and URL rule. circleCrop center-crops the image to a square and masks it to a
        // circle; no placeholder is shown.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;

            Glide.with(mContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions().circleCrop())
                    .into(mImageView);
        }
    }

    /**
     * Like loadCircle, but shows placeHolderImg while loading. dontAnimate makes the circular
     * image replace the placeholder at once instead of fading over it.
     */
    public void loadCircleWithPlaceholder(Context mContext, String url, ImageView mImageView, int placeHolderImg) {
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;

            Glide.with(mContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions().placeholder(placeHolderImg).dontAnimate().circleCrop())
                    .into(mImageView);
        }
    }

    /**
     * Fragment variant of loadRoundedCorners. Because the request is bound to the fragment, it is
     * paused and cleared with the fragment's lifecycle rather than the Activity's.
     */
    public void loadRoundedCornersFragment(Fragment mContext, String url, int radius, ImageView view) {
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        // Glide rejects a fragment that is not attached, so the load starts only when the fragment
        // has an Activity and is added.
        if (mContext.getActivity() != null && mContext.isAdded()) {
            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;

            Glide.with(mContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions()
                            .transforms(
                                    new CenterCrop(),
                                    new g.a.a.a.j_2(radius, 0, g.a.a.a.j_2.b_2.ALL))
                    )
                    .into(view);
        }
    }


    /**
     * Fragment variant of loadCircle, with the same attached-fragment check before the request
     * starts.
     */
    public void loadCircleFragment(Fragment mContext, String url, ImageView mImageView) {
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (mContext.getActivity() != null && mContext.isAdded()) {
            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;
            Glide.with(mContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions().circleCrop())
                    .into(mImageView);
        }
    }

    /**
     * 无渐变加载
     */
    public void loadNoAnimate(Context mContext, String url, ImageView mImageView) {
        // Same as loadUrl except for dontAnimate, which sets the finished image at once instead of
        // fading it in.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;
            Glide.with(mContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .placeholder(R.drawable.holder_mj_normal)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(mImageView);
        }
    }


    /**
     * 图片缓存全部
     */
    public void loadAllCache(Context mContext, String url, ImageView mImageView) {
        // ALL disk caching keeps both the downloaded data and the resized result, so later loads
        // of the same URL at other sizes can decode from disk instead of downloading again.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }

        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;

            Glide.with(mContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(mImageView);
        }
    }

    /**
     * Gif 加载到ImageView中
     */
    public void loadGif(Context mContext, String url, ImageView mImageView) {
        // asGif decodes the response as an animated GIF. A URL that is not a GIF fails to load,
        // and because neither a placeholder nor an error image is set, the view is left without a
        // loaded image.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }

        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;
            Glide.with(mContext)
                    .asGif()
                    .load(fixedUrl)
                    .into(mImageView);
        }
    }


    /**
     * Applies the caller's bitmap transformation, then merges a second RequestOptions that adds
     * placeHolderImg. apply merges options rather than replacing them, so both take effect.
     * drawableCallback, when not null, receives the finished drawable just before Glide puts it
     * into mImageView.
     */
    public void loadWithTransformAndCallback(Context mContext, String url, ImageView mImageView, int placeHolderImg, DrawableCallback drawableCallback, Transformation<Bitmap> bitmapTransformations) {
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }

        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;

            Glide.with(mContext)
                    .load(fixedUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                        Target<Drawable> target, boolean isFirstResource
                        ) {
                            // Failures are not forwarded to drawableCallback, so a caller waiting
                            // on it gets no call when the load fails.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                        Target<Drawable> target, DataSource dataSource, boolean isFirstResource
                        ) {
                            // Returning false after the callback lets Glide still set the drawable
                            // into mImageView. Returning true would leave the view untouched.
                            if (drawableCallback != null) {
                                drawableCallback.onDrawableReady(resource);
                            }

                            return false;
                        }
                    })
                    .apply(RequestOptions.bitmapTransform(bitmapTransformations))
                    .apply(new RequestOptions().placeholder(placeHolderImg))
                    .into(mImageView);
        }
    }


    //4、RequestListener
    public void loadWithListener(Context mContext, String url, ImageView mImageView, RequestListener<Drawable> requstlistener) {
        // The caller's listener decides what happens: if it returns true from either callback,
        // Glide does not set the image or any error drawable into the view.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }

        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;
            Glide.with(mContext)
                    .load(fixedUrl)
                    .listener(requstlistener)
                    .into(mImageView);
        }
    }

    //5、placeholder 和 error
    public void loadWithPlaceholderAndError(Context mContext, String url, ImageView mImageView, int lodingImage, int errorImageView) {
        // lodingImage shows while loading, and errorImageView replaces it if the load fails. Both
        // are drawable resource ids.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }

        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;
            Glide.with(mContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions()
                            .placeholder(lodingImage)
                            .error(errorImageView))
                    .into(mImageView);
        }
    }

    //6、override
    public void loadResizedWithPlaceholderAndError(Context mContext, String url, int w, int h, ImageView mImageView, int lodingImage, int errorImageView) {
        // override fixes the decode size to w by h pixels instead of the view's measured size. For
        // example, 200 by 200 decodes a small bitmap even for a much larger view.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }

        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;
            Glide.with(mContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions()
                            .override(w, h)
                            .placeholder(lodingImage)
                            .error(errorImageView))
                    .into(mImageView);
        }
    }

    //7、Priority
    public void loadWithPriority(Context mContext, String url, ImageView mImageView) {
        // Priority.NORMAL is Glide's default priority, so this request is scheduled like the plain
        // loaders.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }

        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;
            Glide.with(mContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions().priority(Priority.NORMAL))
                    .into(mImageView);
        }
    }

    //8、override
    public void loadResized(Context mContext, String url, int w, int h, ImageView mImageView) {
        // Same as loadResizedWithPlaceholderAndError, but without the placeholder and error
        // images.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }

        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;
            Glide.with(mContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions().override(w, h))
                    .into(mImageView);
        }

    }


    /**
     * Issues the same GIF request as loadGif, with identical guards and URL rule.
     */
    public void loadGifFromUrl(Context mContext, String url, ImageView mImageView) {
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }

        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;

            Glide.with(mContext)
                    .asGif()
                    .load(fixedUrl)
                    .into(mImageView);
        }
    }

    //先使用thumbnail()方法显示缩略图，然后再加载原图.
    public void loadWithThumbnail(Context mContext, String url, ImageView view) {
        // thumbnail(0.1f) runs a parallel request at one tenth of the target size and shows it
        // until the full image arrives. A 1000-pixel-wide view first gets a 100-pixel-wide
        // version.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }

        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;

            Glide.with(mContext)
                    .load(fixedUrl)
                    .thumbnail(0.1f)
                    .into(view);
        }
    }

    /**
     * Adds placeHolderImg, which shows before the thumbnail arrives, and dontAnimate, so neither
     * the thumbnail nor the full image fades in.
     */
    public void loadWithThumbnailAndPlaceholder(Context mContext, String url, ImageView view, int placeHolderImg) {
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }

        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;

            Glide.with(mContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions()
                            .placeholder(placeHolderImg)
                            .dontAnimate()
                    )
                    .thumbnail(0.1f)
                    .into(view);
        }
    }


    /**
     * fitCenter
     *
     * @param fmContext  上下文
     * @param url        图片地址
     * @param view       图片控件
     */
    public void loadFitCenter(Context fmContext, String url, ImageView view) {
        // fitCenter scales the whole image to fit inside the view while keeping its aspect ratio,
        // so nothing is cropped. The guards match the other Activity loaders in one-line form.
        if (StringUtils.isStringEmpty(url)) return;
        if (fmContext == null) return;
        // 判断activity是否否活动或销毁
        if (!((Activity) fmContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) fmContext).isDestroyed())) {
            // Any string that contains https also contains http, so this test accepts the same
            // values as the single http test elsewhere.
            String fixedUrl = (url.contains("https") || url.contains("http"))
                    ? url
                    : "https://files.example/" + url;
            // fitCenter
            Glide.with(fmContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions().fitCenter())
                    .into(view);
        }
    }

    /**
     * Adds placeHolderImg and turns off the fade on top of the loadFitCenter request.
     */
    public void loadFitCenterWithPlaceholder(Context fmContext, String url, ImageView view, int placeHolderImg) {
        if (StringUtils.isStringEmpty(url)) return;
        if (fmContext == null) return;

        if (!((Activity) fmContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) fmContext).isDestroyed())) {

            String fixedUrl = (url.contains("https") || url.contains("http"))
                    ? url
                    : "https://files.example/" + url;

            // fitCenter ,dontAnimate
            Glide.with(fmContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions().fitCenter().placeholder(placeHolderImg).dontAnimate())
                    .into(view);
        }
    }

    /**
     * Same as loadFitCenterWithPlaceholder, plus the AUTOMATIC disk cache strategy, which is also
     * Glide's default.
     */
    public void loadFitCenterCached(Context fmContext, String url, ImageView view, int placeHolderImg) {
        if (StringUtils.isStringEmpty(url)) return;
        if (fmContext == null) return;
        // 判断activity是否否活动或销毁
        if (!((Activity) fmContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) fmContext).isDestroyed())) {
            String fixedUrl = (url.contains("https") || url.contains("http"))
                    ? url
                    : "https://files.example/" + url;
            // fitCenter ,dontAnimate
            Glide.with(fmContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions()
                            .fitCenter()
                            .placeholder(placeHolderImg)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    )
                    .into(view);
        }
    }

    /**
     * Fragment counterpart of loadFitCenterCached; the load starts only when the fragment is
     * attached to an Activity.
     */
    public void loadFitCenterFragment(Fragment fmContext, String url, ImageView view, int placeHolderImg) {
        if (StringUtils.isStringEmpty(url)) return;
        if (fmContext == null) return;
        // 判断fragment是否已添加到activity
        if (fmContext.getActivity() != null && fmContext.isAdded()) {
            String fixedUrl = (url.contains("https") || url.contains("http"))
                    ? url
                    : "https://files.example/" + url;
            // fitCenter  ,dontAnimate
            Glide.with(fmContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions()
                            .fitCenter()
                            .placeholder(placeHolderImg)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    )
                    .into(view);
        }
    }

    /**
     * Reports the outcome of saving downloaded bytes. saveBytesToSdCard calls exactly one of its
     * two methods whenever it returns normally, and downloadBytes covers the thrown case with
     * onFailure.
     */
    public interface ImageDownloadListener {
        /**
         * Receives the full path of the file just written.
         */
        void onSuccess(String filepath);

        /**
         * Called when external storage is not mounted, or when the write threw inside
         * downloadBytes.
         */
        void onFailure();

    }

    /**
     * 加载图片为Bitmap，并调用接口
     */
    public void loadBitmapFromUri(final Context mContext, Uri textUri, final BitmapCallback bitmapCallBack) {
        // Unlike the URL loaders, this checks only isDestroyed, and only on API 17 and later.
        // There is no null, finishing or empty check, so mContext must be a non-null Activity.
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) mContext).isDestroyed()) {
                return;
            }
        }
        // The bitmap reaches bitmapCallBack at the size the target requests, which is the original
        // size. A failed load produces no callback at all.
        Glide.with(mContext)
                .asBitmap()
                .load(textUri)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (bitmapCallBack != null) {
                            bitmapCallBack.callback(bitmap);
                        }
                    }
                });
    }

    /**
     * 加载图片为Bitmap，并调用接口
     */
    public void loadBitmapWithCallback(final Context mContext, String imgUrl, final BitmapCallback bitmapCallBack) {
        // Same as loadBitmapFromUri but with a string model. imgUrl is not prefixed with the base
        // address, so it must already be a complete address.
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) mContext).isDestroyed()) {
                return;
            }
        }
        Glide.with(mContext)
                .asBitmap()
                .load(imgUrl)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (bitmapCallBack != null) {
                            bitmapCallBack.callback(bitmap);
                        }
                    }
                });

    }

    /**
     * Glide's clearDiskCache must run off the main thread. On the main thread the work moves to a
     * new thread and this method returns before the cache is cleared; on any other thread it runs
     * inline and blocks the caller.
     */
    public void clearAllCache(final Context context) {
        try {
            //非主线程
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Glide.get(context).clearDiskCache();
            } else {
                // Each main-thread call starts its own thread, and nothing waits for it or reports
                // when it ends.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 暂停请求
     */
    public void pauseRequests2(Context mContext) {
        // Pauses this Activity's Glide requests until resumeRequests2 is called for the same
        // Activity. The call is skipped for a null, finishing or destroyed Activity.
        if (mContext != null) {
            if (!((Activity) mContext).isFinishing()
                    && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

                Glide.with(mContext).pauseRequests();
            }
        }
    }

    /**
     * Clears Glide's disk cache, possibly on a background thread, and its memory cache, but only
     * when called on the main thread. It then deletes image_manager_disk_cache under the external
     * cache directory. The background disk clear may still be running while that deletion happens.
     */
    public void clearCache(Context context) {
        clearAllCache(context);
        clearMemoryCache(context);
        // deleteFolder true also removes the folder itself once its contents are gone.
        deleteFile(context.getExternalCacheDir() + "/image_manager_disk_cache", true);
    }

    /**
     * 预加载图片
     */
    public void preloadImage(Context mContext, String url) {
        // preload fetches the image into Glide's caches without any view, so a later load of the
        // same URL with matching options can come from cache. The url is passed unchanged and is
        // not checked for emptiness.
        if (mContext != null) {
            if (!((Activity) mContext).isFinishing()
                    && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

                Glide.with(mContext)
                        .load(url)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).preload();

            }
        }
    }

    /**
     * Glide allows clearMemory only on the main thread, so from any other thread this method does
     * nothing.
     */
    public void clearMemoryCache(Context context) {
        // 只能在主线程清理内存缓存
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复请求
     */
    public void resumeRequests2(Context mContext) {
        // Counterpart of pauseRequests2 with the same Activity checks. Requests paused on an
        // Activity that is now finishing are not resumed here.
        if (mContext != null) {
            if (!((Activity) mContext).isFinishing()
                    && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

                Glide.with(mContext).resumeRequests();
            }
        }
    }


    /**
     * 保存bytes到手机存储
     *
     * @param context  上下文
     * @param filename 文件名
     * @param bytes    图片数据bytes
     * @throws Exception
     */
    public void saveBytesToSdCard(Context context, String filename, byte[] bytes, ImageDownloadListener downloadListener) throws Exception {

        // Writes only when external storage is mounted. The file goes into a fixed folder under
        // the storage root, which is created with its parents if missing. downloadListener is
        // called without a null check, so it must not be null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            String path = Environment.getExternalStorageDirectory()
                    .getCanonicalPath() + "/sampleapp";

            File dir = new File(path);

            if (!dir.exists()) {
                dir.mkdirs();
            }
            String filePath = path + "/" + filename;

            // An existing file with the same name is overwritten. If opening or writing throws,
            // the exception propagates to the caller and no listener method runs here.
            FileOutputStream fos = new FileOutputStream(filePath);
            fos.write(bytes);
            fos.close();
            LogUtils.log("savaFileToSD", "图片已成功保存到" + filePath);

            // Success is reported on the calling thread, after the stream is closed.
            downloadListener.onSuccess(filePath);
        } else {
            LogUtils.log("savaFileToSD", "SD卡不存在或者不可读写");
            downloadListener.onFailure();
        }
    }

    /**
     * 获取Glide缓存大小
     */
    public String getCacheSize(Context context) {
        // Measures image_manager_disk_cache under the app's internal cache directory and formats
        // the total. For example, 1536 bytes gives 1.50KB, and a missing folder gives 0.0B through
        // calculateFolderSize.
        String sdCachePath = context.getCacheDir() + "/image_manager_disk_cache";
        try {
            File file = new File(sdCachePath);
            long size = calculateFolderSize(file);
            return formatFileSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 图片保存到相册
     *
     * @param context 上下文
     * @param bmp     图片bitmap
     */
    public void saveBitmapToAlbum(Context context, Bitmap bmp) {
        // A null context returns without touching the loading indicator. Every later exit shows a
        // toast and calls dismissLoading on the LoadingManager instance.
        if (context == null) {
            return;
        }
        if (!StringUtils.isStringNotEmpty(Environment.getExternalStorageDirectory() + "/sampleapp/imageloadCache")) {
            SmsCodeTimer.showToast("保存失败", 1);
            LoadingManager.getInstance().dismissLoading();
            return;
        }
        // mkdir creates only this last folder level, under the external storage root.
        File dirFile = new File(Environment.getExternalStorageDirectory(), "sampleapp");
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }

        // Names the file from the current time in milliseconds plus .jpg; a clock value of 123456,
        // for example, gives 123456.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(dirFile, fileName);
        FileOutputStream fos;

        try {
            fos = new FileOutputStream(file);
            // JPEG at quality 100 keeps the most detail, but any transparency in bmp is lost
            // because JPEG has no alpha channel.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            SmsCodeTimer.showToast("保存失败", 1);
            LoadingManager.getInstance().dismissLoading();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            SmsCodeTimer.showToast("保存失败", 1);
            LoadingManager.getInstance().dismissLoading();
            return;
        }
        try {
            // insertImage adds a copy of the file to the system image store. A
            // FileNotFoundException there is only logged, and the flow still reports success
            // below.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));

        // The success toast and the dismissal run even if the gallery insert failed, because only
        // the file write can end the method early.
        SmsCodeTimer.showToast("已保存到手机相册", 1);
        LoadingManager.getInstance().dismissLoading();
    }

    /**
     * 获取bytes
     *
     * @param context  上下文
     * @param filename 文件名
     * @param url      文件网络地址
     */
    public void downloadBytes(final Context context, final String filename, String url, final ImageDownloadListener imageDownloadlistener) {
        // Uses the same API 17+ destroyed check as the bitmap loaders, and url is passed
        // unchanged. Glide delivers the image as raw bytes, which are then written as filename on
        // external storage. If the load fails, onResourceReady never runs and the listener hears
        // nothing.
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        Glide.with(context)
                .as(byte[].class)
                .load(url)
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] bytes, Transition<? super byte[]> transition) {
                        // saveBytesToSdCard calls the listener itself on success or when storage
                        // is unmounted. Only a thrown exception becomes onFailure here, guarded by
                        // a null check.
                        try {
                            // Exceptions from the write are logged and reported through onFailure.
                            saveBytesToSdCard(context, filename, bytes, imageDownloadlistener);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (imageDownloadlistener != null) {
                                imageDownloadlistener.onFailure();
                            }
                        }

                    }
                });
    }

    /**
     * Loads an animated GIF from a drawable resource id and scales it with fitCenter. resourceId
     * is not checked, so 0 is passed straight to Glide.
     */
    public void loadGifResource(Context mContext, int resourceId, ImageView mImageView) {
        if (mContext == null) {
            return;
        }

        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {
            Glide.with(mContext)
                    .asGif()
                    .load(resourceId)
                    .apply(new RequestOptions().fitCenter())
                    .into(mImageView);

        }
    }

    /**
     * @param fmContext  上下文
     * @param centerCrop 图片地址
     * @param view       图片控件
     */
    public void loadUriCentered(Context fmContext, Uri centerCrop, ImageView view) {
        // Only the destroyed check applies. The parameter named centerCrop holds the Uri to load,
        // and the result is center-cropped into view.
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) fmContext).isDestroyed()) {
                return;
            }
        }
        // centerCrop
        Glide.with(fmContext)
                .load(centerCrop)
                .apply(new RequestOptions().centerCrop())
                .into(view);
    }

    /**
     * fitCenter
     *
     * @param fmContext  上下文
     * @param centerCrop 图片地址
     * @param view       图片控件
     */
    public void loadFitCenterDefault(Context fmContext, String centerCrop, ImageView view) {
        // Behaves like loadFitCenter, with the URL passed in the parameter named centerCrop.
        if (StringUtils.isStringEmpty(centerCrop)) return;
        if (fmContext == null) return;
        // 判断activity是否否活动或销毁
        if (!((Activity) fmContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) fmContext).isDestroyed())) {
            String fixedUrl = (centerCrop.contains("https") || centerCrop.contains("http"))
                    ? centerCrop
                    : "https://files.example/" + centerCrop;
            // fitCenter
            Glide.with(fmContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions().fitCenter())
                    .into(view);
        }
    }

    /**
     * fragment
     * 内容详情，正常加载
     */
    public void loadFragmentCached(Fragment mContext, String url, ImageView mImageView) {
        // Fragment version of the plain AUTOMATIC-cached load. It starts only when the fragment is
        // attached, and its lifecycle follows the fragment.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }

        if (mContext.getActivity() != null && mContext.isAdded()) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;
            Glide.with(mContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(mImageView);

        }
    }

    /**
     * activity,无渐变加载
     */
    public void loadCenterCropNoAnimate(Context mContext, String url, ImageView mImageView) {
        // Center-cropped, with no fade and AUTOMATIC disk caching; the guards and URL rule match
        // loadUrl.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;
            Glide.with(mContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    )
                    .into(mImageView);
        }
    }

    /**
     * 淡入淡出加载
     *
     * @param fmContext           上下文
     * @param url                 图片url地址
     * @param drawableOrAnimation 未使用
     * @param holdDownIvSlt       图片控件
     */
    public void loadCrossFade(Context fmContext, String url, int drawableOrAnimation, ImageView holdDownIvSlt) {
        // withCrossFade fades the new image in over whatever the view showed before, using Glide's
        // default cross-fade duration.
        if (StringUtils.isStringEmpty(url)) return;
        if (fmContext == null) return;
        // 判断activity是否否活动或销毁
        if (!((Activity) fmContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) fmContext).isDestroyed())) {
            String fixedUrl = (url.contains("https") || url.contains("http"))
                    ? url
                    : "https://files.example/" + url;
            // 淡入淡出效果
            Glide.with(fmContext)
                    .load(fixedUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holdDownIvSlt);
        }
    }

    /**
     * Rejects resource id 0, which Android never assigns to a resource, and a null context. It
     * then checks finishing and, on API 17 and later, destroyed in separate steps before decoding
     * the resource to a Bitmap for calBack.
     */
    public void loadLocalBitmap(Context mContext, int locahImgRes, final BitmapCallback calBack) {

        if (locahImgRes == 0 || mContext == null) {
            return;
        }
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) mContext).isDestroyed()) {
                return;
            }
        }
        Glide.with(mContext)
                .asBitmap()
                .load(locahImgRes)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (calBack != null) {
                            calBack.callback(bitmap);
                        }
                    }
                });
    }

    /**
     * Decodes the remote image to a Bitmap at the size the target requests and hands it to
     * bitmapCallBack. The target draws nothing itself, so placeHolderImg does not reach the screen
     * through it.
     */
    public void loadBitmapWithPlaceholder(Context mContext, String url, int placeHolderImg, final BitmapCallback bitmapCallBack) {

        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;

            Glide.with(mContext)
                    .asBitmap()
                    .load(fixedUrl)
                    .apply(new RequestOptions()
                            .placeholder(placeHolderImg))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            if (bitmapCallBack != null) {
                                bitmapCallBack.callback(bitmap);
                            }
                        }
                    });
        }
    }

    /**
     * 图片设置为指定View的背景
     *
     * @param mContext 上下文
     * @param imgUrl   图片URL地址
     * @param view     View
     */
    public void loadBackground(final Context mContext, String imgUrl, final View view) {

        // Any View can receive the image, not only an ImageView. The loaded drawable is set with
        // setBackground, which needs API 16 or later, and is stretched to the view's bounds like
        // any background.
        if (StringUtils.isStringEmpty(imgUrl)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = imgUrl.contains("http")
                    ? imgUrl
                    : "https://files.example/" + imgUrl;
            Glide.with(mContext)
                    .load(fixedUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            view.setBackground(resource);
                        }
                    });
        }

    }

    /**
     * 无渐变加载
     */
    public void loadBitmapNoAnimate(Context mContext, String url, final BitmapCallback callback) {
        // Bitmap version of loadNoAnimate: the decoded bitmap goes to callback instead of into a
        // view, and nothing is delivered on failure.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;
            Glide.with(mContext)
                    .asBitmap()
                    .load(fixedUrl)
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            if (callback != null) {
                                callback.callback(bitmap);
                            }
                        }
                    });
        }
    }

    /**
     * fragment,加载图片为Bitmap
     */
    public void loadBitmapFragment(Fragment mContext, String url, final BitmapCallback bitmapCallBack) {

        // Fragment version of the bitmap callback load. It starts only when the fragment is
        // attached, and the request is cleared with the fragment's lifecycle.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }

        if (mContext.getActivity() != null && mContext.isAdded()) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;
            Glide.with(mContext)
                    .asBitmap()
                    .load(fixedUrl)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            if (bitmapCallBack != null) {
                                bitmapCallBack.callback(bitmap);
                            }
                        }
                    });
        }
    }

    /**
     * Decodes to a Bitmap with fitCenter, measured against the size the target reports, and
     * AUTOMATIC caching, then hands it to callback.
     */
    public void loadBitmapCenterWithPlaceholder(Context mContext, String url, int placeHolderImg, final BitmapCallback callback) {
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;
            Glide.with(mContext)
                    .asBitmap()
                    .load(fixedUrl)
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .fitCenter()
                            .placeholder(placeHolderImg)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            if (callback != null) {
                                callback.callback(bitmap);
                            }
                        }
                    });
        }
    }

    /**
     * Same as loadBitmapCenterWithPlaceholder, but without the placeholder and dontAnimate.
     */
    public void loadBitmapFitCenter(Context mContext, String url, final BitmapCallback callback) {
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;
            Glide.with(mContext)
                    .asBitmap()
                    .load(fixedUrl)
                    .apply(new RequestOptions()

                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            if (callback != null) {
                                callback.callback(bitmap);
                            }
                        }
                    });
        }
    }

    /**
     * 加载本地图片文件并应用变换
     *
     * @param fmContext               上下文
     * @param file                    图片文件
     * @param view                    图片控件
     * @param bitmapTransformations   图片变换
     */
    public void loadFile(Context fmContext, File file, ImageView view, Transformation<Bitmap> bitmapTransformations
    ) {
        // Only the destroyed check guards the context. A file that does not exist or has zero
        // length is skipped before Glide is called, and file must not be null because exists is
        // called on it.
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) fmContext).isDestroyed()) {
                return;
            }
        }
        if (!file.exists() || file.length() <= 0) return;
        // The caller's transformation is applied first. The shared placeholder and dontAnimate are
        // merged on top without replacing it.
        Glide.with(fmContext)
                .load(file)
                .apply(RequestOptions.bitmapTransform(bitmapTransformations))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.holder_mj_normal)
                        .dontAnimate())
                .into(view);
    }

    /**
     * @param fmContext               上下文
     * @param url                     图片网络URL
     * @param view                    图片显示控件
     * @param bitmapTransformations   图片变换
     */
    public void loadWithTransformation(Context fmContext, String url, ImageView view, Transformation<Bitmap> bitmapTransformations
    ) {
        // Applies the caller's transformation to a remote image. Because a transformation is set
        // explicitly, the ImageView's scale type no longer chooses Glide's crop or fit.
        if (StringUtils.isStringEmpty(url)) return;
        if (fmContext == null) return;
        // 判断activity是否否活动或销毁
        if (!((Activity) fmContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) fmContext).isDestroyed())) {
            String fixedUrl = (url.contains("https") || url.contains("http"))
                    ? url
                    : "https://files.example/" + url;
            Glide.with(fmContext)
                    .load(fixedUrl)
                    .apply(RequestOptions.bitmapTransform(bitmapTransformations))
                    .into(view);
        }

    }

    /**
     * 淡入淡出加载模糊图片
     *
     * @param fmContext            上下文
     * @param url                  图片网络URL
     * @param view                 图片显示控件
     */
    public void loadCrossFadeBlur(Context fmContext, String url, ImageView view) {
        // Fades in over 300 milliseconds and runs the image through b_2, built with 4, as its only
        // bitmap transformation, so the view's scale type does not pick the crop.
        if (StringUtils.isStringEmpty(url)) return;
        if (fmContext == null) return;
        // 判断activity是否否活动或销毁
        if (!((Activity) fmContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) fmContext).isDestroyed())) {
            String fixedUrl = (url.contains("https") || url.contains("http"))
                    ? url
                    : "https://files.example/" + url;
            // 淡入淡出效果
            Glide.with(fmContext)
                    .load(fixedUrl)
                    .transition(new DrawableTransitionOptions().crossFade(300))
                    .apply(RequestOptions.bitmapTransform(new g.a.a.a.b_2(4))
                    )
                    .into(view);
        }
    }

    /**
     * 跳过内存缓存加载图片
     *
     * @param mContext   上下文
     * @param url        图片地址
     * @param mImageView 图片控件
     */
    public void loadSkipMemoryCache(final Context mContext, String url, ImageView mImageView) {
        // skipMemoryCache(true) neither reads from nor writes to the memory cache, so every call
        // decodes again from disk or network.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;
            Glide.with(mContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                    )

                    .into(mImageView);
        }
    }

    /**
     * form a SimpleTarget
     */
    public void loadIntoDrawableTarget(Context mContext, String url, SimpleTarget<Drawable> simpleTarget) {
        // Typed Drawable variant of loadIntoTarget that also center-crops. The crop uses whatever
        // size the given target reports to Glide.
        if (StringUtils.isStringEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (!((Activity) mContext).isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !((Activity) mContext).isDestroyed())) {

            String fixedUrl = url.contains("http")
                    ? url
                    : "https://files.example/" + url;

            Glide.with(mContext)
                    .load(fixedUrl)
                    .apply(new RequestOptions().centerCrop())
                    .into(simpleTarget);
        }
    }

}
