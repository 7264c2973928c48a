/*
 * Static helpers that turn navigation requests into Android screen changes, mostly from a
 * server-supplied jump description (a JumpBean, sometimes wrapped in an AdsBean). They either
 * start an activity with extras or send a broadcast that tells an existing home page which tab to
 * show. handleAdsJump and handleJump both parse the jump's type string to an int and pull the
 * "link" value out of its params. They then route a zero or unparseable type to the web view,
 * route known nonzero types to specific screens, and ignore the rest. The storage-permission flow
 * spans two calls: requestStoragePermission sends request code 800, and the hosting activity must
 * pass its permission result to onPermissionsResult, which reacts only to that code.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.belmeno.R;
import com.belmeno.app.GaudetenetApplication;
import com.belmeno.entity.AdsBean;
import com.belmeno.entity.JumpBean;
import com.belmeno.entity.ShareBean;
import com.belmeno.ui.editorinvitations.activity.WeddingReplayActivity;
import com.belmeno.ui.login.UserLoginActivity;
import com.belmeno.ui.webview.WebViewActivity;
import com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity;
import com.belmeno.widget.UpdataDialog;

import app.lifecycle.ActivityStackTracker;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields and is used only through static methods.
 */
public class JumpHelper {

    /**
     * Opens the given link in the in-app web view.
     */
    public static void openWebView(Context context, String connet, String title, ShareBean shareBean) {
        // Returns silently on a null context or an empty link. title and shareBean are passed
        // through as given, even when null, under the extra keys "connet", "titleText" and
        // "share_content_new".
        if (context == null) {
            return;
        }
        if (CommonUtils.isNullOrEmpty(connet)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("connet", connet);
        intent.putExtra("titleText", title);
        intent.putExtra("share_content_new", shareBean);
        context.startActivity(intent);
    }

    public static void openWeddingReplay(Context context) {
        // Unlike its sibling methods this has no null guard, so the caller must pass a non-null
        // context.
        Intent intent = new Intent(context, WeddingReplayActivity.class);
        context.startActivity(intent);
    }

    /**
     * Checks whether the partner app is installed.
     */
    public static boolean isAppInstalled(Activity context) {
        // Walks every package the PackageManager reports and compares each name exactly against
        // one fixed package name, stopping at the first match. The 0 flag asks for no extra
        // package details. A null or empty list, or no match, leaves the result false.
        boolean isInstalled = false;
        PackageManager p = context.getPackageManager();
        List<PackageInfo> list = p.getInstalledPackages(0);
        if (list != null && list.size() > 0) {
            for (PackageInfo info : list) {
                String pName = info.packageName;
                if (!TextUtils.isEmpty(pName)) {
                    if ("com.lexiwed".equals(pName)) {
                        isInstalled = true;
                        break;
                    }

                }
            }
        }
        return isInstalled;
    }

    public static void requestStoragePermission(Activity activity) {
        if (activity == null) return;
        // Asks for read and write external storage together. Request code 800 must match the
        // checks in onPermissionsResult, or the result is ignored.
        PermissionRequest.with(activity).requestCode(800).permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
    }

    /**
     * Launches the welcome screen of the partner app.
     */
    public static void openInstalledApp(Activity activity) {
        if (activity == null) return;
        // This is an explicit component in another package. If that package or activity is absent,
        // startActivity throws ActivityNotFoundException, so callers can check
        // isAppInstalled first.
        ComponentName component = new ComponentName("com.lexiwed", "com.lexiwed.ui.welcome.WelcomeActivity");
        Intent intent   =   new Intent();
        intent.setComponent(component);
        // NEW_TASK starts the other package's activity in its own task rather than on this app's
        // back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void openWebViewSplash(Context context, String connet, String title, ShareBean shareBean, boolean isSplash) {
        if (context == null) return;
        if (CommonUtils.isNullOrEmpty(connet)) return;
        // Same as openWebView, but it also passes the isSplash flag under the key "isspalsh". The
        // jump handlers call it with true only when the calling context's class name contains
        // "WelcomeActivity".
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("connet", connet);
        intent.putExtra("titleText", title);
        intent.putExtra("share_content_new", shareBean);
        intent.putExtra("isspalsh", isSplash);
        context.startActivity(intent);
    }

    public static void openLoginWithJump(Activity activity, JumpBean jumpBean) {
        if (activity == null) {
            return;
        }
        // finish() only schedules the caller to close, so the same activity can still be used to
        // start the login screen on the next lines. The pending jump travels with the login intent
        // under the key "jump".
        activity.finish();
        Intent login = new Intent(activity, UserLoginActivity.class);
        login.putExtra("jump", jumpBean);
        login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(login);
    }

    /**
     * 邀请函首页
     */
    public static void openInvitationHome(Context context) {
        if (context == null) return;
        // Has the same null guard as openWebView, but there is no link to check.
        Intent intent = new Intent(context, InvitationHomeActivity.class);
        context.startActivity(intent);
    }

    public static void handleAdsJump(Context context, AdsBean adInfo) {
        // Unpacks an ad's jump and routes it like handleJump, with a few differences. Case 102
        // tests the top activity rather than the whole stack, case 106 never finishes the caller,
        // and coupon_ids is also collected. It returns early on a null context, ad or jump, or an
        // empty type string.
        if (context == null || adInfo == null) {
            return;
        }
        JumpBean jumpInfo = adInfo.getJump();
        if(jumpInfo == null) {
            return;
        }
        ShareBean shareBean = jumpInfo.getShare();
        if (CommonUtils.isNullOrEmpty(jumpInfo.getType())) {
            return;
        }
        // A type that fails to parse, such as "abc", leaves 0 here and so takes the default
        // web-view branch below, exactly as "0" does.
        int type = 0;
        try {
            type = Integer.parseInt(jumpInfo.getType());
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        String url = "";
        String cat_id = "";
        String hotel_id = "";
        String shop_id = "";
        String product_id = "";
        String album_id = "";
        String article_id = "";
        String member_id = "";
        String activity_id = "";
        String zhibo_id = "";
        String type_id = "";
        String topic_id = "";
        String detail_id = "";
        String  id = "";
        String coupon_ids = "";

        // Matches each param key against the known names. Only url ("link") is read after the
        // loop, so a jump without "link" leaves url as "", and openWebView then returns without
        // opening anything.
        Map<String, String> params = jumpInfo.getParams();
        if (params != null) {
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                if("link".equals((String)entry.getKey())) {
                    url = (String)entry.getValue();
                } else if("cat_id".equals((String)entry.getKey())) {
                    cat_id = (String)entry.getValue();
                } else if("hotel_id".equals((String)entry.getKey())) {
                    hotel_id = (String)entry.getValue();
                } else if("shop_id".equals((String)entry.getKey())) {
                    shop_id = (String)entry.getValue();
                } else if("product_id".equals((String)entry.getKey())) {
                    product_id = (String)entry.getValue();
                } else if("album_id".equals((String)entry.getKey())) {
                    album_id = (String)entry.getValue();
                } else if("article_id".equals((String)entry.getKey())) {
                    article_id = (String)entry.getValue();

                } else if("member_id".equals((String)entry.getKey())) {
                    member_id = (String)entry.getValue();
                } else if("activity_id".equals((String)entry.getKey())) {
                    activity_id = (String)entry.getValue();
                } else if("zhibo_id".equals((String)entry.getKey())) {
                    zhibo_id = (String)entry.getValue();
                } else if("type_id".equals((String)entry.getKey())) {
                    type_id = (String)entry.getValue();
                } else if("topic_id".equals((String)entry.getKey())) {
                    topic_id = (String)entry.getValue();
                } else if("detail_id".equals((String)entry.getKey())) {
                    detail_id = (String)entry.getValue();
                } else if ("id".equals((String)entry.getKey())) {
                    id = (String) entry.getValue();
                } else if ("coupon_ids".equals((String)entry.getKey())) {
                    coupon_ids = (String) entry.getValue();
                }
            }
        }
        // Example: type "124" with params {link: L} reaches case 124 and opens L. Types 5 and 9,
        // and any nonzero type not listed, do nothing.
        if(type != 0){
            switch (type) {
                case 5:
                case 9:
                    break;
                case 102:
                    // Case 102 compares the class of the current top activity, whereas 106 to 108
                    // check whether the home page is anywhere on the stack. A match sends a
                    // broadcast whose action is the home page class name, with index 0 and
                    // zhiboTab -1.
                    if (ActivityStackTracker.getInstance().currentActivity().getClass().getName().equals("com.belmeno.ui.homepage.HomePageFragmentActivity")) {
                        //首页
                        Intent intent = new Intent("com.belmeno.ui.homepage.HomePageFragmentActivity");
                        intent.putExtra("index", 0);
                        intent.putExtra("zhiboTab", -1);
                        GaudetenetApplication.getApplication().sendBroadcast(intent);
                    } else {
                        // The fallback casts context to Activity, so for these cases the caller
                        // must be an Activity or a ClassCastException is thrown.
                        AppUtils.jumpToHomeOrLogin((Activity)context, null);
                    }
                    break;
                case 106:
                    // Cases 106, 107 and 108 differ only in the zhiboTab extra (0, 1 and 2), all
                    // with index 2.
                    if (ActivityStackTracker.getInstance().hasActivity("com.belmeno.ui.homepage.HomePageFragmentActivity")) {
                        //首页
                        Intent intent = new Intent("com.belmeno.ui.homepage.HomePageFragmentActivity");
                        intent.putExtra("index", 2);
                        intent.putExtra("zhiboTab", 0);
                        GaudetenetApplication.getApplication().sendBroadcast(intent);
                    } else {
                        AppUtils.jumpToHomeOrLogin((Activity)context, null);
                    }
                    break;
                case 107:
                    if (ActivityStackTracker.getInstance().hasActivity("com.belmeno.ui.homepage.HomePageFragmentActivity")) {
                        //首页
                        Intent intent = new Intent("com.belmeno.ui.homepage.HomePageFragmentActivity");
                        intent.putExtra("index", 2);
                        intent.putExtra("zhiboTab", 1);
                        GaudetenetApplication.getApplication().sendBroadcast(intent);
                    } else {
                        AppUtils.jumpToHomeOrLogin((Activity)context, null);
                    }
                    break;
                case 108:
                    if (ActivityStackTracker.getInstance().hasActivity("com.belmeno.ui.homepage.HomePageFragmentActivity")) {
                        //首页
                        Intent intent = new Intent("com.belmeno.ui.homepage.HomePageFragmentActivity");
                        intent.putExtra("index", 2);
                        intent.putExtra("zhiboTab", 2);
                        GaudetenetApplication.getApplication().sendBroadcast(intent);
                    } else {
                        AppUtils.jumpToHomeOrLogin((Activity)context, null);
                    }
                    break;
                case 113:
                    openInvitationHome(context);
                    break;
                case 124:
                    // Opens the link with an empty title, so the web view receives "" rather than
                    // null for titleText.
                    openWebView(context, url, "", shareBean);
                    break;
                case 129:
                case 130:
                    // Both 129 and 130 open the same replay screen, with no extras.
                    openWeddingReplay(context);
                    break;
                default:
                    break;
            }
        } else {
            //默认
            if (context.getClass().toString().contains("WelcomeActivity")) {
                openWebViewSplash(context, url, "", shareBean,true);
            } else {
                openWebView(context, url, "", shareBean);
            }
        }
    }

    /**
     * Routes a JumpBean the same way as handleAdsJump, but context is not null-checked. It is
     * dereferenced in the default branch and cast to Activity in several cases, so it must be a
     * non-null Activity.
     */
    public static void handleJump(Context context, JumpBean jumpBean) {
        if (jumpBean == null) {
            return;
        }
        ShareBean shareBean = jumpBean.getShare();
        if (CommonUtils.isNullOrEmpty(jumpBean.getType())) {
            return;
        }
        // On a NumberFormatException the stack trace is printed and type stays 0, which sends the
        // jump to the default web-view branch.
        int type = 0;
        try {
            type = Integer.parseInt(jumpBean.getType());
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        String url = "";
        String cat_id = "";
        String hotel_id = "";
        String shop_id = "";
        String product_id = "";
        String album_id = "";
        String article_id = "";
        String member_id = "";
        String activity_id = "";
        String zhibo_id = "";
        String type_id = "";
        String topic_id = "";
        String detail_id = "";
        String  id = "";
        // The loop mirrors handleAdsJump's but does not collect coupon_ids. As there, only the
        // "link" value affects what happens next.
        Map<String, String> params = jumpBean.getParams();
        if (params != null) {
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                if("link".equals((String)entry.getKey())) {
                    url = (String)entry.getValue();
                } else if("cat_id".equals((String)entry.getKey())) {
                    cat_id = (String)entry.getValue();
                } else if("hotel_id".equals((String)entry.getKey())) {
                    hotel_id = (String)entry.getValue();
                } else if("shop_id".equals((String)entry.getKey())) {
                    shop_id = (String)entry.getValue();
                } else if("product_id".equals((String)entry.getKey())) {
                    product_id = (String)entry.getValue();
                } else if("album_id".equals((String)entry.getKey())) {
                    album_id = (String)entry.getValue();
                } else if("article_id".equals((String)entry.getKey())) {
                    article_id = (String)entry.getValue();

                } else if("member_id".equals((String)entry.getKey())) {
                    member_id = (String)entry.getValue();
                } else if("activity_id".equals((String)entry.getKey())) {
                    activity_id = (String)entry.getValue();
                } else if("zhibo_id".equals((String)entry.getKey())) {
                    zhibo_id = (String)entry.getValue();
                } else if("type_id".equals((String)entry.getKey())) {
                    type_id = (String)entry.getValue();
                } else if("topic_id".equals((String)entry.getKey())) {
                    topic_id = (String)entry.getValue();
                } else if("detail_id".equals((String)entry.getKey())) {
                    detail_id = (String)entry.getValue();
                } else if ("id".equals((String)entry.getKey())) {
                    id = (String)entry.getValue();
                } else if ("id".equals((String)entry.getKey())) {
                    id = (String)entry.getValue();
                }
            }
        }
        if(type != 0) {
            switch (type) {
                case 5:
                case 9:
                    break;
                case 102:
                    // Here case 102 checks the whole activity stack instead of only the top
                    // activity, so a home page buried under other screens still gets the
                    // broadcast.
                    if (ActivityStackTracker.getInstance().hasActivity("com.belmeno.ui.homepage.HomePageFragmentActivity")) {
                        //首页
                        Intent intent = new Intent("com.belmeno.ui.homepage.HomePageFragmentActivity");
                        intent.putExtra("index", 0);
                        intent.putExtra("zhiboTab", -1);
                        GaudetenetApplication.getApplication().sendBroadcast(intent);
                    } else {
                        Activity activity = (Activity) context;
                        AppUtils.jumpToHomeOrLogin(activity, null);
                    }
                    break;
                case 106:
                    if (ActivityStackTracker.getInstance().hasActivity("com.belmeno.ui.homepage.HomePageFragmentActivity")) {
                        //首页
                        Intent intent = new Intent("com.belmeno.ui.homepage.HomePageFragmentActivity");
                        intent.putExtra("index", 2);
                        intent.putExtra("zhiboTab", 0);
                        GaudetenetApplication.getApplication().sendBroadcast(intent);
                        ((Activity)context).finish();
                    } else {
                        AppUtils.jumpToHomeOrLogin((Activity)context, null);
                    }
                    break;
                case 107:
                    if (ActivityStackTracker.getInstance().hasActivity("com.belmeno.ui.homepage.HomePageFragmentActivity")) {
                        //首页
                        Intent intent = new Intent("com.belmeno.ui.homepage.HomePageFragmentActivity");
                        intent.putExtra("index", 2);
                        intent.putExtra("zhiboTab", 1);
                        GaudetenetApplication.getApplication().sendBroadcast(intent);
                    } else {
                        AppUtils.jumpToHomeOrLogin((Activity)context, null);
                    }
                    break;
                case 108:
                    if (ActivityStackTracker.getInstance().hasActivity("com.belmeno.ui.homepage.HomePageFragmentActivity")) {
                        //首页
                        Intent intent = new Intent("com.belmeno.ui.homepage.HomePageFragmentActivity");
                        intent.putExtra("index", 2);
                        intent.putExtra("zhiboTab", 2);
                        GaudetenetApplication.getApplication().sendBroadcast(intent);
                    } else {
                        AppUtils.jumpToHomeOrLogin((Activity)context, null);
                    }
                    break;
                // Cases 113, 124, 129 and 130 behave exactly as in handleAdsJump.
                case 113:
                    openInvitationHome(context);
                    break;
                case 124:
                    openWebView(context, url, "", shareBean);
                    break;
                case 129:
                case 130:
                    openWeddingReplay(context);
                    break;
                default:
                    break;
            }
        } else {
            //默认
            if (context.getClass().toString().contains("WelcomeActivity")) {
                openWebViewSplash(context, url, "", shareBean,true);
            } else {
                openWebView(context, url, "", shareBean);
            }
        }
    }
    /**
     * Opens the login screen from the application context.
     */
    public static void openLoginFinish(boolean finish) {
        // Sets the shared AppUtils.needRefresh flag before the login screen starts. The launch
        // uses the application context, which has no task of its own, so FLAG_ACTIVITY_NEW_TASK is
        // required for startActivity to succeed.
        AppUtils.needRefresh = true;
        Intent loginInten   =   new Intent();
        loginInten.putExtra("finish",finish);
        loginInten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loginInten.setClass(GaudetenetApplication.getApplication(),UserLoginActivity.class);
        GaudetenetApplication.getApplication().startActivity(loginInten);
    }

    public static void showUpdateDialog(Activity activity) {
        if (activity == null) return;
        // The dialog is styled with R.style.NobackDialog, and setViewData runs before show so the
        // dialog has its content when it appears. The method does nothing on a null activity.
        UpdataDialog updataDialog = new UpdataDialog(activity, R.style.NobackDialog);
        updataDialog.setViewData();
        updataDialog.show();
    }

    public static void onPermissionsResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Must be called from the activity's permission-result callback. Both branches act only on
        // request code 800, which ties them to requestStoragePermission, and every other code is
        // ignored.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionCallback() {
            @Override
            public void onDenied(int requestCode, List<String> deniedPermissions) {
                // A plain denial does nothing. Only when at least one denied permission is
                // permanently denied does it offer a dialog leading to the system settings, built
                // with the same request code.
                if (requestCode == 800) {
                    if (PermissionRequest.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                        PermissionRequest.defaultSettingDialog(activity, 800)
                                .setTitle(activity.getString(R.string.permission_title))
                                .setMessage(activity.getString(R.string.permission_read_msg))
                                .setPositiveButton(activity.getString(R.string.permission_open))
                                .show();
                    }
                }
            }

            @Override
            public void onGranted(int requestCode, List<String> grantedPermissions) {
                // Granting storage access shows the update dialog, so that dialog appears here
                // only after the storage request from requestStoragePermission succeeds.
                if (requestCode == 800) {
                    JumpHelper.showUpdateDialog(activity);
                }
            }
        });
    }

}
