/*
 * Hook through which a permission request asks the app to explain itself.
 */
package app.permission;

/**
 * 需要向用户说明为什么申请权限时回调
 */
public interface RationaleListener {
    void showRationale(int requestCode, Rationale rationale);
}
