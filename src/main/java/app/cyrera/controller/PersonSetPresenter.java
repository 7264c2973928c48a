/*
 * Contract for the settings screen: view states (loading, empty, error) plus logout and account
 * deletion actions.
 */
package app.cyrera.controller;

/**
 * 设置界面的展示与账号操作
 */
public interface PersonSetPresenter {
    void showLoading();

    void hideLoading();

    void showLogoutConfirm();

    void showAccountDeleted();

    void showLoadError();

    void showEmpty();

    void logout();

    void deleteAccount(String memberId);

    void destroy();
}
