/*
 * Receives the sorted outcome of a runtime permission request, identified by the request code it
 * was sent with.
 */
package app.permission;

import java.util.List;

/**
 * 运行时权限申请结果回调：全部授予时回调onGranted，否则回调onDenied（带被拒绝的权限）
 */
public interface PermissionCallback {
    void onGranted(int requestCode, List<String> grantPermissions);

    void onDenied(int requestCode, List<String> deniedPermissions);
}
