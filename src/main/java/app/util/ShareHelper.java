/*
 * Bridges the JShare SDK to the app. It builds ShareParams either for plain text or for a card
 * described by a ShareSDKState, and sends them to QQ, QZone, WeChat or WeChat Moments. Callers set
 * context and platformType, plus sdkState and shareUrl for card shares, before calling shareText
 * or shareFromSdkState. SDK results arrive through the callback field, which is this instance by
 * default. onComplete, onCancel and onError post a MSG_RESULT message to a Handler that picks the
 * toast text, and they also report the outcome to commonListener. For WeChat card shares the
 * bitmaps are loaded first, and sharing starts from the loader callbacks.
 */
package app.util;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.android.utils.AndroidUtils;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.belmeno.entity.ShareSDKState;

import app.callback.OperationCallback;

import app.callback.BitmapCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享结果回调
 */
public class ShareHelper implements PlatActionListener, Handler.Callback {

    private ShareSDKState sdkState;
    private String platformType;
    private Context context;
    private String shareUrl;
    private int contentType = 0;
    private OperationCallback commonListener;
    /**
     * platformType is compared against these keys, but shareText and shareFromSdkState only
     * recognize QQ_KEY, QZONE, WEIXIN and WEIXIN_MOMENTS.
     */
    public static final String SINA = "sina";
    public static final String QQ_KEY = "qq";
    public static final String QZONE = "qzone";
    public static final String WEIXIN = "weixin";
    public static final String WEIXIN_MOMENTS = "weixinmomments";
    public static final String SINA_WEIBO = "SinaWeibo";
    public static final String TWITTER = "Twitter";
    public static final String WECHAT_MOMENTS = "WechatMoments";

    /**
     * Keys of the map handed to commonListener; the OPER_KEY value is always one of COMPLETE,
     * CANCEL or ERROR.
     */
    public static final String PLATFORM_KEY = "platform";
    public static final String OPER_KEY = "oper_key";
    public static final String COMPLETE = "complete";
    public static final String CANCEL = "cancel";
    public static final String ERROR = "error";

    /**
     * For MSG_RESULT, arg1 is 1 for complete, 2 for error or 3 for cancel, and arg2 carries the
     * SDK action.
     */
    private static final int MSG_TOAST = 1;
    private static final int MSG_RESULT = 2;
    private static final int MSG_CANCEL_NOTIFICATION = 3;

    private Handler handler;
    /**
     * Counts finished bitmap loads in the mini-program path; the share fires when it reaches 2.
     */
    private int shareCount = 0;

    public PlatActionListener getCallback() {
        return callback;
    }

    /**
     * Defaults to this instance, so results reach the toast and commonListener logic below;
     * replacing it through setCallback bypasses both.
     */
    private PlatActionListener callback = this;

    public OperationCallback getCommonListener() {
        return commonListener;
    }

    /**
     * Reflects the last share started: 0 for text, 3 for a card, 9 for a WeChat mini program.
     */
    public int getContentType() {
        return contentType;
    }

    public Context getContext() {
        return context;
    }

    public ShareSDKState getSdkState() {
        return sdkState;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Stays 0 unless a result case picks a string resource, and the check below then skips the
        // toast.
        int id = 0;
        switch (msg.what) {
            case MSG_TOAST:
                String text = String.valueOf(msg.obj);
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                break;
            case MSG_RESULT:
                switch (msg.arg1) {
                    case 1: {
                        // 成功：不弹出提示
                        AndroidUtils.getStringRes(context, "ssdk_oks_share_completed");
                        break;
                    }
                    case 2: {
                        // 失败
                        String platform = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(platform)
                                || "WechatTimelineNotSupportedException".equals(platform)
                                || "WechatFavoriteNotSupportedException".equals(platform)) {
                            id = AndroidUtils.getStringRes(context, "ssdk_wechat_client_inavailable");
                        } else if ("GooglePlusClientNotExistException".equals(platform)) {
                            id = AndroidUtils.getStringRes(context, "ssdk_google_plus_client_inavailable");
                        } else if ("QQClientNotExistException".equals(platform)) {
                            id = AndroidUtils.getStringRes(context, "ssdk_qq_client_inavailable");
                        } else if ("YixinClientNotExistException".equals(platform)
                                || "YixinTimelineNotSupportedException".equals(platform)) {
                            id = AndroidUtils.getStringRes(context, "ssdk_yixin_client_inavailable");
                        } else if ("KakaoTalkClientNotExistException".equals(platform)) {
                            id = AndroidUtils.getStringRes(context, "ssdk_kakaotalk_client_inavailable");
                        } else if ("KakaoStoryClientNotExistException".equals(platform)) {
                            id = AndroidUtils.getStringRes(context, "ssdk_kakaostory_client_inavailable");
                        } else if ("WhatsAppClientNotExistException".equals(platform)) {
                            id = AndroidUtils.getStringRes(context, "ssdk_whatsapp_client_inavailable");
                        } else {
                            id = AndroidUtils.getStringRes(context, "ssdk_oks_share_failed");
                        }
                        break;
                    }
                    case 3: {
                        // 取消
                        id = AndroidUtils.getStringRes(context, "ssdk_oks_share_canceled");
                        break;
                    }
                }
                // Only a positive resource id produces a toast, which filters out the success
                // case.
                if (id > 0) {
                    showToast(context.getString(id));
                }
                break;
            case MSG_CANCEL_NOTIFICATION:
                // The sender supplies the NotificationManager as obj and the notification id as
                // arg1.
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this one.
        return false;
    }

