/*
 * Process-wide holder for the invitation API: it creates the Retrofit service once, issues paged
 * requests for the attended list and the danmu list, and stores each Call under a fixed tag so
 * cancelRequests can cancel by tag or all at once. The context is held weakly and handed to
 * ApiCall for each request.
 */
package app.wedding;

import android.content.Context;

import com.belmeno.entity.weddingtools.WeddingReplayEntity;
import com.belmeno.entity.weddingtools.WeddingWishEntity;
import com.mjhttplibrary.base.MJBaseHttpResult;

import app.net.ApiCall;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 请柬工具
 */


public class WeddingToolsManager {

    private static WeddingToolsManager instance;
    /**
     * Keyed by tag; a new request with the same tag replaces the stored Call, so only the latest
     * one can be canceled here.
     */
    private Map<String, Call> requestMap;

    private WeakReference<Context> contextRef;

    private WeddingToolsService api;

    private WeddingToolsManager(Context context) {
        contextRef = new WeakReference<>(context);
        api = ApiClient.getInstance().create(WeddingToolsService.class);
        requestMap = new HashMap<>();
    }
    /**
     * Only the context from the first call is kept; later contexts are ignored.
     */
    public static WeddingToolsManager getInstance(Context context) {
        if (null == instance)
            instance = new WeddingToolsManager(context);

        return instance;
    }
    public void cancelRequests(String tag){
        if(null==requestMap)
            return;
        for (Map.Entry<String, Call> entry : requestMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue() instanceof Call) {
                // An empty tag cancels every stored call and clears the map; a non-empty tag
                // cancels only the matching call and leaves it in the map.
                if (StringUtils.isStringEmpty(tag)) {
                    entry.getValue().cancel();
                } else if (entry.getKey().equals(tag)) {
                    entry.getValue().cancel();
                }
            }
        }
        if (StringUtils.isStringEmpty(tag))
            requestMap.clear();
    }


    /**
     * 获取回复的名单
     */
    public void fetchAttendedList(int page, int limit, ApiCallback<MJBaseHttpResult<WeddingReplayEntity>> callback) {

        Call<MJBaseHttpResult<WeddingReplayEntity>> call = api.getAttendedList(page, limit);

        // Fixed tag for canceling this request through cancelRequests.
        requestMap.put("getInstAttendedList", call);

        new ApiCall<>(contextRef, call).enqueue(callback);
    }

    /**
     * 获取回复黄页的信息
     */
    public void fetchDanmuList(int page, int limit, ApiCallback<MJBaseHttpResult<WeddingWishEntity>> callback) {

        Call<MJBaseHttpResult<WeddingWishEntity>> call = api.getDanmus(page, limit);

        requestMap.put("getInstDanmuList", call);

        new ApiCall<>(contextRef, call).enqueue(callback);
    }
}
