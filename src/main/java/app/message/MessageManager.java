/*
 * Issues the unread message count request and keeps each issued Call in a map under a string key
 * so it can be cancelled later. fetchUnreadCount records its call, then hands it to a CallWrapper
 * with a weak Context reference; cancelRequests stops one key or all.
 */
package app.message;

import android.content.Context;

import com.belmeno.entity.MessageIsRead;
import com.mjhttplibrary.base.MJBaseHttpResult;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.CallWrapper;
import app.util.AppUtils;
import app.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class MessageManager {

    public static MessageManager instance;
    public WeakReference<Context> context;

    public MessageApi api;
    public Map<String, Call> requests;

    /**
     * The first caller's Context creates the instance and is the one kept; Contexts passed by
     * later callers are ignored.
     */
    public static MessageManager getInstance(Context context) {
        if (null == instance) {
            instance = new MessageManager(context);
        }
        return instance;
    }

    public MessageManager(Context context) {
        this.context = new WeakReference<>(context);
        api = ApiClient.getInstance().create(MessageApi.class);
        requests = new HashMap<>();
    }

    /**
     * When CommonUtils.isNullOrEmpty accepts the key, every stored call is cancelled and the map
     * is cleared after the loop; otherwise only the call whose key equals it is cancelled, and its
     * entry stays.
     */
    public void cancelRequests(String key) {
        if (null != requests) {
            for (Map.Entry<String, Call> entry : requests.entrySet()) {
                if (null != entry.getValue() && null != entry.getValue())
                    if (CommonUtils.isNullOrEmpty(key))
                        entry.getValue().cancel();
                    else if (entry.getKey().equals(key))
                        entry.getValue().cancel();
            }
            if (CommonUtils.isNullOrEmpty(key))
                requests.clear();
        }
    }


    /**
     * 获取新消息数
     */
    public void fetchUnreadCount(ApiCallback<MJBaseHttpResult<MessageIsRead>> callback) {
        // Without a uid the method returns before any call is made, so the callback is never
        // invoked.
        if (CommonUtils.isNullOrEmpty(AppUtils.getUserUid())) return;
        Call<MJBaseHttpResult<MessageIsRead>> info = api.getUnreadCount();
        requests.put("getMsgInfo", info);
        CallWrapper<MJBaseHttpResult<MessageIsRead>> wrapper = new CallWrapper<>(context, info);
        wrapper.enqueue(callback);
    }
}
