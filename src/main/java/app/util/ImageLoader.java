/*
 * Wraps Glide image requests behind one lazily created ImageLoader instance, and adds helpers that
 * measure and clear the image caches and save images to external storage. Most load methods first
 * run the same gate: they return quietly on an empty url, a null, finishing or destroyed Activity,
 * or a fragment that is not attached. They then join relative paths to a fixed base address and
 * hand the url to one Glide chain with options specific to that method. Results go into an
 * ImageView or a View background, or to a BitmapCallback, DrawableCallback, SimpleTarget or
 * SaveCallback supplied by the caller. Cache clearing is split by thread: memory clearing runs
 * only on the main thread, and disk clearing is moved off it.
 */
package app.util;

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

import androidx.annotation.Nullable;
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

import app.callback.image.DrawableCallback;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * glide对应操作方法封装
 */
public class ImageLoader {

    /**
     * Holds the shared instance that getInstance returns, and stays null until the first call. The
     * class has no other fields, so the methods share only Glide's own state.
     */
    public static ImageLoader instance = null;

    /**
     * Creates the instance on the first call and returns the same object on later calls, unless
     * the public field is reassigned from outside.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Fragment form of loadCircleCrop. Glide.with(fragment) ties the request to the fragment's
     * lifecycle, so the request is paused and cleared along with the fragment.
     */
    public void loadCircleFragment(Fragment fragment, String url, ImageView imageView) {
        // The three early returns stop Glide.with(fragment) from running on a fragment that has no
        // host activity or is not added, because Glide needs an attached fragment to bind the
        // request to.
        if (CommonUtils.isNullOrEmpty(url) || fragment == null) {
            return;
        }
        if (fragment.getActivity() == null) {
            return;
        }
        if (!fragment.isAdded()) {
            return;
        }
        // A url that contains "http" anywhere is used unchanged. Any other url is treated as a
        // relative path and appended to the fixed base, so "avatar/1.png" becomes the base
        // followed by "avatar/1.png".
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        // circleCrop scales and crops the image to a circle and leaves the corners transparent.
        Glide.with(fragment)
                .load(url)
                .apply(new RequestOptions().circleCrop())
                .into(imageView);
    }

    /**
     * 慢慢显示图片  300ms
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void loadCrossFade(Context context, String url, ImageView imageView) {
        // The guards run in a fixed order: empty url, null context, finishing activity, then
        // destroyed activity. Each one ends the call without touching the ImageView. The same gate
        // repeats in most of the methods below.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        // The cast requires the context to be an Activity. An application or service context
        // throws ClassCastException here, before any load starts.
        if (((Activity) context).isFinishing()) {
            return;
        }
        // isDestroyed exists only from API 17 onward, hence the version check. Glide refuses to
        // start a load for a destroyed Activity, so this check keeps that case out.
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        // Fades in over 300 ms.
        Glide.with(context).load(url).transition(new DrawableTransitionOptions().crossFade(300)).
                into(imageView);
    }

    /**
     * 加载图片 跳过内存缓存
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void loadNoMemoryCache(Context context, String url, ImageView imageView) {
        // skipMemoryCache(true) keeps this result out of the in-memory cache and does not read
        // from that cache. Each call therefore decodes again from the disk cache or the network,
        // while disk caching stays at Glide's default.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context).load(url).apply(new RequestOptions().skipMemoryCache(true)).into(imageView);
    }

    /**
     * 停止加载
     *
     * @param context
     */
    public void pauseRequests2(Context context) {
        // Pauses every request of the RequestManager bound to this activity. Those requests stay
        // paused until resumeRequests2 is called for the same activity, so the two calls are meant
        // to be used as a pair.
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        Glide.with(context).pauseRequests();
    }

    /**
     * 恢复所有请求
     *
     * @param context
     */
    public void resumeRequests2(Context context) {
        // Resumes the requests that pauseRequests2 paused on the same activity's RequestManager.
        // Like pause, it does nothing for a finishing or destroyed activity.
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        Glide.with(context).resumeRequests();
    }

