/*
 * Wraps the system download service for the update APK. It queues the file into a fixed public
 * external folder, reports a job's status and file URI, and opens the installer when the job
 * completes. One shared instance holds the DownloadManager handle and a completion receiver that
 * is registered as soon as the instance is built. The current job id lives in AppCache, with -1
 * for none. enqueueDownload clears that id before queueing, and the receiver clears it after a
 * successful finish. The receiver then opens the file only if it carries this app's package name
 * and signer set.
 */
package app.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.belmeno.app.GaudetenetApplication;

import app.util.AppCache;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class DownloadHelper {
    public static DownloadHelper instance;
    public DownloadManager downloadManager;
    public DownloadCompleteReceiver completeReceiver;
    public static final String DOWNLOAD_DIR = "mijiang/apkfile";
    public static final String APK_FILE_NAME = "belmeno-release.apk";

    /**
     * 单例模式
     */
    public static DownloadHelper getInstance(Context context) {
        // The context argument is ignored; the instance is built from the application context, so
        // the receiver is registered on the application rather than on the calling screen.
        if (instance == null) {
            instance = new DownloadHelper(GaudetenetApplication.getAppContext());
        }
        return instance;
    }

    public DownloadHelper(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        completeReceiver = new DownloadCompleteReceiver();
        // Registering in the constructor means completion broadcasts reach this instance from the
        // moment it exists.
        context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 把url交给downloadManager进行下载
     */
    public long enqueueDownload(String url, String title, String description) {
        // Only one update job is kept: any previous job is removed from the download records and
        // the saved id reset to -1 before a new one is queued.
        long downId = AppCache.getApkDownloadId();
        if (downId != -1) {//有下载信息
            //删除之前的任务
            downloadManager.remove(downId);
            //删除之前的记录
            AppCache.saveApkDownloadId(-1);
        }

        String apkName=Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+DOWNLOAD_DIR+File.separator+APK_FILE_NAME;//存储路径
        File newApk=new File(apkName);
        // The earlier APK at the fixed path is deleted, so the new download takes the same name
        // that the signature checks and installer read.
        if (newApk.exists() && newApk.length() > 0 && newApk.isFile()) {//如果以前下载过
            newApk.delete();//手动删除
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Wi-Fi and mobile data are both allowed, but roaming is not; the notification stays after
        // completion so it can be tapped.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)//添加有效网络类型
                .setAllowedOverRoaming(false)//是否允许漫游网络下载
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //判断外存下的目录是否存在，若不存在则创建
        File directory = Environment.getExternalStoragePublicDirectory(DOWNLOAD_DIR);
        if (!directory.exists() || !directory.isDirectory()) {
            directory.mkdirs();
        }
        //要下载的文件
        request.setDestinationInExternalPublicDir(DOWNLOAD_DIR, APK_FILE_NAME);

        request.setTitle(title);
        request.setDescription(description);
        // The MIME type is looked up from the URL's extension; for a URL ending in .apk the
        // extension looked up is apk.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
        // The returned id identifies the job for status queries and for matching the completion
        // broadcast.
        return downloadManager.enqueue(request);
    }

    public Uri getDownloadedUri(long downId) {
        return downloadManager.getUriForDownloadedFile(downId);
    }

    /**
     * 获取DownloadManager是否可用
     */
    public static boolean isDownloadManagerEnabled(Context context) {
        // Reads the enabled state of the system downloads provider package. An unknown package
        // makes the call throw, which counts as unavailable. The default and enabled states count
        // as available; the three disabled states do not.
        final String downloadProvider = "com.android.providers.downloads";
        int flag;
        try {
           flag = context.getPackageManager().getApplicationEnabledSetting(downloadProvider);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return flag != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                && flag != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                && flag != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    private static boolean hasOwnSignature(Context cx, String archivePath) {
        PackageManager pm = cx.getPackageManager();
        // The archive must declare this app's package name and carry exactly the installed app's
        // set of signing certificates. Set comparison ignores order, and any missing data gives
        // false.
        PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !cx.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(cx.getPackageName(), PackageManager.GET_SIGNATURES);
            if (own.signatures == null || own.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(own.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns the job's status column, or -1 when there is no cursor or no matching row, for
     * example after the job was removed. The finally block closes the cursor even when the method
     * returns from inside the try.
     */
    public int getDownloadStatus(long downId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downId);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * 下载结果监听器
     */
    public class DownloadCompleteReceiver extends BroadcastReceiver {

        /**
         * 打开文件
         */
        public boolean openApkFile(Context cx, String name) {
            // Returns false and does nothing when the file is missing, empty or not a regular
            // file; otherwise it starts the installer and returns true.
            Intent install = new Intent(Intent.ACTION_VIEW);
            File apk = new File(name);
            if (apk.exists() && apk.length() > 0 && apk.isFile()) {
                // A non-activity context can start an activity only with NEW_TASK.
                if (!(cx instanceof Activity)) {
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//震惊！新任务栈的启动！
                }
                // From N on, the APK is exposed through the FileProvider with a read grant instead
                // of a raw file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //如果是7.0以上的系统，使用FileProvider的方式提供intent
                    Uri uriForFile = FileProvider.getUriForFile(cx, "com.mj.fileprovider", apk);
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    install.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                } else {
                    install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                }
                cx.startActivity(install);
                return true;
            }
            return false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            long id = AppCache.getApkDownloadId();
            // Only the saved job is handled, and only once it has finished successfully; unrelated
            // or failed completions are ignored.
            if (downloadId == id && getDownloadStatus(id) == DownloadManager.STATUS_SUCCESSFUL) {
                // The saved id is cleared and the receiver unregistered before the file is opened,
                // so this job is not handled twice.
                AppCache.saveApkDownloadId(-1);
                context.unregisterReceiver(completeReceiver);
                String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+DOWNLOAD_DIR+File.separator+APK_FILE_NAME;
                if (hasOwnSignature(context, apkPath)) {
                    openApkFile(context, apkPath);
                }
            }
        }
    }
}
