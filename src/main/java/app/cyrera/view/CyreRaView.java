/*
 * Display callbacks the settings screen implements for loading, logout confirmation, deletion,
 * error and empty states.
 */
package app.cyrera.view;

/**
 * 设置界面
 */
public interface CyreRaView {
    void showLoading();

    void hideLoading();

    void showLogoutConfirm();

    void showAccountDeleted();

    void showLoadError();

    void showEmpty();
}
