// Stand-in for JShare's AndroidUtils (cn.jiguang.share.android.utils), which no registry serves:
// looks up an app string resource by name (0 when there is none).
package cn.jiguang.share.android.utils;

import android.content.Context;

public class AndroidUtils {
    private AndroidUtils() {
    }

    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
