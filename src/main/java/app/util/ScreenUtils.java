/*
 * Static screen helpers that read DisplayMetrics from a given Context, or from the application
 * context for the no-argument width.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.belmeno.app.GaudetenetApplication;

/**
 * 屏幕尺寸与dp/px换算
 */
public class ScreenUtils {

    /**
     * dp转px，四舍五入到整像素
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. 10.5 dp at density 2.75 is
        // 28.875; plus 0.5 gives 29.375, so 29 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 屏幕宽度(px)，取自应用的Context
     */
    public static int getScreenWidth() {
        return getScreenWidth(GaudetenetApplication.getAppContext());
    }
}