    public static int getShareCount(ShareHelper shareHelper) {
        return shareHelper.shareCount;
    }

    public static int incrementShareCount(ShareHelper shareHelper) {
        // Returns the value before incrementing; callers ignore it and reread the count with
        // getShareCount.
        return shareHelper.shareCount++;
    }

    /**
     * The bitmap callbacks call this at share time, so they use whichever callback is set when the
     * loads finish.
     */
    public static PlatActionListener getCallbackFrom(ShareHelper shareHelper) {
        return shareHelper.callback;
    }

    private void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setCallback(PlatActionListener callback) {
        this.callback = callback;
    }

    public void setCommonListener(OperationCallback commonListener) {
        this.commonListener = commonListener;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSdkState(ShareSDKState sds) {
        this.sdkState = sds;
    }

    /**
     * Handler(Callback) binds to the constructing thread's Looper and fails if that thread has
     * none, so construct this where toasts can be shown, such as the main thread.
     */
    public ShareHelper() {
        handler = new Handler(this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = MSG_RESULT;
        // Code 3 selects the cancel text; the platform attached as obj is not read for this case.
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
        // commonListener is called directly on the SDK's calling thread, not through the handler.
        if (commonListener != null) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put(OPER_KEY, CANCEL);
            commonListener.onOperation(param);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = MSG_RESULT;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
        if (commonListener != null) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put(OPER_KEY, COMPLETE);
            // Only completion events carry PLATFORM_KEY, taken from the platform's name.
            param.put(PLATFORM_KEY, platform.getName());
            commonListener.onOperation(param);
        }
    }

    @Override
    public void onError(Platform platform, int action, int errorCode, Throwable error) {
        error.printStackTrace();
        Message msg = new Message();
        msg.what = MSG_RESULT;
        msg.arg1 = 2;
        msg.arg2 = action;
        // The error, not the platform, goes in obj because handleMessage chooses the message from
        // its class name.
        msg.obj = error;
        handler.sendMessage(msg);
        if (commonListener != null) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put(OPER_KEY, ERROR);
            commonListener.onOperation(param);
        }
    }

    public void setPlatformType(String type) {
        this.platformType = type;
    }

    public void setShareUrl(String url) {
        this.shareUrl = url;
    }

    public void shareText(String textContent) {
        contentType = 0;
        ShareParams sp = new ShareParams();
        sp.setText(textContent);
        sp.setContentType(contentType);
        sp.setShareType(1);
        // WeChat is the default, so a platformType outside the four known keys, such as sina,
        // still shares to WeChat; platformType must be non-null.
        String shareType = Wechat.Name;
        if (platformType.equals(QQ_KEY)) {
            shareType = QQ.Name;
        } else if (platformType.equals(QZONE)) {
            shareType = QZone.Name;
        } else if (platformType.equals(WEIXIN)) {
            shareType = Wechat.Name;
        } else if (platformType.equals(WEIXIN_MOMENTS)) {
            shareType = WechatMoments.Name;
        }
        JShareInterface.share(shareType, sp, callback);
    }

