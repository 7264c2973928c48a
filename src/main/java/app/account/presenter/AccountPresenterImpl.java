package app.account.presenter;

import android.content.Context;

import app.account.logout.LogoutModelImpl;
import app.account.view.AccountView;

public class AccountPresenterImpl implements AccountPresenter {

    public AccountView view = null;
    public Context context;
    public LogoutModelImpl logoutModel;

    public AccountPresenterImpl(AccountView view, Context context) {
        this.view = view;
        this.context = context;
        // The model shares this context; onDestroy below cancels its pending logout request.
        this.logoutModel = new LogoutModelImpl(context);
    }

    @Override
    public void requestLogout(String tag) {
        logoutModel.requestLogout(tag);
    }

    @Override
    public void onStart() {
        this.view.onStart();
    }

    @Override
    public void onResume() {
        // Resume, pause and create go to the view's numbered methods; start and stop keep their
        // names.
        this.view.onResume2();
    }

    @Override
    public void onPause() {
        this.view.onPause2();
    }

    @Override
    public void onStop() {
        this.view.onStop();
    }

    @Override
    public void onDestroy() {
        this.logoutModel.onDestroy();
    }

    @Override
    public void onCreate() {
        this.view.onCreate2();
    }
}
