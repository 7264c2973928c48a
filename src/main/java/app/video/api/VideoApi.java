/*
 * Lazily created singleton that builds a Retrofit Service from ApiClient and sends the token
 * request through CallWrapper, with a weak reference to the first context. Each started call is
 * stored in pendingCalls under a tag, and cancelRequest removes and cancels it.
 */
package app.video.api;

import android.content.Context;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.CallWrapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Requests of the video trimmer: the upload token for the video of an invitation item. The raw
 * JSON answer, {"data": {"uploadToken": ...}}, goes to the callback.
 */
public class VideoApi {
    public static VideoApi instance;

    public WeakReference<Context> contextRef;
    public Service service;
    /**
     * The latest call started under each tag, for cancelRequest.
     */
    public Map<String, Call<String>> pendingCalls = new HashMap<>();

    public interface Service {
        /**
         * The relative path is resolved against the Retrofit client's base URL. The id goes into
         * the query string as inst_item_detail_id.
         */
        @GET("api6/invitation/invitation-getVideoToken")
        Call<String> getVideoToken(@Query("inst_item_detail_id") String instItemDetailId);
    }

    public VideoApi(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.service = ApiClient.getInstance().create(Service.class);
    }

    /**
     * The first caller's context is the one kept.
     */
    public static VideoApi getInstance(Context context) {
        if (instance == null) {
            instance = new VideoApi(context);
        }
        return instance;
    }

    public void requestVideoToken(String instItemDetailId, ApiCallback<String> callback) {
        Call<String> call = service.getVideoToken(instItemDetailId);
        // A second request replaces the earlier call in the map without cancelling it, so
        // cancelRequest("getVideoToken") cancels only the latest call.
        pendingCalls.put("getVideoToken", call);
        new CallWrapper<>(contextRef, call).enqueue(callback);
    }

    public void cancelRequest(String tag) {
        // remove() makes a repeated cancel, or an unknown tag, do nothing.
        Call<String> call = pendingCalls.remove(tag);
        if (call != null) {
            call.cancel();
        }
    }
}
