/*
 * Runs the settings screen's account requests through PersonalRepository. logout sends the
 * repository's cancelAccount request. Only on success does it reset the cached login state, user,
 * images and invitations, then open the login screen and close the tracked activities.
 * deleteAccount sends the repository's logout request for a member and does nothing with either
 * outcome.
 */
package app.cyrera.presenter;

import android.content.Intent;

import com.belmeno.app.GaudetenetApplication;
import com.belmeno.entity.UserBaseBean;
import com.belmeno.entity.invitition.InvitationInfoBean;
import com.belmeno.ui.login.UserLoginActivity;
import com.belmeno.ui.personalcenter.ucenter.CyreRaActivity;

import app.lifecycle.ActivityStackTracker;
import app.personal.PersonalRepository;
import app.net.ApiCallback;
import app.util.AppCache;
import app.util.ImageLoader;

/**
 * Business actions for personal setting.
 */
public class CyreRaActionImpl implements CyreRaAction {

    /**
     * Used as the Context for every repository call, and as the target of the broadcast,
     * navigation and finish after logout.
     */
    private CyreRaActivity activity;

    public CyreRaActionImpl(CyreRaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void logout() {
        PersonalRepository.getInstance(activity).cancelAccount(new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void body, String id) {
                GaudetenetApplication.getInstance().notifyNewChatMessage();
                // Stored login times are overwritten with 0 and the show flag with false, rather
                // than removed.
                AppCache.saveLoginTime(0L);
                AppCache.saveLoginTimeCms(0L);
                AppCache.saveLoginTimeCmsShow(false);
                activity.sendBroadcast(new Intent("com.belmeno.ui.homepage.PersonalCenterFragment"));
                // An empty UserBaseBean replaces the saved user instead of null; the invitation
                // below is replaced the same way.
                AppCache.saveUserBean(new UserBaseBean());
                ImageLoader.getInstance().clearCaches(activity);
                AppCache.saveInvitationInfo(new InvitationInfoBean());//清除请帖
                AppCache.clearInvitationItems(activity);
                AppCache.clearJsonData();
                // The login screen is opened before the stack is closed. finishAll then ends the
                // tracked activities, and finish ends this one.
                activity.openActivity(UserLoginActivity.class);
                ActivityStackTracker.getInstance().finishAll();
                activity.finish();
            }

            // Failures are ignored: nothing is cleared and the screen stays open.
            @Override
            public void onFailure(String message) {
            }
        });
    }

    @Override
    public void deleteAccount(String memberId) {
        PersonalRepository.getInstance(activity).logout(memberId, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void body, String id) {
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the request entry keyed "logout" is cancelled.
        if (activity != null)
            PersonalRepository.getInstance(activity).cancelRequests("logout");
    }

}