    public void shareFromSdkState() {
        boolean isMiniProgram = false;
        // Copies shareUrl into the state before its fields are read, so the card uses the url
        // given to setShareUrl.
        sdkState.setUrl(shareUrl);
        // Marks a card share; the mini-program branch overrides this with 9.
        contentType = 3;
        ShareParams sp = new ShareParams();
        String sdkTitle = sdkState.getTitle();
        String sdkContent = sdkState.getContent();
        String sdkUrl = sdkState.getUrl();
        String sdkImgUrl = sdkState.getImageurl();
        String appname = sdkState.getAppname();
        String wx_id = sdkState.getWx_id();
        String wx_path = sdkState.getWx_path();
        sp.setTitle(sdkTitle);
        sp.setText(sdkContent);
        sp.setUrl(sdkUrl);
        sp.setAppName(appname);

        // A switch on a null String throws NullPointerException. Any platformType outside the four
        // cases shares nothing and fires no callback.
        switch (platformType) {
            case QQ_KEY: {
                String shareType = QQ.Name;
                // QQ and QZone receive the image by URL, so they share at once without loading a
                // bitmap.
                sp.setImageUrl(sdkImgUrl);
                sp.setContentType(contentType);
                sp.setShareType(3);
                JShareInterface.share(shareType, sp, callback);
                break;
            }
            case QZONE: {
                String shareType = QZone.Name;
                sp.setImageUrl(sdkImgUrl);
                sp.setContentType(contentType);
                sp.setShareType(3);
                JShareInterface.share(shareType, sp, callback);
                break;
            }
            case WEIXIN: {
                String shareType = Wechat.Name;
                // Both the id and the path must be non-empty to share as a mini program; otherwise
                // a regular card with one image is sent.
                if (StringUtils.isStringNotEmpty(sdkState.getWx_id()) &&
                        StringUtils.isStringNotEmpty(sdkState.getWx_path())) {
                    isMiniProgram = true;
                }
                if (isMiniProgram) {
                    contentType = 9;
                    sp.setContentType(9);
                    sp.setShareType(10);
                    sp.setMiniProgramWithShareTicket(false);
                    sp.setMiniProgramType(0);
                    sp.setMiniProgramPath(wx_path);
                    sp.setMiniProgramUserName(wx_id);
                    // 两张图片都加载完成后才分享
                    shareCount = 0;
                    // Both loads fetch sdkImgUrl: this one fills the main image data, and the next
                    // one fills the mini-program image.
                    ImageLoader.getInstance().loadBitmapNoAnimation(context, sdkImgUrl, new BitmapCallback() {
                        @Override
                        public void callback(Bitmap bitmap) {
                            sp.setImageData(bitmap);
                            incrementShareCount(ShareHelper.this);
                            if (getShareCount(ShareHelper.this) == 2) {
                                JShareInterface.share(shareType, sp, getCallbackFrom(ShareHelper.this));
                            }
                        }
                    });
                    ImageLoader.getInstance().loadBitmapNoAnimation(context, sdkImgUrl, new BitmapCallback() {
                        @Override
                        public void callback(Bitmap bitmap) {
                            sp.setMiniProgramImageData(bitmap);
                            incrementShareCount(ShareHelper.this);
                            if (getShareCount(ShareHelper.this) == 2) {
                                JShareInterface.share(shareType, sp, getCallbackFrom(ShareHelper.this));
                            }
                        }
                    });
                } else {
                    sp.setContentType(contentType);
                    sp.setShareType(3);
                    // The regular WeChat card waits for its bitmap and shares from inside the
                    // callback.
                    ImageLoader.getInstance().loadBitmapNoAnimation(context, sdkImgUrl, new BitmapCallback() {
                        @Override
                        public void callback(Bitmap bitmap) {
                            sp.setImageData(bitmap);
                            JShareInterface.share(shareType, sp, getCallbackFrom(ShareHelper.this));
                        }
                    });
                }
                break;
            }
            case WEIXIN_MOMENTS: {
                String shareType = WechatMoments.Name;
                sp.setContentType(contentType);
                sp.setShareType(3);
                // Moments also loads the bitmap first and shares only when the loader calls back.
                ImageLoader.getInstance().loadBitmapNoAnimation(context, sdkImgUrl, new BitmapCallback() {
                    @Override
                    public void callback(Bitmap bitmap) {
                        sp.setImageData(bitmap);
                        JShareInterface.share(shareType, sp, getCallbackFrom(ShareHelper.this));
                    }
                });
                break;
            }
        }
    }
}
