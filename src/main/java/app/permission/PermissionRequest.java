/*
 * Wraps Android runtime permission requests in a builder, Request, that collects an Activity, a
 * request code, the permissions and an optional RationaleListener. send() does one of three
 * things: it reports an all-granted result through the Activity's onRequestPermissionsResult
 * without asking, hands itself as a Rationale to the listener, or calls the system request. The
 * static onRequestPermissionsResult then splits the results and calls a PermissionCallback.
 * SettingDialog sends the user to the app's system settings page, and RationaleDialog shows an
 * explanation whose buttons call the Rationale's resume or cancel.
 */
package app.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：
 * PermissionRequest.with(activity).requestCode(800).permission(...).rationale(listener).send()，
 * 结果由Activity的onRequestPermissionsResult转给onRequestPermissionsResult(..., PermissionCallback)。
 */
public class PermissionRequest {

    /**
     * Starts a builder with no permissions and request code 0 until these are set.
     */
    public static Request with(Activity activity) {
        return new Request(activity);
    }

    /**
     * 分出被授予和被拒绝的权限：全部授予回调onGranted，否则回调onDenied
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        // permissions and grantResults are matched by index.
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // An empty permissions array goes to onDenied with an empty list. Example: [CAMERA,
        // RECORD_AUDIO] with [GRANTED, DENIED] calls onDenied with [RECORD_AUDIO].
        if (permissions.length > 0 && denied.isEmpty()) {
            callback.onGranted(requestCode, granted);
        } else {
            callback.onDenied(requestCode, denied);
        }
    }

    /**
     * 用户是否勾选了"不再询问"并拒绝了其中某个权限（系统不再弹出申请框）
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            // shouldShowRequestPermissionRationale returns false after a "don't ask again" denial,
            // so one such permission makes this true. It is also false for a permission that was
            // never requested, so pass only the denied list from a result.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 提示用户去设置中手动打开权限的对话框
     */
    public static SettingDialog defaultSettingDialog(Activity activity, int requestCode) {
        return new SettingDialog(activity, requestCode);
    }

    /**
     * 向用户说明申请权限原因的对话框：确定继续申请，取消则放弃
     */
    public static RationaleDialog rationaleDialog(Context context, Rationale rationale) {
        return new RationaleDialog(context, rationale);
    }

    /**
     * The builder also serves as the Rationale handed to the listener and to RationaleDialog, so
     * resume and cancel act on the same permissions and code.
     */
    public static class Request implements Rationale {
        private final Activity activity;
        private int requestCode;
        /**
         * Empty by default, so send() without permission() finds everything granted and delivers
         * empty arrays, which the static handler then reports through onDenied.
         */
        private String[] permissions = new String[0];
        private RationaleListener rationaleListener;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Replaces any earlier list rather than adding to it; the varargs array is kept as passed.
         */
        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request rationale(RationaleListener listener) {
            this.rationaleListener = listener;
            return this;
        }

        /**
         * 已全部授予时直接把授予结果交给Activity；需要说明原因且设置了rationale时先回调说明，否则向系统申请
         */
        public void send() {
            boolean allGranted = true;
            boolean showRationale = false;
            // One pass checks every permission: any ungranted one clears allGranted, and a
            // rationale is needed if at least one ungranted permission asks for it.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        showRationale = true;
                    }
                }
            }
            if (allGranted) {
                // The system is not asked here; the Activity receives an all-granted result built
                // by deliver.
                deliver(PackageManager.PERMISSION_GRANTED);
            } else if (showRationale && rationaleListener != null) {
                // The listener decides what happens next: resume() on this Request asks the
                // system, and cancel() delivers an all-denied result.
                rationaleListener.showRationale(requestCode, this);
            } else {
                resume();
            }
        }

        @Override
        public void resume() {
            // The system's answer arrives later in the Activity's onRequestPermissionsResult with
            // this requestCode.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }

        @Override
        public void cancel() {
            deliver(PackageManager.PERMISSION_DENIED);
        }

        /**
         * Builds one result per permission, all set to result, and calls the Activity's handler
         * directly so the usual result path handles it.
         */
        private void deliver(int result) {
            int[] grantResults = new int[permissions.length];
            for (int i = 0; i < grantResults.length; i++) {
                grantResults[i] = result;
            }
            activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The dialog texts start with defaults set in the constructor and can be replaced; the
     * positive text is applied only in show().
     */
    public static class SettingDialog {
        private final AlertDialog.Builder builder;
        private final Activity activity;
        private final int requestCode;
        private String positiveText = "去设置";

        SettingDialog(Activity activity, int requestCode) {
            this.activity = activity;
            this.requestCode = requestCode;
            // Not cancelable, so the user must press a button to close it.
            builder = new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle("权限申请失败")
                    .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！");
        }

        public SettingDialog setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public SettingDialog setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public SettingDialog setPositiveButton(String text) {
            positiveText = text;
            return this;
        }

        /**
         * 确定打开本应用的系统设置页（结果以requestCode回到Activity的onActivityResult）
         */
        public void show() {
            // The listener is attached at show() time so that text set through setPositiveButton
            // after construction is used.
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens this app's details page in system settings, addressed by its package
                    // name.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, requestCode);
                }
            });
            // Cancel only closes the dialog and produces no result.
            builder.setNegativeButton("取消", null);
            builder.show();
        }
    }

    /**
     * Unlike SettingDialog, its title cannot be changed.
     */
    public static class RationaleDialog {
        private final AlertDialog.Builder builder;
        private final Rationale rationale;
        private String positiveText = "继续";

        RationaleDialog(Context context, Rationale rationale) {
            this.rationale = rationale;
            builder = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle("友好提醒")
                    .setMessage("您已拒绝过我们申请的授权，请您同意授权，否则功能无法正常使用！");
        }

        public RationaleDialog setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public RationaleDialog setPositiveButton(String text) {
            positiveText = text;
            return this;
        }

        /**
         * 确定继续申请权限，取消则按拒绝处理
         */
        public void show() {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Continues with the system request for the same permissions and code.
                    rationale.resume();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Delivers an all-denied result for every permission to the Activity.
                    rationale.cancel();
                }
            });
            builder.show();
        }
    }
}
