/*
 * Shared entry point for the share requests. It builds ShareApi calls, records each one in
 * pendingCalls under a fixed key, then starts it asynchronously. share and shareZhibo go through
 * CallWrapper so the ApiCallback sees success or failure, while uploadImage hands the call
 * straight to a RequestCallback. cancelByTag later walks pendingCalls to cancel one key or all of
 * them.
 */
package app.net.manager;

import android.content.Context;

import com.mjhttplibrary.base.MJBaseHttpResult;
import com.yalantis.ucrop.model.ImageResultEntity;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.CallWrapper;
import app.net.ProgressRequestBody;
import app.net.RequestCallback;
import app.net.api.ShareApi;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 分享管理器
 *
 */
public class ShareManager {
    /**
     * Held weakly so the shared instance does not keep the context alive; it is only passed on to
     * CallWrapper.
     */
    public WeakReference<Context> contextRef;
    public ShareApi api;
    public Map<String, Call> pendingCalls;//进行中的请求call
    public static ShareManager instance;

    public ShareManager(Context context) {
        this.contextRef = new WeakReference<Context>(context);
        this.api = ApiClient.getInstance().create(ShareApi.class);
        this.pendingCalls = new HashMap<>();
    }

    /**
     * The first context passed wins; later calls return the same instance and ignore their
     * argument.
     */
    public static ShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShareManager(context);
        }
        return instance;
    }

    /**
     * 分享
     */
    public void share(Map<String, Object> params, ApiCallback<MJBaseHttpResult<String>> apiCallback) {
        Call call = api.postShare(params);
        // Keys are fixed, so a second share before the first ends replaces the stored call, and
        // only the newer one can be cancelled by tag.
        pendingCalls.put("shareCall", call);
        new CallWrapper<MJBaseHttpResult<String>>(contextRef, call).enqueue(apiCallback);
    }

    /**
     * 直播间 页面直播分享成功
     */
    public void shareZhibo(ApiCallback<String> apiCallback) {
        Call call = api.getZhiboShareSuccess(AppUtils.getUserUid());
        pendingCalls.put("zhiboShareCall", call);
        new CallWrapper<String>(contextRef, call).enqueue(apiCallback);
    }

    /**
     * 上传图片
     */
    public void uploadImage(ProgressRequestBody progressRequestBody, RequestCallback<MJBaseHttpResult<ImageResultEntity>> callback) {
        Call<MJBaseHttpResult<ImageResultEntity>> call = api.uploadImage(progressRequestBody);
        pendingCalls.put("uploadImage", call);
        // RequestCallback implements Callback, so it is passed straight to call.enqueue with no wrapper.
        // Upload progress arrives through the ProgressRequestBody's own callback.
        call.enqueue(callback);
    }


    /**
     * 取消某个请求或者全部请求
     *
     * @param params 如果为null，则将未完成的请求都取消
     */
    public void cancelByTag(String params) {
        if (pendingCalls != null) {
            for (Map.Entry<String, Call> callEntry : pendingCalls.entrySet()) {
                if (callEntry.getValue() != null && callEntry.getValue() instanceof Call) {
                    // When isNullOrEmpty accepts the tag, every stored call is cancelled;
                    // otherwise only the entry whose key equals it, for example "uploadImage".
                    if (CommonUtils.isNullOrEmpty(params)) {
                        callEntry.getValue().cancel();
                    } else {
                        if (callEntry.getKey().equals(params)) {
                            callEntry.getValue().cancel();
                        }
                    }
                }
            }
            // Only the cancel-all path empties the map; a single-key cancel leaves its entry in
            // place.
            if (CommonUtils.isNullOrEmpty(params)) {
                pendingCalls.clear();
            }
        }
    }

}
