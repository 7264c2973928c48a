// Stand-in for MobSDK (com.mob), which no registry serves: initialisation of ShareSDK; it keeps
// the application context.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    private MobSDK() {
    }

    /**
     * Only stores the application context; the real MobSDK.init also sets up the SDK itself, which
     * this stub does not do.
     */
    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
