/*
 * Holds one shared set of Retrofit API proxies built from the ApiClient instance and starts image
 * requests through them. Each started call is stored in pendingCalls under its method name, so
 * cancelRequests can cancel calls by that name, or cancel every stored call and clear the map when
 * the tag is empty. The save request runs through ApiCall with the weak context reference, while
 * the upload is enqueued directly on the Retrofit call.
 */
package app.api;

import android.content.Context;

import com.belmeno.entity.invitition.InstSingleItemDetailEntity;
import com.mjhttplibrary.base.MJBaseHttpResult;
import com.yalantis.ucrop.model.ImageResultEntity;

import app.invitation.api.InvitationApi;
import app.net.ApiCall;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ProgressRequestBody;
import app.net.RequestCallback;
import app.net.api.ShareApi;
import app.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 图片上传与保存请求
 */
public class ApiService {

    /**
     * Set by the first getInstance call; later calls return this object whatever context they
     * pass.
     */
    public static ApiService instance;

    /**
     * Held weakly so the service does not keep the first caller's Context alive; ApiCall receives
     * this reference.
     */
    public WeakReference<Context> contextRef;
    public InvitationApi invitationApi;
    public ShareApi shareApi;
    /**
     * 进行中的请求call
     */
    public Map<String, Call> pendingCalls;

    public ApiService(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.invitationApi = ApiClient.getInstance().create(InvitationApi.class);
        this.shareApi = ApiClient.getInstance().create(ShareApi.class);
        this.pendingCalls = new HashMap<>();
    }

    public static ApiService getInstance(Context context) {
        if (instance == null) {
            instance = new ApiService(context);
        }
        return instance;
    }

    /**
     * 保存图片到请帖项
     */
    public void saveInvitationImage(Map<String, Object> params, ApiCallback<MJBaseHttpResult<InstSingleItemDetailEntity>> callback) {
        Call<MJBaseHttpResult<InstSingleItemDetailEntity>> call = invitationApi.saveInvitationImage(params);
        // Keyed by name, so starting a second save before the first ends overwrites the stored
        // call, and only the newer one can be cancelled through the map.
        pendingCalls.put("saveInvitationImage", call);
        new ApiCall<>(contextRef, call).enqueue(callback);
    }

    /**
     * 上传图片，进度由 ProgressRequestBody 回调
     */
    public void uploadImage(ProgressRequestBody progressRequestBody, RequestCallback<MJBaseHttpResult<ImageResultEntity>> callback) {
        Call<MJBaseHttpResult<ImageResultEntity>> call = shareApi.uploadImage(progressRequestBody);
        pendingCalls.put("uploadImage", call);
        // The result goes straight to callback, not through ApiCall.
        call.enqueue(callback);
    }

    /**
     * 取消某个请求，tag 为空时取消全部请求
     */
    public void cancelRequests(String tag) {
        // After a single-tag cancel the entry stays in the map; only the empty-tag case clears it.
        for (Map.Entry<String, Call> entry : pendingCalls.entrySet()) {
            if (CommonUtils.isNullOrEmpty(tag) || entry.getKey().equals(tag)) {
                entry.getValue().cancel();
            }
        }
        if (CommonUtils.isNullOrEmpty(tag)) {
            pendingCalls.clear();
        }
    }
}
