/*
 * Static helpers for the invitation screens. openPreview packs the path, id, edit flag, mode and
 * optional share data into a Bundle and starts the preview activity from the given Context.
 * controlMusicService sends the play type, URL and looping flag to the music service. Mode and
 * music state codes are kept here as String constants.
 */
package app.invitation.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belmeno.app.GaudetenetApplication;
import com.belmeno.entity.ShareBean;
import com.belmeno.ui.editorinvitations.activity.WeddingInvitationPreviewActivity;
import com.belmeno.ui.editorinvitations.service.PlayingMusicServices;

/**
 * Helpers to open the invitation preview and control the music service.
 */
public class InvitationRouter {

    public static final String MODE_NONE = "0";
    public static final String MODE_EDIT = "1";
    public static final String MODE_PREVIEW = "2";
    public static final String MODE_SHARE = "3";
    public static final String MODE_DONE = "4";

    public static final String STATE_PLAYING = "1";
    public static final String STATE_PAUSED = "2";
    public static final String STATE_STOPPED = "3";

    public static void openPreview(Context context,
                                   String path,
                                   String instId,
                                   boolean allowEdit,
                                   int mode,
                                   ShareBean share,
                                   String createTime) {
        // Keys are spelled as given, such as connet and tempId; the receiving screen must read the
        // same strings.
        Bundle bundle = new Bundle();
        bundle.putString("connet", path);
        bundle.putString("tempId", instId);
        bundle.putBoolean("needShare", allowEdit);
        bundle.putInt("type", mode);
        // shareBean and the instId extra are both added only when share is non-null.
        if (share != null) {
            bundle.putSerializable("shareBean", share);
            bundle.putString("instId", createTime);
        }
        Intent intent = new Intent(context, WeddingInvitationPreviewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void controlMusicService(Activity activity, int type, String url, boolean loop) {
        Intent intent = new Intent(activity, PlayingMusicServices.class);
        intent.putExtra("type", type);
        intent.putExtra("musicUrl", url);
        intent.putExtra("isLooping", loop);
        // While the app is in the foreground the service is started with these extras; otherwise
        // the same intent stops it, so this method never starts music from the background.
        if (GaudetenetApplication.isAppInForeground()) {
            activity.startService(intent);
        } else {
            activity.stopService(intent);
        }
    }
}
