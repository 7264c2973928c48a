/*
 * Static helpers shared across the app: they read the cached user and city from AppCache, falling
 * back to an empty string or a fixed default, and they build the app's bottom and centre dialogs.
 * They also send shares through ShareHelper and report them through ShareManager, keep small flags
 * in the default SharedPreferences, and handle bitmaps, package info, view sizes and strings. The
 * share path runs shareToPlatform → showShareDialog → ShareHelper.shareFromSdkState, and a
 * "complete" result comes back through the OperationCallback to submitShare. sequenceNumber and
 * needRefresh are plain mutable static fields shared by every caller.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmeno.R;
import com.belmeno.app.GaudetenetApplication;
import com.belmeno.entity.CityEntity;
import com.belmeno.entity.JumpBean;
import com.belmeno.entity.ShareBean;
import com.belmeno.entity.ShareSDKState;
import com.belmeno.entity.UserBaseBean;
import com.belmeno.entity.invitation.XitieShareBean;
import com.belmeno.entity.shence.ShenceBaseParam;
import com.belmeno.entity.shence.ShenceSharePage;
import com.belmeno.ui.login.UserLoginActivity;
import com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity;
import com.mjhttplibrary.base.MJBaseHttpResult;

import app.analytics.SensorsTracker;
import app.callback.OperationCallback;
import app.http.HttpRequestHelper;
import app.http.HttpHelper;
import app.net.ApiCallback;
import app.net.manager.ShareManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用基础工具类
 */

@SuppressLint("NewApi")
public class AppUtils {

    /**
     * Passed as the request tag to HttpRequestHelper in notifyShareSuccess.
     */
    public static final String TAG = "PushDemoActivity";

    public static final String METHOD_KEY = "method";
    public static final String CONTENT_KEY = "content";
    public static final String ERRCODE_KEY = "errcode";

    public static final String ACTION_LOGIN = "com.baidu.pushdemo.action.LOGIN";
    public static final String ACTION_MESSAGE = "com.baiud.pushdemo.action.MESSAGE";
    public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";
    public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";
    public static final String ACCESS_TOKEN_KEY = "access_token";
    public static final String MESSAGE_KEY = "message";



    // 平台常量
    public static final String PLATFORM_SINA = "sina";
    /**
     * These exact strings are what showShareDialog and shareByType hand to
     * ShareHelper.setPlatformType, so changing a value changes what ShareHelper receives.
     */
    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_QZONE = "qzone";
    public static final String PLATFORM_WEIXIN = "weixin";
    public static final String PLATFORM_WEIXIN_MOMENTS = "weixinmomments";
    public static String pendingText = "";

    //分享结果 操作key
    public static final String OPER_KEY = "oper_key";
    //分享成功
    public static final String RESULT_COMPLETE = "complete";
    //分享取消
    public static final String RESULT_CANCEL = "cancel";
    //分享错误
    public static final String RESULT_ERROR = "error";

    // 跳转首页或登录页后置为 true
    public static boolean needRefresh = true;

