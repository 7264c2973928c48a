/*
 * Builds and starts intents for the login, invitation home, user-info, web view and replay
 * screens, and for a fixed activity in an external package. It also checks whether that package is
 * installed and requests storage permission. The methods are static and keep no state of their
 * own; openLoginActivity also sets AppUtils.needRefresh. Most return silently on a null context,
 * and the web view launchers also return on an empty link. requestStoragePermission and
 * handlePermissionResult are paired by request code 800: the activity must pass its permission
 * result to handlePermissionResult, which acts only on that code.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.belmeno.R;
import com.belmeno.app.GaudetenetApplication;
import com.belmeno.entity.JumpBean;
import com.belmeno.entity.ShareBean;
import com.belmeno.ui.editorinvitations.activity.WeddingReplayActivity;
import com.belmeno.ui.login.UserLoginActivity;
import com.belmeno.ui.webview.WebViewActivity;
import com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity;
import com.belmeno.ui.weddinginvitation.activity.InvitationUserInfoActivity;

import app.permission.PermissionCallback;
import app.permission.PermissionRequest;

import java.util.List;

/**
 * Intent意图辅助类---专注启动方式与抽象工厂
 */
public class IntentLauncher {

    /**
     * 打开登陆界面
     *
     * @param isfinish finish标志位
     */
    public static void openLoginActivity(boolean isfinish) {
        // Sets the shared refresh flag in AppUtils before login starts; nothing here resets it.
        AppUtils.needRefresh = true;
        Intent intentNewC = new Intent();
        intentNewC.putExtra("finish", isfinish);
        // The application object is not an Activity, and Android refuses to start an activity from
        // a non-Activity context without FLAG_ACTIVITY_NEW_TASK, so this flag is required here.
        intentNewC.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentNewC.setClass(GaudetenetApplication.getInstance(), UserLoginActivity.class);
        GaudetenetApplication.getInstance().startActivity(intentNewC);
    }


