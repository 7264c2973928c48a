/*
 * Sends the comment module's network calls. One shared instance builds a Retrofit service from
 * CommentApi, wraps each call in an ApiCall tied to a weakly held context, and enqueues it with
 * the caller's callback. Each call is also stored under its method name in pendingRequests, so
 * cancelRequests can stop one kind of request or all of them.
 */
package app.comment.data;

import android.content.Context;

import com.belmeno.entity.CommentCreateRequestJson;
import com.belmeno.entity.hotel.HotelScheduleListEntity;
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
 * app通用评价模块 网络请求管理类
 */

public class CommentRequestManager {
    /**
     * Created on the first getInstance call and then kept.
     */
    private static CommentRequestManager instance;
    /**
     * Weak, so the singleton does not keep the first caller's Context from being collected. Every
     * ApiCall gets this same reference.
     */
    private WeakReference<Context> contextRef;
    private CommentApi api;
    /**
     * Keyed by request name, so a second request of the same kind replaces the stored Call. Only
     * the newest one can then be cancelled by tag.
     */
    private Map<String, Call> pendingRequests;

    private CommentRequestManager(Context context) {
        contextRef = new WeakReference<>(context);
        api = ApiClient.getInstance().create(CommentApi.class);
        pendingRequests = new HashMap<>();
    }

    /**
     * The context of the first caller is the one kept. For example, calling from activity A and
     * then from B leaves the manager holding A's reference, and B's argument is ignored.
     */
    public static CommentRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new CommentRequestManager(context);
        }
        return instance;
    }


    /**
     * An empty tag cancels every stored call and then clears the map. A non-empty tag such as
     * "createComment" cancels only that entry and leaves it in the map.
     */
    public void cancelRequests(String tag) {
        if (pendingRequests != null) {
            for (Map.Entry<String, Call> entry : pendingRequests.entrySet()) {
                if (entry.getValue() != null && entry.getValue() instanceof Call) {
                    if (StringUtils.isStringEmpty(tag)) {
                        entry.getValue().cancel();
                    } else {
                        if (entry.getKey().equals(tag)) {
                            entry.getValue().cancel();
                        }
                    }
                }
            }
            if (StringUtils.isStringEmpty(tag)) {
                pendingRequests.clear();
            }
        }
    }

    /**
     * 发布评论
     *
     * @param createRequestJson 评价创建请求参数
     * @param callBack         网络结果监听
     */
    public void createComment(CommentCreateRequestJson createRequestJson, ApiCallback<MJBaseHttpResult<Object>> callBack) {
        Call<MJBaseHttpResult<Object>> call = api.createComment(createRequestJson);
        // Stored before enqueue, so cancelRequests can reach the call while it is still in flight.
        pendingRequests.put("createComment", call);
        ApiCall<MJBaseHttpResult<Object>> apiCall = new ApiCall<>(contextRef, call);
        apiCall.enqueue(callBack);
    }

    /**
     * 评价管理-新的评论弹窗-酒店档期详情列表
     *
     * @param scheduleDate 日期
     * @param hotelId      酒店id
     * @param callBack     网络结果监听
     */
    public void getHotelSchedule(String hotelId, String scheduleDate, ApiCallback<MJBaseHttpResult<HotelScheduleListEntity>> callBack) {
        Call<MJBaseHttpResult<HotelScheduleListEntity>> call = api.getHotelSchedule(hotelId, scheduleDate);
        pendingRequests.put("getHotelSchedule", call);
        ApiCall<MJBaseHttpResult<HotelScheduleListEntity>> apiCall = new ApiCall<>(contextRef, call);
        apiCall.enqueue(callBack);
    }

}
