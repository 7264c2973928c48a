package app.message;

import com.belmeno.entity.MessageIsRead;
import com.mjhttplibrary.base.MJBaseHttpResult;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Callers hand each returned Call to ApiCall, which enqueues it.
 */
public interface MessageApi {

    /**
     * 未读条数
     */
    @GET("belmeno/message/unread/count")
    Call<MJBaseHttpResult<MessageIsRead>> getUnreadCount();
}