    /**
     * 不带动画的方式加载图片
     */
    public void loadWithoutAnimation(Context context, String url, ImageView imageView) {
        // dontAnimate drops the default transition, so the loaded image replaces the
        // holder_mj_normal placeholder at once. AUTOMATIC lets Glide choose, per source, what it
        // writes to disk.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.holder_mj_normal)
                .dontAnimate()).into(imageView);
    }

    /**
     * DiskCacheStrategy.ALL writes both the original data and the decoded, transformed resource to
     * disk. A later load of the same url can then skip the network even when it asks for another
     * size.
     */
    public void loadCacheAll(Context context, String url, ImageView imageView) {
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
    }

    /**
     * 加载gif图片 loadGif
     */
    public void loadGif(Context context, String url, ImageView imageView) {
        // asGif decodes the data as an animated GIF. If the url points to an image that is not a
        // GIF, the load fails instead of showing a still bitmap.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /**
     * 请求带优先级
     */
    public void loadPriority(Context context, String url, ImageView imageView) {
        // Glide uses the priority to order requests that are waiting to start, and NORMAL places
        // this one between the low and high levels.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context).load(url).apply(new RequestOptions().priority(Priority.NORMAL)).into(imageView);
    }

    /**
     * 加载gif图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void loadGifDefault(Context context, String url, ImageView imageView) {
        // Builds the same request as loadGif: asGif with no placeholder and no other options.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /**
     * thumbnail（）列表缩略图
     */
    public void loadThumbnail(Context context, String url, ImageView imageView) {
        // thumbnail(0.1f) starts a second request for the same url at one tenth of the target size
        // and shows it until the full image is ready. For a 600 by 400 view, the thumbnail is
        // decoded at about 60 by 40.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context).load(url).thumbnail(0.1f).into(imageView);
    }

    /**
     * fitCenter（）完整的显示图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void loadFitCenter(Context context, String url, ImageView imageView) {
        // fitCenter scales the whole image into the view's bounds and keeps its aspect ratio.
        // Nothing is cropped, and empty bands may remain on two sides.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context).load(url).apply(new RequestOptions().fitCenter()).into(imageView);
    }

    /**
     * 预加载图片
     */
    public void preloadImage(Context context, String url) {
        // This method has no empty-url check and no base prefix, so url reaches Glide as given.
        // preload() fetches and decodes the image at its original size without any view, and with
        // AUTOMATIC the data of a remote source is kept on disk for later loads.
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .preload();
    }

    /**
     * 带默认占位图加载图片
     */
    public void loadPlaceholder(Context context, String url, ImageView imageView) {
        // The placeholder shows from the start of the request until the image arrives. It also
        // stays on failure, because no error drawable is set and Glide then falls back to the
        // placeholder.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        //使用 Request Option 去改变加载的行为和显示的图片
        Glide.with(context).load(url)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.holder_mj_normal))
                .into(imageView);
    }

    /**
     * circleCrop（）圆形显示
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void loadCircleCrop(Context context, String url, ImageView imageView) {
        // Uses the same circle crop as loadCircleFragment, but the request is bound to the
        // activity's lifecycle through the Context.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        //使用 Request Option 去改变加载的行为和显示的图片
        Glide.with(context).load(url).apply(new RequestOptions().circleCrop()).into(imageView);
    }

    /**
     * 图片完整显示带占位图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param placeHolder
     */
    public void loadPlaceholderFit(Context context, String url, ImageView imageView, int placeHolder) {
        // placeHolder is a drawable resource id. dontAnimate makes the fitted image replace it
        // without a cross-fade.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context).load(url).apply(new RequestOptions().fitCenter().placeholder(placeHolder).dontAnimate()).into(imageView);
    }

    /**
     * 圆形显示带占位图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param placeHolder
     */
    public void loadCirclePlaceholder(Context context, String url, ImageView imageView, int placeHolder) {
        // placeholder, dontAnimate and circleCrop are independent settings merged into one
        // RequestOptions, so their order does not matter. The placeholder is not circle-cropped,
        // because transformations apply only to the loaded image.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions()
                        .placeholder(placeHolder)
                        .dontAnimate()
                        .circleCrop())//圆
                .into(imageView);
    }

    /**
     * Combines the one-tenth thumbnail of loadThumbnail with a placeholder. The placeholder shows
     * until either the thumbnail or the full image is ready, whichever arrives first.
     */
    public void loadThumbnailPlaceholder(Context context, String url, ImageView imageView, int placeHolder) {
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeHolder).dontAnimate()).thumbnail(0.1f).into(imageView);
    }

    /**
     * 图片完整显示
     */
    public void loadCenterFit(Context context, String url, ImageView imageView) {
        // Builds the same request as loadFitCenter.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context).load(url).apply(new RequestOptions().fitCenter()).into(imageView);
    }

    /**
     * 获取图片缓存大小
     */
    public String getCacheSize(Context context) {
        // Sums every file under Glide's default internal disk cache folder and formats the total
        // with formatSize; for example, 1,572,864 bytes gives "1.50MB". A missing folder gives
        // "0.0B", because getDirectorySize catches its own failure. Anything thrown here, such as
        // from a null context, yields an empty string.
        try {
            return formatSize(getDirectorySize(new File(context.getCacheDir() + "/image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 缓存
     */
    public void loadPlaceholderDiskCache(Context context, String url, ImageView imageView, int placeHolder) {
        // Builds the same request as loadPlaceholderFit, with the AUTOMATIC disk cache strategy
        // stated explicitly.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context).load(url).apply(new RequestOptions().fitCenter().placeholder(placeHolder).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(imageView);
    }

    /**
     * transform实现圆角
     */
    public void loadCropTransform(Context context, String url, int diameter, ImageView imageView) {
        // transforms runs CenterCrop first and RoundedCornersTransformation second, so the
        // rounding falls on the cropped edges the view actually shows. In the reverse order, the
        // crop would cut away corners that had already been rounded. diameter is passed as the
        // corner radius, with zero margin, on all four corners.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        RequestOptions requestOptions = new RequestOptions().
                transforms(new CenterCrop(), new RoundedCornersTransformation(diameter, 0, RoundedCornersTransformation.CornerType.ALL));
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Glide 加载uri
     *
     * @param context
     * @param uri
     * @param imageView
     */
    public void loadUri(Context context, Uri uri, ImageView imageView) {
        // Only isDestroyed guards this method, with no null or finishing check before the cast.
        // centerCrop fills the view and cuts off whatever overflows.
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        Glide.with(context).load(uri).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    /**
     * 加载bitmap
     *
     * @param context
     * @param url
     * @param callback
     */
    public void loadBitmapCallback(Context context, String url, BitmapCallback callback) {
        // Only the destroyed check runs here, and the url is not prefixed, so it must already be
        // something Glide can load. The anonymous SimpleTarget receives the bitmap at its original
        // size and passes it to callback. On failure, nothing is called.
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.callback(resource);
                        }
                    }
                });
    }

    /**
     * @param fragment
     * @param url
     * @param imageView
     */
    public void loadFragmentDiskCache(Fragment fragment, String url, ImageView imageView) {
        // Fragment-bound form of a plain url load with AUTOMATIC disk caching.
        if (CommonUtils.isNullOrEmpty(url) || fragment == null) {
            return;
        }
        if (fragment.getActivity() == null) {
            return;
        }
        if (!fragment.isAdded()) {
            return;
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(fragment).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(imageView);
    }

    /**
     * 加载到指定的Target
     */
    public void loadIntoTarget(Context context, String url, SimpleTarget target) {
        // target is a raw SimpleTarget, and load(url) without as... produces a Drawable, so that
        // is the type the target receives. The target gets any failure or placeholder callbacks it
        // overrides.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(target);
    }

    /**
     * clearMemoryCache
     *
     * @param context
     */
    public void clearMemoryCache(Context context) {
        // Glide requires clearMemory to run on the main thread. A call from another thread
        // therefore does nothing here, and any exception thrown is printed.
        try {
            //判断是不是在主线程
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载 资源 gif图
     *
     * @param context
     * @param id
     */
    public void loadResourceGif(Context context, int id, ImageView imageView) {
        // Loads a GIF from a resource id, so there is no url gate and no prefix. The id must name
        // an animated GIF resource, or the asGif decode fails.
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        Glide.with(context)
                .asGif()
                .load(id).apply(new RequestOptions().fitCenter()).into(imageView);
    }

    /**
     * 指定加载尺寸
     *
     * @param context
     * @param url
     * @param width
     * @param height
     * @param imageView
     */
    public void loadOverrideSize(Context context, String url, int width, int height, ImageView imageView) {
        // override decodes for a fixed width by height box instead of the view's measured size.
        // For example, override(200, 100) decodes for 200 by 100 whatever size the ImageView has.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context).load(url).apply(new RequestOptions().override(width, height)).into(imageView);
    }

    /**
     * centerCrop fills the view and cuts off overflow. dontAnimate removes the fade, and AUTOMATIC
     * keeps Glide's per-source choice of disk caching.
     */
    public void loadCenterCropDisk(Context context, String url, ImageView imageView) {
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(imageView);
    }

    /**
     * 图片加载失败展示失败图
     *
     * @param context
     * @param url
     * @param imageView
     * @param placeHolder
     * @param errorId
     */
    public void loadPlaceholderError(Context context, String url, ImageView imageView, int placeHolder, int errorId) {
        // errorId replaces the image when the load fails, and placeHolder shows while the load is
        // pending.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context).load(url).apply(new RequestOptions()
                .placeholder(placeHolder)
                .error(errorId)).into(imageView);
    }

    /**
     * 加载 bitmap
     */
    public void loadBitmapFit(Context context, String url, BitmapCallback callback) {
        // Bitmap counterpart of loadFitCenter. Unlike loadBitmapCallback, it runs the full gate
        // and prefixes relative urls. The callback fires only when the load succeeds.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.callback(resource);
                        }
                    }
                });
    }

    /**
     * 自定义加载尺寸和占位图片和失败图片
     *
     * @param context
     * @param url
     * @param width
     * @param height
     * @param imageView
     * @param placeHolder
     * @param errorId
     */
    public void loadOverridePlaceholderError(Context context, String url, int width, int height,
                                             ImageView imageView, int placeHolder, int errorId) {
        // Combines a fixed decode size with placeholder and error drawables. override resizes only
        // the loaded image; the placeholder and error images are shown as they are.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }

        Glide.with(context).load(url).apply(new RequestOptions()
                .placeholder(placeHolder)
                .override(width, height)
                .error(errorId)).into(imageView);
    }

    /**
     * 加载 bitmap 带占位图
     */
    public void loadBitmapPlaceholder(Context context, String url, int placeHolder, BitmapCallback callback) {
        // Uses the same bitmap-to-callback path as loadBitmapFit, adding dontAnimate and a
        // placeholder to the options.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().dontAnimate().fitCenter().placeholder(placeHolder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.callback(resource);
                        }
                    }
                });
    }

    /**
     * 渐渐显示图片
     *
     * @param imageView
     */
    public void loadCrossFadeImage(Context context, String url, int placeHolder, ImageView imageView) {
        // withCrossFade fades the new image in using Glide's default cross-fade duration.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context).
                load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Fragment-bound form of loadCropTransform, with the same CenterCrop then rounded-corners
     * pair, where diameter is the corner radius.
     */
    public void loadFragmentTransform(Fragment fragment, String url, int diameter, ImageView imageView) {
        if (CommonUtils.isNullOrEmpty(url) || fragment == null) {
            return;
        }
        if (fragment.getActivity() == null) {
            return;
        }
        if (!fragment.isAdded()) {
            return;
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        RequestOptions requestOptions = new RequestOptions().
                transforms(new CenterCrop(), new RoundedCornersTransformation(diameter, 0, RoundedCornersTransformation.CornerType.ALL));
        Glide.with(fragment).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * clearCaches
     *
     * @param context
     */
    public void clearCaches(Context context) {
        //删除图片磁盘缓存
        clearDiskCache2(context);
        //clearCacheMemory
        clearMemoryCache(context);
        // clearDiskCache2 returns without waiting for its thread, so the disk clear may still be
        // running when this line starts. deleteFiles then removes the folder of this name under
        // the external cache directory, deleting its contents first and the folder last.
        deleteFiles(context.getExternalCacheDir() + "/image_manager_disk_cache", true);
    }

    /**
     * 使用指定的变换加载图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void loadTransformed(Context context, String url, ImageView imageView, Transformation<Bitmap> transformation) {
        // bitmapTransform builds options that hold only the given transformation. Because a
        // transformation is set, Glide does not add its own crop or fit for the ImageView's scale
        // type, so this transformation alone shapes the result.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }

        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(transformation)).into(imageView);
    }


    /**
     * loadFileTransform
     *
     * @param context
     * @param url
     * @param imageView
     * @param transformation
     */
    public void loadFileTransformed(Context context, File url, ImageView imageView, Transformation<Bitmap> transformation) {
        // Only isDestroyed is checked. The later file check loads the file only when it exists and
        // is non-empty; otherwise the view keeps whatever it already showed.
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (url.exists() && url.length() > 0) {
            // The second apply merges the placeholder and dontAnimate onto the first options, so
            // the transformation set by the first apply remains in force.
            Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(transformation))
                    .apply(new RequestOptions().placeholder(R.drawable.holder_mj_normal).dontAnimate())
                    .into(imageView);
        }
    }

    /**
     * 回调监听，加载失败时输出日志
     */
    public void loadPlaceholderListener(Context context, String url, ImageView imageView, int placeHolder) {
        // Combines ALL disk caching, a placeholder, no animation and centerCrop with a listener
        // that only logs failures.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Logs the GlideException, or the text "null" when e is null. Returning
                        // false lets Glide go on to show the failure state in the view itself.
                        Log.e("error", e + "");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the drawable into the ImageView;
                        // returning true would leave the target untouched.
                        return false;
                    }
                })
                .apply(new RequestOptions()
                        .diskCacheStrategy(
                                DiskCacheStrategy.ALL)
                        .placeholder(placeHolder)
                        .dontAnimate()
                        .centerCrop())
                .into(imageView);
    }

    /**
     * Fragment-bound form of loadPlaceholderDiskCache.
     */
    public void loadFragmentPlaceholder(Fragment fragment, String url, ImageView imageView, int placeHolder) {
        if (CommonUtils.isNullOrEmpty(url) || fragment == null) {
            return;
        }
        if (fragment.getActivity() == null) {
            return;
        }
        if (!fragment.isAdded()) {
            return;
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(fragment).load(url).apply(new RequestOptions().fitCenter().placeholder(placeHolder).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(imageView);
    }

    /**
     * 带有监听的加载
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void loadWithListener(Context context, String url, ImageView imageView, RequestListener<Drawable> requestListener) {
        // The caller's listener sees success and failure before Glide updates the view, and its
        // return value decides whether Glide still sets the image.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context)
                .load(url)
                .listener(requestListener)
                .into(imageView);
    }


    /**
     * 可以实现生成Drawable对象
     *
     * @param context
     * @param url
     */
    public void loadIntoDrawableTarget(Context context, String url, SimpleTarget<Drawable> target) {
        // The Drawable is center-cropped to whatever size the target asks for. A SimpleTarget
        // built with its no-argument constructor asks for the original size.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().centerCrop())
                .into(target);
    }

    /**
     * loadBitmapNoAnimation
     */
    public void loadBitmapNoAnimation(Context context, String url, BitmapCallback callback) {
        // Overloaded with the next method: this one wraps the bitmap into a callback, while the
        // other delivers to the caller's own target. Java picks between them by the third
        // argument's type, so a literal null third argument does not compile.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }

        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.callback(resource);
                        }
                    }
                });
    }

    /**
     * 无渐变加载Bitmap到指定的Target
     */
    public void loadBitmapNoAnimation(Context context, String url, SimpleTarget<Bitmap> target) {
        // The caller's target receives the bitmap plus any lifecycle callbacks it overrides,
        // including onLoadFailed, which the callback variants never report.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(target);
    }

    /**
     * loadUriBitmap
     */
    public void loadUriBitmap(Context context, Uri uri, BitmapCallback callback) {
        // Uses the same isDestroyed-only guard as loadUri. The uri is loaded as a bitmap at its
        // original size and handed to callback only on success.
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        Glide.with(context).asBitmap().load(uri)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.callback(resource);
                        }
                    }
                });
    }

    /**
     * setBackgroundUtils
     *
     * @param context
     * @param url
     * @param view
     */
    public void loadBackground(Context context, String url, View view) {
        //加载成功后，会将它设置为背景
        if (CommonUtils.isNullOrEmpty(url)) {
            // The drawable is requested at its original size, because the target has no view to
            // measure. setBackground then stretches it to the view's bounds.
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context)
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Called only on success; on failure or clear, the view keeps its previous
                        // background.
                        view.setBackground(resource);
                    }
                });
    }

    /**
     * 加载图片的bitmap对象
     *
     * @param fragment
     * @param url
     * @param callback
     */
    public void loadFragmentBitmap(Fragment fragment, String url, BitmapCallback callback) {
        // Fragment-bound bitmap load. Glide clears the request when the fragment is destroyed, and
        // the callback does not run for a cleared request.
        if (CommonUtils.isNullOrEmpty(url) || fragment == null) {
            return;
        }
        if (fragment.getActivity() == null) {
            return;
        }
        if (!fragment.isAdded()) {
            return;
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }

        Glide.with(fragment)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.callback(resource);
                        }
                    }
                });
    }

    /**
     * loadResourceBitmap
     *
     * @param context
     * @param res
     * @param callback
     */
    public void loadResourceBitmap(Context context, int res, BitmapCallback callback) {
        // A resource id of 0 names no resource, so the method returns early. Other ids go straight
        // to Glide without any url prefix.
        if (res == 0) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        Glide.with(context)
                .asBitmap()
                .load(res)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.callback(resource);
                        }
                    }
                });
    }

    /**
     * loadBitmapPlaceholder
     *
     * @param context
     * @param url
     * @param placeHolder
     * @param callback
     */
    public void loadBitmapWithPlaceholder(Context context, String url, int placeHolder, BitmapCallback callback) {
        // Same flow as loadBitmapPlaceholder, but without fitCenter, dontAnimate or an explicit
        // disk strategy.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context).asBitmap().load(url).apply(new RequestOptions()
                .placeholder(placeHolder)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.callback(resource);
                }
            }
        });
    }

    /**
     * 带变换和加载完成回调的加载
     *
     * @param context
     * @param url
     * @param placeHolder
     * @param callback
     */
    public void loadWithCallbackTransform(Context context, String url, ImageView imageView, int placeHolder, DrawableCallback callback, Transformation<Bitmap> transformation) {
        // The transformation applies only to the loaded bitmap; the placeholder is shown as it is.
        if (CommonUtils.isNullOrEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide show its failure state, which here is the
                        // placeholder since no error drawable is set. The DrawableCallback
                        // receives no call for failures.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            // The listener runs before the target, so callback receives the
                            // transformed drawable before Glide sets it into imageView. Returning
                            // false then lets Glide set it.
                            callback.onDrawableReady(resource);
                        }
                        return false;
                    }
                })
                .apply(RequestOptions.bitmapTransform(transformation))
                .apply(new RequestOptions()
                        .placeholder(placeHolder)).into(imageView);
    }

    /**
     * 清理磁盘缓存，清理磁盘缓存需要在子线程中执行
     *
     * @param context
     */
    public void clearDiskCache2(final Context context) {
        // Glide requires clearDiskCache to run off the main thread. On the main thread the work
        // moves to a new Thread and this method returns at once. Exceptions thrown inside that
        // thread are not caught by this try.
        try {
            //判断是不是在主线程
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                // Off the main thread the clear runs inline, so the caller blocks until the cache
                // folder has been emptied.
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums sizes recursively: each subfolder adds its own total and each file adds its length. A
     * folder holding a 1000-byte file and a subfolder with 24 bytes gives 1024. When listFiles
     * returns null for a missing or unreadable folder, the loop throws, the catch swallows it, and
     * that level returns the sum counted so far.
     */
    private long getDirectorySize(File dir) throws Exception {
        File[] files = null;
        long size = 0;
        try {
            files = dir.listFiles();
            for (File file : files) {
                // Each recursive call has its own catch, so a failure inside one subfolder does
                // not stop the sum over its siblings.
                size += file.isDirectory() ? getDirectorySize(file) : file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 删除文件
     *
     * @param deleteThisPath boolean 是否删除此路径文件
     */
    private void deleteFiles(String filePath, boolean deleteThisPath) {
        // Deletes depth-first, removing children before their directory so that the directory can
        // then be deleted once it is empty. An empty or null path does nothing, since
        // TextUtils.isEmpty treats null as empty. A child whose delete fails stays behind and
        // keeps its parent folder in place.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 如果下面还有文件
                    File files[] = file.listFiles();
                    // Each child is deleted with deleteThisPath true, so subfolders are emptied
                    // and removed before this directory's own check runs.
                    for (File file2 : files) {
                        deleteFiles(file2.getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Divides by 1024 step by step and picks the first unit where the value falls below 1024,
     * rounding half up to two decimals. For 1536 bytes, 1536/1024 = 1.5, which is not below 1;
     * then 1.5/1024 is below 1, so the result is "1.50KB". Below 1024 bytes the raw double is
     * printed, so 500 gives "500.0B".
     */
    public static String formatSize(double size) {
        String retSize = null;
        // 如果以千字节为单位
        double tempSize = size / 1024;
        if (tempSize < 1) {
            // 不到1KB
            retSize = size + "B";
            return retSize;
        }
        tempSize = tempSize / 1024;
        if (tempSize < 1) {
            // 超过了1KB,但是不到1MB
            BigDecimal b = new BigDecimal(Double.toString(size / 1024));
            retSize = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            return retSize;
        }

        tempSize = tempSize / 1024;
        if (tempSize < 1) {
            // 超过了1MB,但是不到1GB
            BigDecimal b = new BigDecimal(Double.toString(size / 1024 / 1024));
            retSize = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
            return retSize;
        }
        tempSize = tempSize / 1024;
        // Reaching this check means the size is at least 1024 MB. For 3,221,225,472 bytes,
        // tempSize is 3 before the division here, and the result is "3.00GB".
        if (tempSize < 1) {
            // 超过了1GB,但是不到1TB
            BigDecimal b = new BigDecimal(Double.toString(size / 1024 / 1024 / 1024));
            retSize = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
            return retSize;
        }

        // 超过了1TB
        BigDecimal b = new BigDecimal(tempSize);
        // Here tempSize is size divided by 1024 four times, so 2,199,023,255,552 bytes gives
        // "2.00TB".
        retSize = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        return retSize;
    }

    /**
     * 异步从网络获取图片并保存到SD卡
     *
     * @param context  上下文
     * @param fileName 文件名
     * @param imageUrl 文件地址
     */
    public void saveImageFromUrl(final Context context, final String fileName, final String imageUrl, final SaveCallback callback) {
        // Requests the image as a byte array and writes it to storage once loaded. Only
        // isDestroyed is checked, and imageUrl is not prefixed. A failed download calls nothing on
        // callback, because onResourceReady is the only override.
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        Glide.with(context).as(byte[].class)
                .load(imageUrl).into(new SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(byte[] resource, Transition<? super byte[]> transition) {
                try {
                    // Exceptions from writing are printed and reported through onFailure.
                    saveBytesToSd(context, fileName, resource, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    /**
     * Save the file byte array to the specified file
     */
    public void saveBytesToSd(Context context, String fileName, byte[] b, SaveCallback callback) throws Exception {
        // 必须判断SDCard的存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Builds the target path under the external storage root in "savedimages", creating
            // any missing folders. A file with the same name is overwritten, because
            // FileOutputStream truncates by default. callback must be non-null here, since both
            // branches call it directly.
            String filePath = Environment.getExternalStorageDirectory()
                    .getCanonicalPath() + "/savedimages";
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            filePath =  filePath + "/" + fileName;
            FileOutputStream fos = new FileOutputStream(filePath);
            fos.write(b);
            fos.close();
            LogUtil.logWarn("savaFileToSD", "图片已成功保存到" + filePath);
            callback.onSuccess(filePath);
        } else {
            LogUtil.logWarn("savaFileToSD", "SD卡不存在或者不可读写");
            callback.onFailure();
        }
    }

    /**
     * 图片保存到系统相册
     */
    public void saveBitmapToGallery(final Context context, Bitmap bitmap) {
        // A null context returns without a toast and without dismissing the loading indicator.
        // Every later path shows a toast and calls dismissLoading.
        if (context == null) {
            return;
        }
        if (CommonUtils.isNotBlank(Environment.getExternalStorageDirectory() + "/savedimages/imageloadCache")) {
            //创建文件夹
            File appDir = new File(Environment.getExternalStorageDirectory(), "savedimages");
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            //图片命名
            String filename = System.currentTimeMillis() + ".jpg";
            //创建文件
            File file = new File(appDir, filename);
            // Write exceptions are printed, the failure toast is shown and the method returns
            // before the gallery insert, broadcast and success toast below.
            try {
                //输出流写入文件
                FileOutputStream fos = new FileOutputStream(file);
                //写入
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                //清空输出流
                fos.flush();
                //关闭输出流
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                SmsCodeCountdown.showToast("保存失败", 1);
                LoadingManager.getInstance().dismissLoading();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                SmsCodeCountdown.showToast("保存失败", 1);
                LoadingManager.getInstance().dismissLoading();
                return;
            }
            //把刚写入的图片展示在系统相册中
            try {
                // insertImage adds the written file to the system image store as a new entry
                // titled with filename. If it throws FileNotFoundException, the error is only
                // printed and the method still goes on to report success.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), filename, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            //通知系统刷新相册
            Uri uri = Uri.fromFile(new File(file.getPath()));
            // The media scanner broadcast asks the system to index the file just written in
            // savedimages, so that file also appears in gallery apps next to the MediaStore entry.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
            SmsCodeCountdown.showToast("已保存到手机相册", 1);
            LoadingManager.getInstance().dismissLoading();
        } else {
            SmsCodeCountdown.showToast("保存失败", 1);
            LoadingManager.getInstance().dismissLoading();
        }
    }

    /**
     * Carries the result of saveBytesToSd. onSuccess receives the full path that was written.
     * onFailure is called when external storage is not mounted or, through saveImageFromUrl, when
     * writing throws.
     */
    public interface SaveCallback {
        void onSuccess(String filePath);

        void onFailure();
    }

}
