/*
 * At startup, starts the analytics tracker only if AppCache reports the privacy dialog as already
 * shown; otherwise this call does nothing.
 */
package app.base.init;

import android.content.Context;

import app.analytics.SensorsTracker;
import app.util.AppCache;

/**
 * 应用启动时初始化第三方SDK：用户同意隐私政策之后才初始化(未同意时由登录页同意后再初始化)
 */
public class AppInitializer {

    public static void init(Context context) {
        if (AppCache.isPrivacyDialogShown()) {
            SensorsTracker.init(context);
        }
    }
}
