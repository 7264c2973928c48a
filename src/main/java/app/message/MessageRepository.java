/*
 * Fetches the unread-message count through MessageApi and stores each started Call under a name so
 * a screen can later stop it with cancelRequests. Requests run through ApiCall with a weakly held
 * Context, and getInstance lazily creates the one shared instance.
 */
package app.message;

import android.content.Context;

import com.belmeno.entity.MessageIsRead;
import com.mjhttplibrary.base.MJBaseHttpResult;

import app.net.ApiCall;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.util.AppUtils;
import app.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

/**
 * api 请求资源库
 */
public class MessageRepository {

    private static MessageRepository instance;

    private WeakReference<Context> context;

    private MessageApi api;

    /**
     * Keyed by request name. A new call under the same name replaces the old entry, and entries
     * stay until cancelRequests is given an empty target.
     */
    private Map<String,Call> pendingCalls;

    private MessageRepository(Context context) {
        this.context = new WeakReference<>(context);
        api = ApiClient.getInstance().create(MessageApi.class);
        pendingCalls = new HashMap<>();
    }

    public static MessageRepository getInstance(Context context) {
        if (null == instance) {
            instance = new MessageRepository(context);
        }
        return instance;
    }

    /**
     * 关闭请求
     */
    public void cancelRequests(String target) {
        if (pendingCalls != null) {
            Set<Map.Entry<String, Call>> entries = pendingCalls.entrySet();
            for (Map.Entry<String, Call> entry : entries) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (entry.getValue() instanceof Call) {
                    // An empty target cancels every stored call and then empties the map. A named
                    // target, e.g. "getMsgInfo", cancels only that call and leaves its entry in
                    // place.
                    if (StringUtils.isStringEmpty(target)) {
                        entry.getValue().cancel();
                    } else {
                        if (entry.getKey().equals(target)) {
                            entry.getValue().cancel();
                        }
                    }
                }
            }
            if (StringUtils.isStringEmpty(target)) {
                pendingCalls.clear();
            }
        }
    }

    public void fetchUnreadCount(ApiCallback<MJBaseHttpResult<MessageIsRead>> callback) {
        // With no user uid the method returns at once, and the callback is never invoked.
        if (StringUtils.isStringEmpty(AppUtils.getUserUid())){
            return;
        }
        Call call = api.getUnreadCount();
        // Each fetch overwrites the "getMsgInfo" entry, so only the latest request can be
        // cancelled by that name.
        pendingCalls.put("getMsgInfo",call);
        new ApiCall(context, call).enqueue(callback);
    }

}
