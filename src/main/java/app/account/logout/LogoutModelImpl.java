package app.account.logout;

import android.content.Context;

import app.net.ApiCallback;
import app.profile.UserProfileManager;

public class LogoutModelImpl implements LogoutModel {

    public Context context;

    public LogoutModelImpl(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void requestLogout(String tag) {
        // Both callbacks are empty, so the outcome of the logout is never reported back.
        UserProfileManager.getInstance(context).logout(tag, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void data, String msg) {

            }

            @Override
            public void onError(String error) {

            }
        });

    }

    @Override
    public void onDestroy() {
        if (context != null) {
            // Cancels by the fixed tag "logout", whatever tag was given to requestLogout.
            UserProfileManager.getInstance(context).cancelRequests("logout");
        }
    }
}
