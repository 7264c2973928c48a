package app.message;

import com.belmeno.entity.MessageIsRead;
import com.mjhttplibrary.base.MJBaseHttpResult;

import l.b_2;
import l.y.f_2;

/**
 * Callers hand each returned b_2 to ApiCall, which enqueues it.
 */
public interface MessageApi {

    /**
     * 未读条数
     */
    @f_2("belmeno/message/unread/count")
    b_2<MJBaseHttpResult<MessageIsRead>> getUnreadCount();
}
