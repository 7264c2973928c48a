package app.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmeno.entity.MessageIsRead;
import com.mjhttplibrary.base.MJBaseHttpResult;

import app.message.MessageManager;
import app.net.ApiCallback;

import java.lang.ref.WeakReference;

public class MessageBadgeHelper {

    public static MessageBadgeHelper instance;

    public WeakReference<Context> contextRef;

    public static MessageBadgeHelper getInstance() {
        if (instance == null) {
            instance = new MessageBadgeHelper();
        }
        return instance;
    }

    public void updateBadge(View badgeView) {
        if (badgeView == null) {
            return;
        }
        // A missing cache entry falls back to a fresh MessageIsRead.
        MessageIsRead isRead = AppCache.getMessageInfo();
        if (isRead == null) {
            isRead = new MessageIsRead();
        }
        // Shown when the push tip flag is set or any of the nine counters is positive; INVISIBLE
        // keeps the badge's layout space.
        if (!AppCache.isJpushTip()
                && isRead.getNew_recommend() <= 0
                && isRead.getInvite_question_count() <= 0
                && isRead.getReward_gift_count() <= 0
                && isRead.getSystem_notice_count() <= 0
                && isRead.getRecive_zhibo_comment_count() <= 0
                && isRead.getRecive_zhibo_zan_count() <= 0
                && isRead.getXitie_gift_count() <= 0
                && isRead.getXitie_zhufu_count() <= 0
                && isRead.getXitie_yuyue_count() <= 0) {
            badgeView.setVisibility(View.INVISIBLE);


        } else {
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same visibility rule as updateBadge, and also hides layout when both layout and textView are
     * non-null.
     */
    public void updateBadgeWithLayout(View badgeView,TextView textView,LinearLayout layout) {
        if (badgeView == null) {
            return;
        }
        MessageIsRead isRead = AppCache.getMessageInfo();
        if (isRead == null) {
            isRead = new MessageIsRead();
        }
        if (!AppCache.isJpushTip()
                && isRead.getNew_recommend() <= 0
                && isRead.getInvite_question_count() <= 0
                && isRead.getReward_gift_count() <= 0
                && isRead.getSystem_notice_count() <= 0
                && isRead.getRecive_zhibo_comment_count() <= 0
                && isRead.getRecive_zhibo_zan_count() <= 0
                && isRead.getXitie_gift_count() <= 0
                && isRead.getXitie_zhufu_count() <= 0
                && isRead.getXitie_yuyue_count() <= 0) {
            badgeView.setVisibility(View.INVISIBLE);


        } else {
            badgeView.setVisibility(View.VISIBLE);
        }
        // textView is only checked for null here, never updated.
        if(layout!=null&&textView!=null){
            layout.setVisibility(View.GONE);
        }
    }


    /**
     * Only refreshes the cached counts; no badge is redrawn here, so updateBadge reads the new
     * state on its next call.
     */
    public void fetchMessageStatus(Context context) {
        // Held weakly so this singleton does not keep the context alive; clearUnread uses it
        // later.
        this.contextRef = new WeakReference<Context>(context);
        MessageManager.getInstance(context).fetchUnreadCount(new ApiCallback<MJBaseHttpResult<MessageIsRead>>() {
            @Override
            public void onSuccess(MJBaseHttpResult<MessageIsRead> data, String msg) {
                // A null envelope keeps the previous cache; a null payload replaces it with an
                // empty object.
                if (data == null) {
                    return;
                }
                MessageIsRead messageIsRead = data.getData();
                if (messageIsRead == null) {
                    messageIsRead = new MessageIsRead();
                }
                AppCache.saveMessageInfo(messageIsRead);
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    /**
     * Cancels requests with an empty tag via the last context given to fetchMessageStatus; does
     * nothing if none was given or it has been collected.
     */
    public void clearUnread() {
        if (this.contextRef != null && this.contextRef.get() != null) {
            MessageManager.getInstance(this.contextRef.get()).cancelRequests("");
        }
    }
}
