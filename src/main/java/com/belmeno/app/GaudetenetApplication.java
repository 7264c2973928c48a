/*
 * Sets up the process-wide application object. In onCreate it stores itself and its context in
 * static fields, measures the screen, runs AppInitializer, starts the Umeng analytics SDK with the
 * channel read by Walle, and registers an activity-stack lifecycle callback. Those static fields
 * let the static helpers work from anywhere, but only after onCreate has run. The helpers cover
 * the soft keyboard, main-process and foreground checks, and the backend and Qiniu settings, both
 * of which follow the belmeno.base.url system property.
 */
package com.belmeno.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.multidex.MultiDex;

import com.meituan.android.walle.WalleChannelReader;
import com.belmeno.R;
import com.belmeno.entity.UserBaseBean;
import com.umeng.commonsdk.UMConfigure;

import app.analytics.SensorsTracker;
import app.base.init.AppInitializer;
import app.util.AppCache;

import java.util.List;

public class GaudetenetApplication extends Application {
    public static GaudetenetApplication instance;
    public static Context appContext;// 全局ApplicationContext上下文
    /**
     * Mutable static defaults for the location; any caller can overwrite them.
     */
    public static double latitude = 28.202046;  // 28.202046 112.983894
    public static double longitude = 112.983894;
    public static boolean enabled = true;

    public static InputMethodManager inputMethodManager;

    public int screenHeight;
    public int screenWidth;

    public static void hideKeyboard(Context mContext){
        // The cast needs an Activity, and any other Context throws ClassCastException; with no
        // focused view nothing is hidden.
        View view= ((Activity)mContext).getCurrentFocus();
        if (view != null &&
                getInputMethodManager().isActive()) {
            // 隐藏软键盘.
            getInputMethodManager().hideSoftInputFromWindow(
                    view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }



    public static Context getAppContext(){
        return appContext;
    }

    public static InputMethodManager getInputMethodManager() {
        // Built lazily and cached; it reads instance, so it must not run before onCreate sets it.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getApplication()
                    .getApplicationContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
        }
        return inputMethodManager;
    }

    public static Application getApplication() {
        return instance;
    }

    public static GaudetenetApplication getInstance() {
        return instance;
    }

    /**
     * 用户同意隐私政策后初始化第三方SDK
     */
    public static void initThirdParty() {
        SensorsTracker.init(appContext);
    }

    /**
     * 当前进程是否为应用主进程(进程名与包名相同)；取不到进程名时按主进程处理
     */
    public static boolean isMainProcess() {
        String processName = null;
        // From API 28 the platform reports the process name directly; before that the own pid is
        // looked up among the running processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == Process.myPid()) {
                        processName = info.processName;
                    }
                }
            }
        }
        // A name that could not be resolved counts as the main process, so main-only work still
        // runs.
        return processName == null || processName.equals(appContext.getPackageName());
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so that classes in secondary dex files can be loaded.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first because the static helpers and the init calls below read appContext and
        // instance.
        appContext=getApplicationContext();
        instance = this;

        initScreenMetrics();

        AppInitializer.init(appContext);
        initPlaceholder();
        initUmeng();
        //注册生命周期回调
        registerActivityLifecycleCallbacks(app.lifecycle.ActivityStackTracker.getInstance());

    }

    public static boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) appContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        boolean isApp = false;
        String packageName = appContext.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
        if (am != null) {
            appProcesses = am.getRunningAppProcesses();
        }
        if (appProcesses == null) {
            return false;
        }
        // Only a process named exactly as the package and marked IMPORTANCE_FOREGROUND counts; a
        // null process list already returned false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isApp = true;
                break;
            }
        }
        return isApp;
    }

    public static boolean toggleSoftInput(View v) {
        InputMethodManager imm = GaudetenetApplication.getInputMethodManager();
        // hideSoftInputFromWindow returns true when it hid a shown keyboard; otherwise the
        // keyboard is asked to show and false is returned.
        if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
            return true;
        } else {
            imm.showSoftInput(v, 0);
            return false;
        }
    }

    public void notifyNewChatMessage() {//发送提醒
        AppCache.saveUserBean(new UserBaseBean());
        getApplication().sendBroadcast(new Intent("ChatNewMsg"));
    }


    private void initUmeng() {
        //友盟数据统计SDK
        String CHANNEL_ID = WalleChannelReader.getChannel(appContext);
        // Walle reads the channel written into the APK; it and the key from resources go to Umeng
        // with device type 1, the phone type, and an empty push secret.
        String APP_KEY = getString(R.string.umeng_appkey);
        UMConfigure.init(appContext, APP_KEY, CHANNEL_ID, 1, "");
    }

    private void initPlaceholder() {
    }

    // 获取屏幕的高宽
    private void initScreenMetrics() {
        // 得到屏幕高宽
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Measured once at startup and not updated on rotation; if no window manager is returned
        // the metrics stay zero, so both sizes read 0.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }

        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }


    public int getScreenHeight() {
        return this.screenHeight;
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }


    /**
     * The system property belmeno.base.url points the app at another backend; the given URL is
     * the default.
     */
    public static String getBaseUrl() {
        // Read on every call, so setting the property changes the backend for later requests.
        return System.getProperty("belmeno.base.url", "https://api.wedding-app.example:8080");
    }

    /**
     * The Qiniu uploads' settings: Qiniu's own hosts, unless belmeno.base.url points the app at
     * another backend, whose <base>/qiniu then takes the uploads.
     */
    public static com.qiniu.android.storage.Configuration getQiniuConfig() {
        // With the property set, a base starting with https: turns HTTPS on, and the scheme is
        // stripped so that host:port becomes the single upload host host:port/qiniu.
        String base = System.getProperty("belmeno.base.url");
        if (base == null) {
            return new com.qiniu.android.storage.Configuration.Builder().build();
        }
        return new com.qiniu.android.storage.Configuration.Builder().useHttps(base.startsWith("https:"))
                .zone(new com.qiniu.android.common.FixedZone(new String[]{base.replaceFirst("^https?://", "") + "/qiniu"})).build();
    }

}
