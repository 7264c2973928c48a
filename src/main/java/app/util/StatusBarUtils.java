/*
 * Window-level status bar helpers for an Activity. setColor and setTranslucent both clear the
 * translucent flag and turn on system bar background drawing before they set a color, because
 * setStatusBarColor needs that flag to take effect. setLightMode toggles the dark-icon flag on the
 * decor view and keeps the other visibility flags.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏工具：颜色、亮色模式(深色图标)、透明沉浸
 */
public class StatusBarUtils {

    /**
     * 设置状态栏颜色
     *
     * @param colorRes 颜色资源id
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        // Resolves the resource to a color and applies it unshaded, with alpha 0.
        setColor(activity, ContextCompat.getColor(activity, colorRes), 0);
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 颜色值
     * @param alpha 叠加黑色的透明度 0~255，0为原色
     */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Each channel is scaled by a = 1 - alpha/255 and rounded. Red 200 with alpha 51 gives a =
        // 0.8 and 160; alpha 255 gives black. The color's own alpha is kept.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        window.setStatusBarColor(Color.argb(Color.alpha(color), red, green, blue));
    }

    /**
     * 状态栏深色图标
     */
    public static void setLightMode(Activity activity) {
        setLightMode(activity, true);
    }

    /**
     * @param light true：深色图标(浅色状态栏)，false：浅色图标
     */
    public static void setLightMode(Activity activity, boolean light) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so earlier versions are
        // left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The flags are read, one bit is changed and the flags are written back, so flags set
        // elsewhere survive.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下；给出的view加上状态栏高度的上边距，避免被状态栏遮住
     */
    public static void setTranslucent(Activity activity, View topView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE keeps
        // the insets fixed when the bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (topView != null && topView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
            // The height is added to the current margin, so each call pushes the view down by the
            // status bar height again. Views without margin params are left as they are.
            params.topMargin += AppUtils.getStatusBarHeight(activity);
            topView.setLayoutParams(params);
        }
    }
}