    /**
     * 启动外部应用的欢迎页
     */
    public static void openWelcomeActivity(Activity context) {
        if (context == null) {
            return;
        }
        // Names the external activity explicitly by package and class. If that package or activity
        // is not present, startActivity throws ActivityNotFoundException; isAppInstalled checks
        // for the same package name.
        ComponentName cn = new ComponentName("com.lexiwed", "com.lexiwed.ui.welcome.WelcomeActivity");
        Intent intent = new Intent();
        intent.setComponent(cn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 判断目标应用是否已经安装
     *
     * @return true：表示已安装
     * false：表示未安装
     */
    public static boolean isAppInstalled(Activity c) {
        //手机已安装的包
        List<PackageInfo> installInfo = c.getPackageManager()
                .getInstalledPackages(0);
        // Walks every installed package and compares names exactly; a null or empty list, or no
        // match, gives false.
        if (null != installInfo && installInfo.size() > 0) {
            for (PackageInfo info : installInfo) {
                String pkname = info.packageName;
                if (!TextUtils.isEmpty(pkname) && "com.lexiwed".equals(pkname))
                    return true;
            }
        }
        return false;
    }

    /**
     * 6.0之后申请权限结果的调用
     */
    public static void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Passes the raw result arrays to PermissionRequest, which reports back through this
        // callback. Only request code 800, the code used by requestStoragePermission, is acted on;
        // other codes fall through with no effect.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, List<String> perms) {
                // On grant, moves straight on to JumpHelper's update dialog for the same activity.
                if (requestCode == 800) {
                    JumpHelper.showUpdateDialog(activity);

                }
            }

            @Override
            public void onDenied(int requestCode, List<String> perms) {
                // The settings dialog is offered only when hasAlwaysDeniedPermission reports a
                // permanent denial. An ordinary denial does nothing, so the permission can be
                // asked for again later.
                if (	requestCode == 800 && PermissionRequest.hasAlwaysDeniedPermission (activity, perms)) {
                    // The settings dialog reuses code 800, and its texts come from string
                    // resources, so they follow the device language.
                    PermissionRequest.defaultSettingDialog (activity, 800)
                            .setTitle (activity.getString (R.string.permission_title))
                            .setMessage (activity.getString (R.string.permission_read_msg))
                            .setPositiveButton (activity.getString (R.string.permission_open))
                            .show ();
                }
            }
        });
    }

    /**
     * 申请rom权限
     */
    public static void requestStoragePermission(Activity activity) {
        if (activity == null) {
            return;
        }
        // Requests read and write storage together under code 800. The outcome reaches the
        // activity's permission callback, which must forward it to handlePermissionResult for any
        // follow-up to happen.
        PermissionRequest.with (activity)
                .requestCode (800)
                .permission ("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .send ();
    }



    /**
     * 启动婚礼请柬主页
     */
    public static void openHome(Context context) {
        if (context == null) {
            return;
        }
        // No extras and no task flag, so the context must be an Activity and the home screen joins
        // the caller's task.
        Intent homeIntent = new Intent(context, InvitationHomeActivity.class);
        context.startActivity(homeIntent);
    }

    /**
     * 打开start主页
     */
    public static void openHomeFrom(Context context, boolean isFrist, String positionFrom) {
        if (context == null) {
            return;
        }
        Intent iIntentIndexHome = new Intent(context, InvitationHomeActivity.class);
        // Unlike openHome, this passes isFirst and positionFrom and sets FLAG_ACTIVITY_NEW_TASK,
        // so an application context also works here.
        iIntentIndexHome.putExtra("isFirst", isFrist);
        iIntentIndexHome.putExtra("positionFrom", positionFrom);
        iIntentIndexHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(iIntentIndexHome);
    }

    /**
     * 打开用户信息
     *
     * @param isCreate       是否是点击制作请柬而来:true 是，
     * @param isVideo        是否是视频请柬
     * @param positionFrom   打开的来源
     * @param tempId         模版的id
     * @param tagId          模板id
     * @param sceneType      模板的场景类型
     * @param giftTag        模版的礼物类型
     * @param showWishWall   模版婚礼祝福墙
     * @param rollingBarrage 模版的滚动弹幕
     * @param redPacket      模版的红包
     * @param banquetReply   模版的宴会回复
     */
    public static void openUserInfo(Context context, boolean isCreate, boolean isVideo, String positionFrom, String tempId, String tagId, int sceneType, String giftTag, String showWishWall, String rollingBarrage, String redPacket, String banquetReply) {
        if (context == null) {
            return;
        }
        // Eleven values travel as extras whose keys equal the parameter names, so any reader must
        // use these exact keys.
        Intent iIntent = new Intent(context, InvitationUserInfoActivity.class);
        iIntent.putExtra("positionFrom", positionFrom);
        iIntent.putExtra("isCreate", isCreate);
        iIntent.putExtra("isVideo", isVideo);
        iIntent.putExtra("tempId", tempId);
        // sceneType is an int extra and isCreate and isVideo are booleans, while the other values
        // are strings; each must be read back with the matching getter.
        iIntent.putExtra("sceneType", sceneType);
        iIntent.putExtra("tagId", tagId);
        iIntent.putExtra("giftTag", giftTag);
        iIntent.putExtra("showWishWall", showWishWall);
        iIntent.putExtra("rollingBarrage", rollingBarrage);
        iIntent.putExtra("banquetReply", banquetReply);
        iIntent.putExtra("redPacket", redPacket);
        context.startActivity(iIntent);
    }


    /**
     * 开启WebViewActivity
     *
     * @param connet   url
     * @param share    分享的内容
     */
    public static void openWebView(Context mContext, String connet, String title, ShareBean share) {
        // StringUtils.isStringEmpty decides what counts as an empty link; in that case nothing is
        // started.
        if (mContext == null || StringUtils.isStringEmpty(connet)) return;
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("connet", connet);
        intent.putExtra("titleText", title);
        // putExtra only accepts a ShareBean here if it is Serializable or Parcelable; title and
        // share may be null and are passed through as they are.
        intent.putExtra("share_content_new", share);
        mContext.startActivity(intent);
    }


    /**
     * 打开用户登陆并且处理跳转Bean
     */
    public static void openLoginWithJump(Activity mContext, JumpBean pushJumpBean) {
        if (mContext == null) {
            return;
        }
        // The caller is finished before login starts, so going back from login does not return to
        // it. The finishing activity can still be used as the context for startActivity.
        mContext.finish();
        Intent intent = new Intent(mContext, UserLoginActivity.class);
        // The JumpBean travels under the key "jump", which lets login continue to the target
        // afterwards.
        intent.putExtra("jump", pushJumpBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 打开在线回放列表
     */
    public static void openWeddingReplay(Context context) {
        // context must be non-null and, because no new-task flag is set, should be an Activity.
        Intent intent = new Intent(context, WeddingReplayActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param context 上下文环境
     * @param vo      分享活动内容
     * @param title   标题内容
     * @param link    开启web链接
     * @param isWeb   是否从启动页打开
     */
    public static void openWebViewSplash(Context context, String link, String title, ShareBean vo, boolean isWeb) {
        if (context == null || StringUtils.isStringEmpty(link)) return;
        Intent web = new Intent(context, WebViewActivity.class);
        web.putExtra("connet", link);
        web.putExtra("titleText", title);
        web.putExtra("share_content_new", vo);
        // Same extras as openWebView plus the boolean "isspalsh", which carries isWeb.
        web.putExtra("isspalsh", isWeb);
        context.startActivity(web);
    }
}