    /**
     * Joins the external storage root, a "/" and subFile with no check that storage is mounted; a
     * subFile that starts with "/" yields a doubled separator.
     */
    public static String getExternalPath(String subFile) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + subFile;
    }

    /**
     * Suffix that keeps names generated within the same second apart; generateFileName cycles it
     * through 1..19.
     */
    private static int sequenceNumber = 1;

    /**
     * Formats the current time as "yyyy-MM-dd HH:mm:ss" and strips '-', ':' and ' ' to get 14
     * digits, then appends the counter and fileType; with counter 5 and ".jpg" the result is
     * "yyyyMMddHHmmss5.jpg" filled with the current digits.
     */
    public static String generateFileName(String fileType) {
        String fileName = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss").replace("-", "").replace(":", "")
                .replace(" ", "") + sequenceNumber;
        sequenceNumber++;
        // The counter is incremented after use and reset on reaching 20, so suffixes run 1 to 19;
        // a 20th call in the same second repeats an earlier name.
        if (sequenceNumber == 20) {
            sequenceNumber = 1;
        }
        return fileName + fileType;
    }

    /**
     * 这里未正式登陆头像是空的
     *
     * @return
     */
    public static String getUserFace() {
        // Returns "" when no user is cached; otherwise returns whatever face value the cached bean
        // holds.
        UserBaseBean userBaseBean = AppCache.getUserBean();
        if (userBaseBean != null) {
            return userBaseBean.getFace();
        } else
            return "";
    }

    /**
     * Same fallback as getUserFace: "" when no user bean is cached.
     */
    public static String getUserNickname() {
        UserBaseBean userBaseBean = AppCache.getUserBean();
        if (userBaseBean != null)
            return userBaseBean.getNickname();
        else
            return "";
    }

    /**
     * City id stored on the user's profile, which is separate from the selected or located city
     * returned by getCityId and getCurrentCityId.
     */
    public static String getUserCityId() {
        return AppCache.getUserBean() != null ? AppCache.getUserBean().getCity_id() : "";
    }


    /**
     * 获取用户头像
     *
     * @return
     */
    public static String getUserAvatar() {
        // Reads the same getFace field as getUserFace.
        return (AppCache.getUserBean() != null)
                ? AppCache.getUserBean().getFace() : "";
    }

    /**
     * 隐藏图标
     */
    public static void hideView(ImageView icon, String gradeLevel, String userType, String vipType, int bg_position) {

        // Only the icon argument is read; the icon is hidden whatever the other values are, and a
        // null icon is ignored.
        if (icon != null) {
            icon.setVisibility(View.GONE);
        }
    }


    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    public static String getUserUid() {
        // An empty result is how notifyShareSuccess detects a logged-out user.
        return (AppCache.getUserBean() != null)
                ? AppCache.getUserBean().getUid() : "";
    }

    /**
     * "" when no user is cached.
     */
    public static String getUserMobile() {
        return (AppCache.getUserBean() != null)
                ? AppCache.getUserBean().getMobile() : "";
    }


    /**
     * Same value and fallback as getUserNickname and getDisplayNickname.
     */
    public static String getNicknameText() {
        if (AppCache.getUserBean() != null)
            return AppCache.getUserBean().getNickname();
        else
            return "";
    }


    public static String getDisplayNickname() {
        return AppCache.getUserBean() != null ?
                AppCache.getUserBean().getNickname() : "";
    }


    /**
     * "" when no user is cached.
     */
    public static String getUserRealname() {
        return AppCache.getUserBean() != null ? AppCache.getUserBean().getRealname() : "";
    }


    /**
     * 获取用户角色ID
     *
     * @return 角色ID
     */
    public static String getUserRoleId() {
        // The value getRoleName turns into a display label.
        return (AppCache.getUserBean() != null) ? AppCache.getUserBean()
                .getRole_id()
                : "";
    }


    /**
     * 获取App的versionName
     *
     * @param mContext 上下文
     * @return 版本名称
     */
    public static String getAppVersionName(Context mContext) {
        // Returns "" for a null context or package manager, and also when the package lookup
        // fails, which is only logged; otherwise it returns the trimmed versionName.
        String versionName = "";
        try {
            if (mContext == null || mContext.getPackageManager() == null) {
                return versionName;
            }
            PackageInfo packageInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(),
                            0);
            versionName = packageInfo.versionName.trim();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        return versionName;
    }


    /**
     * 根据Url，获取视频第一帧截图
     *
     * @param fileUri 视频Url
     * @return 视频Bitmap
     */
    public static Bitmap getVideoFrame(String fileUri) {
        // Uses the header-map overload of setDataSource with an empty map, then getFrameAtTime()
        // with no time, which returns a representative frame chosen by the retriever; any runtime
        // failure is logged and the method returns null.
        Bitmap frameBitmap;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(fileUri, new HashMap<String, String>());
            frameBitmap = retriever.getFrameAtTime();
            return frameBitmap;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e1) {
            e1.printStackTrace();
        } finally {
            try {
                // This finally block also runs after the return above, so the retriever is
                // released on success and on failure; a failed release is only logged.
                retriever.release();
            } catch (Exception re) { // release() declares IOException on newer SDKs
                re.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 获取城市id
     *
     * @return
     */
    public static String getCityId() {
        // Reads AppCache.getNewCurrCity(), while getCurrentCityId reads getLocCurrCity(); "" when
        // nothing is cached.
        return (AppCache.getNewCurrCity() != null) ? AppCache.getNewCurrCity().getCity_id()
                : "";
    }


    /**
     * 获取城市名称
     *
     * @return
     */
    public static String getCityName() {
        // Falls back to "长沙" where getCityId falls back to "", so with no cached city the id and
        // the name disagree.
        return (AppCache.getNewCurrCity() != null) ? AppCache.getNewCurrCity().getCity_name()
                : "长沙";
    }


    /**
     * 过滤出 is_zy 为 1 的城市
     */
    public static ArrayList<CityEntity> filterZyCities(ArrayList<CityEntity> citys) {
        // Keeps the input order and copies only entries whose is_zy equals the string "1"; a null
        // is_zy is dropped, and a null list throws.
        ArrayList<CityEntity> cities = new ArrayList<CityEntity>();
        for (int i = 0; i < citys.size(); i++) {
            if ("1".equals(citys.get(i).getIs_zy())) {
                cities.add(citys.get(i));
            }
        }
        return cities;
    }


    /**
     * 根据城市名称判断是否为支持的城市
     */
    public static boolean isSupportCity(String city_name) {
        // Exact, case-sensitive match on city_name against AppCache.getSupportCity(); returns
        // false when that list is null.
        if (AppCache.getSupportCity() == null) {
            return false;
        }
        for (CityEntity bean : AppCache.getSupportCity()) {
            if (bean.getCity_name().equals(city_name)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 根据城市名称获取城市信息
     */
    public static CityEntity findCityByName(String city_name) {
        // Returns the first supported city with an equal name, otherwise a blank new CityEntity,
        // never null, so callers must check its fields rather than test for null.
        if (AppCache.getSupportCity() != null) {
            for (CityEntity bean : AppCache.getSupportCity()) {
                if (bean.getCity_name().equals(city_name)) {
                    return bean;
                }
            }
        }
        return new CityEntity();
    }


    /**
     * 获取当前城市id
     *
     * @return
     */
    public static String getCurrentCityId() {
        // Located-city id, or "" when no located city is cached.
        return (AppCache.getLocCurrCity() != null) ? AppCache.getLocCurrCity().getCity_id()
                : "";
    }


    /**
     * 为用户获取当前城市名称
     *
     * @return
     */
    public static String getCurrentCityName() {
        // Returns "长沙" unless a located city is cached and its id is not "0"; a located city with
        // id "0" still yields "长沙" whatever its name is.
        String city_name = "长沙";
        if (AppCache.getLocCurrCity() != null) {
            if (!"0".equals(AppCache.getLocCurrCity().getCity_id())) {
                city_name = AppCache.getLocCurrCity().getCity_name();
            }
        }
        return city_name;
    }


    /**
     * 判断 bind_flag 是否为 ok
     *
     * @param context 上下文
     * @return 是否绑定
     */
    public static boolean isBindOk(Context context) {
        // Case-insensitive test against the "ok" that setBindFlag writes; a missing key reads as
        // "" and gives false.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return "ok".equalsIgnoreCase(prefs.getString("bind_flag", ""));
    }




    /**
     * lv and vip are always hidden; only type and shopLabel decide the tag. For type "member",
     * label "1" or "2" shows its drawable and any other label hides the tag; any other type, null
     * included, shows the shop tag.
     */
    public static void setTagVisibility(TextView lv,
                                        ImageView vip,
                                        ImageView tag,
                                        String isvip,
                                        String grade,
                                        String type,
                                        String shopllType,
                                        String shopLabel) {
        lv.setVisibility(View.GONE);
        vip.setVisibility(View.GONE);
        if ("member".equals(type)) {
            if ("1".equals(shopLabel)) { // 达人
                tag.setVisibility(View.VISIBLE);
                tag.setImageResource(R.drawable.shuo_tag_daren);

            } else if ("2".equals(shopLabel)) { // 个人
                tag.setVisibility(View.VISIBLE);
                tag.setImageResource(R.drawable.shuo_tag_geren);
            } else {
                tag.setVisibility(View.GONE);
            }
        } else { // 商家
            tag.setVisibility(View.VISIBLE);
            tag.setImageResource(R.drawable.shuo_tag_shop);

        }
    }


    /**
     * 上报拨打电话记录
     */
    public static void requestCall(String speaker, String id, String type, String page, String position) {

        // Each argument goes under the key written beside it, so callers must pass arguments in
        // exactly this order. The request is sent to "call" without a response handler.
        Map<String, String> requestMap = new HashMap<String, String>(3);
        requestMap.put("to_mobile", speaker);
        requestMap.put("visit_type", id);
        requestMap.put("visit_id", type);
        requestMap.put("visit_type2", page);
        requestMap.put("visit_id2", position);

        HttpHelper.requestDataNoResponse(requestMap,
                "call");
    }

    /**
     * 分享到平台
     *
     * @param context
     * @param shareUrl
     * @param sdkState
     */
    public static void shareToPlatform(final Context context, String shareUrl, String position_from, ShareSDKState sdkState, ShenceSharePage sharePage) {
        // Copies sdkState's content, image, title and mini-program fields into a ShareBean but
        // uses shareUrl as the link. The bean is set on sharePage before the dialog opens, so
        // click tracking sees it, and the callback reports the same instance; sdkState and
        // sharePage must be non-null.
        final ShareBean shareBean = new ShareBean();
        shareBean.setShare_content(sdkState.getContent());
        shareBean.setShare_photo(sdkState.getImageurl());
        shareBean.setShare_title(sdkState.getTitle());
        shareBean.setShare_link(shareUrl);
        shareBean.setWx_id(sdkState.getWx_id());
        shareBean.setWx_path(sdkState.getWx_path());
        sharePage.setShareBean(shareBean);

        showShareDialog(context, shareUrl, position_from, sdkState, sharePage, new OperationCallback() {
            @Override
            public void onOperation(Map<String, Object> params) {

                // Only a "complete" result is acted on; cancel and error results do nothing. The
                // callback must supply a "platform" entry, because toString is called on it
                // directly.
                if (RESULT_COMPLETE.equals(params.get(OPER_KEY))) {
                    SmsCodeTimer.showToast("分享成功", 1);
                    String platform = params.get("platform").toString();
                    // 分享成功，提交分享成功
                    AppUtils.submitShare(context, platform, shareBean);

                }
            }
        });
    }

    /**
     * 弹出分享面板，分享成功后提交分享记录(不带统计来源)
     */
    public static void shareAndReport(Context context, String shareUrl, ShareSDKState sdkState) {
        // Same flow with an empty tracking source and a fresh ShenceSharePage.
        shareToPlatform(context, shareUrl, "", sdkState, new ShenceSharePage());
    }

    /**
     * A null context returns silently, and a non-Activity context fails at the width cast further
     * down. The platform buttons start a share but leave the panel open; only copy-link, cancel
     * and a tap on the root view close it.
     */
    public static void showShareDialog(final Context context, final String shareUrl, String position_from, final ShareSDKState sdkState, final ShenceSharePage sharePage, final OperationCallback commonListener) {
        if (context == null)
            return;
        // 创建视图展示
        final Dialog dialog = new Dialog(context,
                R.style.NobackDialog);
        View view = LayoutInflater.from(context).inflate(
                R.layout.share_sdk_layout, null);
        TextView btnCancel = (TextView) view
                .findViewById(R.id.tv_cancel);
        LinearLayout shareQQ = (LinearLayout) view.findViewById(R.id.qq);
        LinearLayout shareQzone = (LinearLayout) view.findViewById(R.id.qzone);
        LinearLayout shareWeixinfoo = (LinearLayout) view
                .findViewById(R.id.linear_weixin_friend);
        LinearLayout shareWeixin = (LinearLayout) view
                .findViewById(R.id.linear_weixin);
        LinearLayout copyLink = (LinearLayout) view
                .findViewById(R.id.copy_link);

        // One helper is configured once and shared by every button; a click only swaps the
        // platform type before sharing, so the URL, state and callback are the same for all
        // platforms.
        final ShareHelper shareHelper = new ShareHelper();
        shareHelper.setContext(context);
        shareHelper.setCommonListener(commonListener);
        shareHelper.setShareUrl(shareUrl);
        shareHelper.setSdkState(sdkState);


        // A single tracking param shared by all buttons; each click overwrites the button name
        // before tracking, so each event carries the button just pressed.
        final ShenceBaseParam baseParam = new ShenceBaseParam(position_from,
                "分享");

        shareQQ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                baseParam.setButtonName("QQ好友");
                SensorsTracker.trackShareClick(baseParam, sharePage);
                shareHelper.setPlatformType(PLATFORM_QQ);
                shareHelper.shareFromSdkState();
            }
        });

        shareQzone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                baseParam.setButtonName("QQ空间");
                SensorsTracker.trackShareClick(baseParam, sharePage);
                shareHelper.setPlatformType(PLATFORM_QZONE);
                shareHelper.shareFromSdkState();
            }
        });

        shareWeixinfoo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                baseParam.setButtonName("朋友圈");
                SensorsTracker.trackShareClick(baseParam, sharePage);
                shareHelper.setPlatformType(PLATFORM_WEIXIN_MOMENTS);
                shareHelper.shareFromSdkState();
            }
        });

        shareWeixin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                baseParam.setButtonName("微信好友");
                SensorsTracker.trackShareClick(baseParam, sharePage);
                shareHelper.setPlatformType(PLATFORM_WEIXIN);
                shareHelper.shareFromSdkState();
            }
        });

        copyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseParam.setButtonName("复制链接");
                SensorsTracker.trackShareClick(baseParam, sharePage);
                // Opens the separate copy-link dialog, which also puts the URL on the clipboard,
                // then closes this panel.
                showCopyLinkDialog(context, shareUrl);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Taps on the root area close the panel; child views with their own listeners take their
        // own clicks instead.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        // Stretches the dialog to the full screen width; the Activity cast is why callers must
        // pass an Activity.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth((Activity) context);
        dialog.getWindow().setAttributes(layoutParams);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        dialog.show();
    }

    /**
     * Copies the trimmed URL to the clipboard while building the dialog, before it is shown, then
     * shows a centred, full-width notice that any tap closes. A null URL skips the copy but the
     * dialog still appears; context must be an Activity.
     */
    public static void showCopyLinkDialog(final Context context, final String shareUrl) {
        // 创建视图展示
        final Dialog copyDialog = new Dialog(context,
                R.style.NobackDialog);
        View copyView = LayoutInflater.from(context).inflate(
                R.layout.share_sdk_copylink_layout, null);
        copyDialog.setContentView(copyView);
        WindowManager.LayoutParams shareLayoutParams = copyDialog.getWindow().getAttributes();
        shareLayoutParams.width = ScreenUtils.getScreenWidth((Activity) context);
        copyDialog.getWindow().setAttributes(shareLayoutParams);
        Window shareWindow = copyDialog.getWindow();
        shareWindow.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        shareWindow.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画

        ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cbm != null && shareUrl != null)
            cbm.setText(shareUrl.trim()); //把分享链接设置到剪贴板
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyDialog.dismiss();
            }
        });
        copyDialog.show();
    }

    /**
     * Login older than 15 days (15*24*60*60*1000 = 1,296,000,000 ms) is expired by saving an empty
     * UserBaseBean, which leaves the uid empty and forces the login branch. With a uid, it opens
     * InvitationHomeActivity and ignores jumpBean; without one, it opens UserLoginActivity and
     * passes jumpBean as "jump" when it is non-null. Both branches finish the calling activity.
     */
    public static void jumpToHomeOrLogin(Activity activity, JumpBean jumpBean) {
        if (activity == null) {
            return;
        }
        //判断登录是否超过十五天
        if (AppCache.getLoginTimeCms() > 0 && System.currentTimeMillis() - AppCache.getLoginTimeCms() > 15 * 24 * 60 * 60 * 1000L) {
            // An empty bean is stored rather than nothing, so later getters see a non-null bean
            // with empty fields.
            AppCache.saveUserBean(new UserBaseBean());
        }


        Intent intent = new Intent();
        // 用户已登录
        if (AppCache.getUserBean() != null && StringUtils.isStringNotEmpty(AppCache.getUserBean().getUid())) {
            intent.setClass(activity, InvitationHomeActivity.class);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            activity.startActivity(intent);
            activity.finish();
        } else {
            intent.setClass(activity, UserLoginActivity.class);
            if (jumpBean != null) {
                intent.putExtra("jump", jumpBean);
            }
            activity.startActivity(intent);
            activity.finish();
        }

        // Set on both branches, after the new activity has been started.
        needRefresh = true;
    }

    /**
     * 根据字符串判断真假
     *
     * @param listStr
     * @return
     */
    public static boolean isTrueString(String listStr) {
        // Only the exact lowercase "true" passes; "True", null and "" all give false.
        return StringUtils.isStringNotEmpty(listStr) &&
                "true".equals(listStr);
    }

    /**
     * 拨打电话
     *
     * @param context
     * @param phone
     */
    public static void dialPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call. NEW_TASK
        // lets a non-Activity context start it, and a missing dialer is ignored.
        if (context == null || !StringUtils.isStringNotEmpty(phone)) {
            return;
        }
        // 拨号：激活系统的拨号组件
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)); // 跳转
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }

    /**
     * 播放视频
     *
     * @param context
     * @param url
     */
    public static void playVideo(Context context, String url) {
        // Hands the URI to any app that views "video/mp4". Every failure, including no matching
        // player or a context that cannot start it, is swallowed without a result.
        try {
            if (context == null || !StringUtils.isStringNotEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            LogUtil.logDebug("playVideo", uri.toString() + "");
            // 调用系统自带的播放器
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "video/mp4");
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 保存bitmap文件
     *
     * @param bm
     * @param dir
     * @param bitName
     */
    public static void saveBitmap(Bitmap bm, String dir, String bitName, Bitmap.CompressFormat format) {
        // The path is dir + bitName with no separator added, so dir must end in one: "/a/b/" +
        // "x.png" gives "/a/b/x.png", but "/a/b" gives "/a/bx.png". An existing file is deleted
        // first, quality 90 is passed to compress, and any error is printed and swallowed, so
        // callers get no success signal.
        FileOutputStream fileOutputStream;
        try {
            File filedir = new File(dir);
            if (!filedir.exists()) {
                filedir.mkdirs();
            }
            File myCaptureFile = new File(dir + bitName);

            if (myCaptureFile.exists()) {
                myCaptureFile.delete();
            }
            fileOutputStream = new FileOutputStream(myCaptureFile);
            if (bm.compress(format, 90, fileOutputStream)) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Writes "ok" or "not" under "bind_flag" with a synchronous commit; isBindOk treats anything
     * other than "ok" as unbound.
     */
    public static void setBindFlag(Context context, boolean isOk) {
        String bind_flag;
        if (isOk) {
            bind_flag = "ok";
        } else {
            bind_flag = "not";
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("bind_flag", bind_flag);
        editor.commit();
    }

    /**
     * 点击事件回调
     */
    public interface ClickCallback {
        /**
         * Receives the option view that was tapped, so the caller can tell the options apart by
         * view id.
         */
        void onClick(View v);
    }

    /**
     * Hides the tv_reward option and, only when contents has exactly two entries, relabels the
     * other two as contents[0] and contents[1]; any other length keeps the layout's text.
     * clickCallback is called without a null check, unlike the other overload.
     */
    public static void showMessageDialog(Activity activity, String contents[], final ClickCallback clickCallback) {
        if (activity == null) {
            return;
        }
        // 创建视图展示
        final Dialog messageDialog = new Dialog(activity, R.style.NobackDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_message, null);
        TextView dialogInviteFriend = (TextView) view.findViewById(R.id.tv_reward);
        TextView dialogQualityShow = (TextView) view.findViewById(R.id.tv_reply);
        TextView dialogFindWzzq = (TextView) view.findViewById(R.id.tv_quality);
        TextView dialogCancel = (TextView) view.findViewById(R.id.tv_cancel);

        dialogInviteFriend.setVisibility(View.GONE);
        // A null array throws here.
        if (contents.length == 2) {
            dialogQualityShow.setText(contents[0]);
            dialogFindWzzq.setText(contents[1]);
        }


        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        });
        dialogFindWzzq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                // The dialog is dismissed before the callback runs, so the callback can open
                // another dialog or leave the screen.
                clickCallback.onClick(v);
            }
        });
        dialogQualityShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                clickCallback.onClick(v);
            }
        });
        dialogInviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                clickCallback.onClick(v);
            }
        });

        messageDialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = messageDialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(activity);
        messageDialog.getWindow().setAttributes(layoutParams);
        Window window = messageDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        messageDialog.show();
    }

    /**
     * 显示底部选项弹窗，回调可为空
     *
     * @param activity
     * @param clickCallback
     */
    public static void showMessageDialog(Activity activity, final ClickCallback clickCallback) {
        // Shows all three options, including tv_reward, with the layout's own labels; a null
        // callback just makes the options close the dialog.
        if (activity == null) {
            return;
        }
        // 创建视图展示
        final Dialog messageDialog = new Dialog(activity, R.style.NobackDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_message, null);
        TextView dialogInviteFriend = (TextView) view.findViewById(R.id.tv_reward);
        TextView dialogQualityShow = (TextView) view.findViewById(R.id.tv_reply);
        TextView dialogFindWzzq = (TextView) view.findViewById(R.id.tv_quality);
        TextView dialogCancel = (TextView) view.findViewById(R.id.tv_cancel);

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        });
        dialogFindWzzq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                if (clickCallback != null) {
                    clickCallback.onClick(v);
                }
            }
        });
        dialogQualityShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                if (clickCallback != null) {
                    clickCallback.onClick(v);
                }
            }
        });
        dialogInviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                if (clickCallback != null) {
                    clickCallback.onClick(v);
                }
            }
        });

        messageDialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = messageDialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(activity);
        messageDialog.getWindow().setAttributes(layoutParams);
        Window window = messageDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        messageDialog.show();
    }

    /**
     * 显示成功提示弹窗，2秒后自动关闭
     *
     * @param context
     * @param content
     */
    public static void showSuccessDialog(final Activity context, String content) {
        // Does nothing for a null or finishing activity. new Handler() binds to the calling
        // thread's Looper, so this must be called from a thread that has one, normally the main
        // thread.
        if (context == null || context.isFinishing()) {
            return;
        }
        final Dialog successDialog = new Dialog(context, R.style.NobackDialog);
        successDialog.setContentView(R.layout.common_success_dialog);
        ((TextView) successDialog.findViewById(R.id.content)).setText(content);
        successDialog.show();
        WindowManager.LayoutParams layoutParams = successDialog.getWindow().getAttributes();
        // The width is applied after show() at 80% of the screen: for example 1080 px becomes
        // (int)(1080*0.8) = 864.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
        successDialog.getWindow().setAttributes(layoutParams);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 2000 ms the dialog is closed only if it is still showing and the activity
                // is neither finishing nor destroyed, which avoids dismissing against a window
                // that is gone.
                if (successDialog.isShowing() && !context.isFinishing() && !context.isDestroyed()) {
                    successDialog.dismiss();
                }
            }
        }, 2000L);
    }

    /**
     * 保存日志文本信息
     *
     * @param context
     * @param text
     */
    public static void saveLogText(Context context, String text) {
        // Overwrites the single "log_text" value with a synchronous commit; nothing is appended.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("log_text", text);
        editor.commit();
    }

    /**
     * 获取日志信息
     *
     * @param context
     * @return
     */
    public static String getLogText(Context context) {
        // "" when saveLogText has never run.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("log_text", "");
    }

    /**
     * 获取版本信息
     */
    public static String getVersionInfo(Context context) {
        // Joins versionName and versionCode with no separator: name "x.y" and code 15 give
        // "x.y15". Returns "" for a null context or a failed lookup.
        if (context == null)
            return "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            String versionName = info.versionName.trim();
            String versionCode = String.valueOf(info.versionCode);
            return versionName + versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }

        return "";
    }

    /**
     * Sets height to width / scale, truncated: width 300 and scale 1.5 give 200. It needs layout
     * params with a pixel width; MATCH_PARENT (-1) gives (int)(-0.67) = 0.
     */
    public static void setAspectHeight(ImageView imageView, float scale) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int width = params.width;
        params.height = (int) ((float) width / scale);
        imageView.setLayoutParams(params);
    }


    /**
     * Skips the request when no uid is cached; otherwise it posts the uid to
     * "zhibo-shareSuccess.html", and HttpRequestHelper delivers the result to myHandler under
     * handlerCode.
     */
    public static void notifyShareSuccess(Handler myHandler, int handlerCode) {
        if (StringUtils.isStringEmpty(getUserUid())) {
            return;
        }


        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("uid", getUserUid());
        HttpRequestHelper.requestWithHandlerCode(requestMap, "zhibo-shareSuccess.html",
                0, myHandler, handlerCode, TAG, false);
    }

    /**
     * 根据用户性别返回 groom 或 bride
     */
    public static String getRoleGenderKey() {
        // Only an exact "man" maps to "groom"; every other value, including "" when logged out,
        // maps to "bride".
        return "man".equals(AppUtils.getUserGender()) ? "groom" : "bride";
    }

    /**
     * "" when no user is cached.
     */
    public static String getUserGender() {
        return (AppCache.getUserBean() != null) ? AppCache.getUserBean()
                .getGender() : "";
    }

    /**
     * A fixed entity whose name matches the "长沙" fallback used by getCityName and
     * getCurrentCityName.
     */
    public static CityEntity defaultCity() {
        return new CityEntity("13", "长沙", "", "1","");
    }

    /**
     * 分享到其他图片类型操作
     */
    public interface ShareType {
        /**
         * Int codes accepted by shareByType.
         */
        int QQ = 0, QZONE = 1, WEIXIN = 2, WEIXIN_MOMENTS = 3;
    }

    /**
     * 根据平台类型分享
     *
     * @param activity
     * @param shareUrl
     * @param sdkState
     * @param shareType
     */
    public static void shareByType(Context activity, String shareUrl, ShareSDKState sdkState, int shareType) {
        // No OperationCallback is set on this helper, so no success is reported back or submitted;
        // a shareType outside 0..3 does nothing.
        final ShareHelper shareHelper = new ShareHelper();
        shareHelper.setContext(activity);
        shareHelper.setShareUrl(shareUrl);
        shareHelper.setSdkState(sdkState);

        switch (shareType) {
            case ShareType.QQ: {
                shareHelper.setPlatformType(PLATFORM_QQ);
                shareHelper.shareFromSdkState();
                break;
            }
            case ShareType.QZONE: {
                shareHelper.setPlatformType(PLATFORM_QZONE);
                shareHelper.shareFromSdkState();
                break;
            }
            case ShareType.WEIXIN: {
                shareHelper.setPlatformType(PLATFORM_WEIXIN);
                shareHelper.shareFromSdkState();
                break;
            }
            case ShareType.WEIXIN_MOMENTS: {
                shareHelper.setPlatformType(PLATFORM_WEIXIN_MOMENTS);
                shareHelper.shareFromSdkState();
                break;
            }
            default:
                break;
        }


    }


    /**
     * "share_to" is always sent, and the four share fields only when shareBean is non-null. On
     * success a non-empty server message is shown as a toast; failures are ignored.
     */
    public static void submitShare(Context context, String shareWhere, ShareBean shareBean) {
        Map<String, Object> map = new HashMap<String, Object>(16);
        map.put("share_to", shareWhere);
        if (shareBean != null) {
            map.put("share_title", shareBean.getShare_title());
            map.put("share_link", shareBean.getShare_link());
            map.put("share_photo", shareBean.getShare_photo());
            map.put("share_content", shareBean.getShare_content());
        }
        ShareManager.getInstance(context).share(map, new ApiCallback<MJBaseHttpResult<String>>() {
            @Override
            public void onFailure(String tag) {

            }

            @Override
            public void onSuccess(MJBaseHttpResult<String> response, String tag) {
                if (StringUtils.isStringNotEmpty(response.getMessage())) {
                    SmsCodeTimer.showToast(response.getMessage(), 1);
                }
            }
        });
    }

    /**
     * Scales dp by display density and adds 0.5 before truncating, so positive values round to
     * nearest: 10 dp at density 2.75 gives 27.5+0.5 → 28.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Sends the same payload shape as submitShare, but neither callback does anything.
     */
    public static void submitXitieShare(Context context, String shareWhere, XitieShareBean shareBean) {
        Map<String, Object> map = new HashMap<String, Object>(16);
        map.put("share_to", shareWhere);
        if (shareBean != null) {
            map.put("share_title", shareBean.getShare_title());
            map.put("share_link", shareBean.getShare_link());
            map.put("share_photo", shareBean.getShare_photo());
            map.put("share_content", shareBean.getShare_content());
        }
        ShareManager.getInstance(context).share(map, new ApiCallback<MJBaseHttpResult<String>>() {
            @Override
            public void onFailure(String tag) {

            }

            @Override
            public void onSuccess(MJBaseHttpResult<String> response, String tag) {
            }
        });
    }


    /**
     * 文件存在时解码为Bitmap，否则返回null
     *
     * @return
     */
    public static Bitmap decodeBitmapIfExists(String fileName) {
        // Returns null when the file is missing, and also when BitmapFactory cannot decode it; the
        // image is decoded at full size.
        Bitmap bitmap = null;

        File file = new File(fileName);
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(fileName);
        }

        return bitmap;
    }

    /**
     * Uses the application's resources, so no context argument is needed; getDimensionPixelSize
     * rounds the dimension to whole pixels.
     */
    public static int getDimensionPx(int id) {
        return GaudetenetApplication.getInstance().getResources().getDimensionPixelSize(id);
    }

    /**
     * 读取application节点下的meta-data值
     *
     * @param context
     * @param metaKey
     * @return
     */
    public static String getMetaValue(Context context, String metaKey) {
        // Returns null for null arguments, a failed lookup, a missing key, or a value that
        // Bundle.getString cannot return as a String, such as an integer meta-data entry.
        String metaValue = null;
        if (context == null || metaKey == null) {
            return metaValue;
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = null;
            if (applicationInfo != null) {
                metaData = applicationInfo.metaData;
            }
            if (metaData != null) {
                metaValue = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return metaValue;
    }

    /**
     * 根据礼物id获取图片资源
     * @param gift_id
     * @return
     */
    public static int getGiftDrawable(String gift_id){
        // "5" and every unlisted id fall back to the default drawable; a null gift_id throws,
        // because a switch on a String dereferences it.
        int id = R.drawable.kiss;
        switch (gift_id) {
            case "1":id = R.drawable.ear_studs;break;
            case "2":id = R.drawable.new_ring;break;
            case "3":id = R.drawable.crown;break;
            case "4":id= R.drawable.new_necklace;break;
            case "6":id= R.drawable.lure;break;
            case "7":id= R.drawable.light_stick;break;
            case "8":id= R.drawable.drumstick;break;
            case "9":id= R.drawable.call;break;
            case "10":id= R.drawable.rouge;break;
            case "11":id= R.drawable.perfume;break;
            case "12":id= R.drawable.ring;break;
            case "13":id= R.drawable.advice;break;
            case "14":id= R.drawable.suger;break;
            case "15":id= R.drawable.doughnut;break;
            case "16":id= R.drawable.flag;break;
            case "17":id= R.drawable.cupid;break;
            case "18":id= R.drawable.yacht;break;
            case "19":id= R.drawable.plane;break;
            case "20":id= R.drawable.necklace;break;
            case "21":id= R.drawable.flower;break;
            case "22":id= R.drawable.baby;break;
            case "23":id= R.drawable.coco;break;
            case "24":id= R.drawable.car;break;
            case "5":
            default:break;
        }

        return id;
    }

    /**
     * 将相对路径转换成绝对路径
     * @param url
     * @return
     */
    public static String toFullUrl(String url) {
        // Prefixes the fixed host to any url that does not contain "http" anywhere, so "img/a.jpg"
        // gets the prefix while a path merely containing "http" is left as it is; a null url
        // throws.
        if(!url.contains("http")) {
            url = "https://files.host.example/"+url;
        }
        return url;
    }

    /**
     * 根据角色id获得角色名
     * @param roleID
     * @return
     */
    public static String getRoleName(String roleID) {
        // Ids "6", unlisted values and null all keep the "新人" default.
        String role = "新人";
        if ("0".equals(roleID)) {
            role = "新人";
        }
        else if ("1".equals(roleID)) {
            role = "策划师";
        }
        else if ("2".equals(roleID)) {
            role = "主持人";
        }
        else if ("3".equals(roleID)) {
            role = "摄影师";
        }
        else if ("4".equals(roleID)) {
            role = "摄像师";
        }
        else if ("5".equals(roleID)) {
            role = "化妆师";
        }
        else if ("7".equals(roleID)) {
            role = "礼服";
        }
        else if ("8".equals(roleID)) {
            role = "喜品";
        }
        else if ("9".equals(roleID)) {
            role = "酒店";
        }
        else if ("10".equals(roleID)) {
            role = "影楼";
        }
        else if ("11".equals(roleID)) {
            role = "珠宝";
        }
        else if ("12".equals(roleID)) {
            role = "婚车";
        }
        return role;
    }

    public static int measureHeight(View view) {
        // UNSPECIFIED in both directions measures the view's natural size with no parent limit, so
        // wrapping text or match_parent children are measured without any bound.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    /**
     * Same unconstrained measure as measureHeight, returning the width instead.
     */
    public static int measureWidth(View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(widthSpec, heightSpec);
        return view.getMeasuredWidth();
    }

    public static final int DEFAULT_WIDTH = 352;



    public static CityEntity nationwideCity() {
        // A fixed entity with id "1" and name "全国", built with the longer CityEntity constructor.
        return new CityEntity("1", "全国", "qg", "1", "0", "790", "0");
    }

    public static CityEntity locationFailedCity() {
        // Same shape as nationwideCity, with id "-1" marking a failed location.
        return new CityEntity("-1", "定位失败", "qg", "1", "0", "790", "0");
    }

    /**
     * context must be an Activity because of the cast. The visible frame's top is 0 before the
     * window is laid out, and in that case the method falls back to the internal status_bar_height
     * dimension.
     */
    public static int getStatusBarHeight(Context context) {
        /**
         * 获取状态栏高度：先取窗口可见区域顶部
         * */
        int statusBarHeight = 0;
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        if (statusBarHeight == 0) {
            //通过反射获取status_bar_height资源的ID，再取对应尺寸
            try {
                // Loads the internal R$dimen class by reflection to read the resource id of
                // status_bar_height, then resolves that id to pixels; any failure is printed and
                // the method returns 0.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources()
                        .getDimensionPixelSize(x);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return statusBarHeight;
    }


    /**
     * Returns null for empty input, otherwise every segment between commas in order, untrimmed and
     * including empty ones: "a,,b," gives ["a", "", "b", ""], and text with no comma gives a
     * single element.
     */
    public static List<String> splitComma(String text) {
        List<String> items;

        if (StringUtils.isStringEmpty(text)) {
            return null;
        }

        items = new ArrayList<String>();

        // Each pass cuts off the part before the first comma and drops that comma, and the
        // remainder after the last comma is added once the loop ends.
        int index = text.indexOf(",");
        while (index != -1) {
            // split
            String item = text.substring(0, index);
            items.add(item);

            // skip the comma
            text = text.substring(index + 1);

            // process again
            index = text.indexOf(",");
        }
        // add last item
        items.add(text);

        return items;
    }

}
