/*
 * Hands each presenter call on unchanged. Display calls go to the view given to the constructor;
 * logout, deleteAccount and destroy go to the action object the constructor builds. It keeps no
 * state beyond these references.
 */
package app.cyrera.controller;

import com.belmeno.ui.personalcenter.ucenter.CyreRaActivity;

import app.cyrera.presenter.CyreRaActionImpl;
import app.cyrera.view.CyreRaView;

/**
 * Passes display calls to the view and account calls to a CyreRaActionImpl built for the same
 * activity.
 */
public class PersonSetController implements PersonSetPresenter {
    /**
     * Public and set only by the constructor. Every show or hide call dereferences it, so a null
     * view fails on first use.
     */
    public CyreRaView view = null;
    public CyreRaActivity activity;
    public CyreRaActionImpl action;

    public PersonSetController(CyreRaView personSetView, CyreRaActivity activity) {
        view = personSetView;
        this.activity = activity;
        // Built with the same activity, so the action's success path opens the login screen from
        // it and finishes it.
        action = new CyreRaActionImpl(activity);
    }

    @Override
    public void showLoading() {
        view.showLoading();
    }

    @Override
    public void hideLoading() {
        view.hideLoading();
    }

    @Override
    public void showLogoutConfirm() {
        view.showLogoutConfirm();
    }

    @Override
    public void showAccountDeleted() {
        view.showAccountDeleted();
    }

    @Override
    public void showLoadError() {
        view.showLoadError();
    }

    @Override
    public void showEmpty() {
        view.showEmpty();
    }

    @Override
    public void logout() {
        action.logout();
    }

    @Override
    public void deleteAccount(String memberId) {
        action.deleteAccount(memberId);
    }

    /**
     * Runs the action's cleanup, which cancels requests stored under the "logout" tag.
     */
    @Override
    public void destroy() {
        action.onDestroy();
    }
}
