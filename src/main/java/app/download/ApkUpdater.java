package app.download;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import app.util.AppCache;
import app.util.SmsCodeCountdown;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ApkUpdater {
    public static final String TAG = "a";
    /**
     * appUrl 下载地址
     */
    public static void checkAndDownload(Context tc, String appUrl, String versionName) {
        // With the system download provider disabled nothing can be queued, so the user only gets
        // a toast.
        if (!DownloadHelper.isDownloadManagerEnabled(tc)) {
            SmsCodeCountdown.showToast("系统下载不可用，请设置", Toast.LENGTH_LONG);
            return;
        }
        long downId = AppCache.getApkDownId();
        // -1 means no download is recorded.
        if (downId != -1) {
            DownloadHelper helper = DownloadHelper.getInstance(tc);
            // An id that DownloadManager no longer knows yields -1, which lands in the final
            // branch and only logs.
            int status = helper.getDownloadStatus(downId);
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                Uri targetService = helper.getDownloadedUri(downId);
                if (targetService != null) {
                    // A null result, meaning an unparsable file, makes isNewerVersion return
                    // false.
                    PackageInfo pInfo = getArchiveInfo(tc,targetService.getPath());
                    boolean newestApk = isNewerVersion(pInfo, tc);
                    String apkName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DownloadHelper.DOWNLOAD_DIR + File.separator + DownloadHelper.APK_FILE_NAME;//存储路径
                    // Install only when the archive has a strictly higher versionCode and exactly
                    // this app's signature set. Otherwise drop the old record and download again.
                    if (newestApk && hasOwnSignature(tc, apkName)) {
                        File saveApkFile = new File(apkName);
                        installApk(tc,saveApkFile);
                        return;
                    }else{
                        helper.getDownloadManager().remove(downId);
                    }
                }
                // Also reached when DownloadManager reports no URI for a successful id.
                startDownload(tc,appUrl,versionName);
            } else if (status == DownloadManager.STATUS_FAILED) {
                startDownload(tc,appUrl,versionName);
            } else {
                Log.d(TAG,"apk is already downloading");
            }
        } else {
            startDownload(tc,appUrl,versionName);
        }
    }

    /**
     * True only when the archive parses, carries this package name and has the same signature set
     * as the installed app. Order is ignored and duplicates collapse. Missing or empty signatures
     * on either side give false.
     */
    private static boolean hasOwnSignature(Context cx, String archivePath) {
        PackageManager pm = cx.getPackageManager();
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
     * enqueueDownload removes any earlier task. The new id replaces it in AppCache, and
     * versionName becomes the notification title.
     */
    public static void startDownload(Context tc, String appUrl, String versionName) {
        long downId = DownloadHelper.getInstance(tc).enqueueDownload(appUrl, versionName, "下载完成后点击打开");
        AppCache.setApkDownId(downId);
        Log.d(TAG,"apk start download " +downId);
    }

    public static void installApk(Context cx, File file) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setAction(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果是7.0以上的系统，使用FileProvider的方式提供intent
            Uri uriForFile = FileProvider.getUriForFile(cx,
                    "com.mj.fileprovider", file);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            boolean canRequestInstalls = true;
            // canRequestPackageInstalls exists only from API 26; earlier versions count as
            // allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canRequestInstalls =cx.getPackageManager().canRequestPackageInstalls();//权限
            }
            if(!canRequestInstalls){
                // When permission is missing, cx must be an Activity or this cast throws
                // ClassCastException.
                ActivityCompat.requestPermissions((Activity)cx,
                        new String[] {Manifest.permission.REQUEST_INSTALL_PACKAGES},
                        6666);
            }
        } else {
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        PackageManager packageManager = cx.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(install, 0);
        // With no handler for the intent, return quietly rather than let startActivity throw.
        if (!(resolveInfos.size() > 0)) {
            return;
        }
        cx.startActivity(install);
    }

    /**
     * 获取apk安装包app信息
     */
    public static PackageInfo getArchiveInfo(Context tc,String archiveFilePath) {
        PackageManager pkPack = tc.getPackageManager();
        PackageInfo pkInfo = pkPack.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
        if(pkInfo!=null){
            return pkInfo;
        }else{
            return null;
        }
    }

    /**
     * 新下载的apk安装包是否比自己新
     */
    public static boolean isNewerVersion(PackageInfo pInfo,Context tc) {
        // Strictly greater counts as newer: archive 42 vs installed 41 gives true, while 41 vs 41
        // gives false. A null pInfo or another package name also gives false.
        boolean isNewer=true;
        if(pInfo==null){
            return false;
        }
        String pkName=tc.getPackageName();
        if(pInfo.packageName.equals(pkName)){
            int verCode = pInfo.versionCode;
            //1.获取本地应用程序的清单文件管理器
            PackageManager pm = tc.getPackageManager();
            try {
                //2.获取本地应用程序的清单文件
                PackageInfo packageInfo = pm.getPackageInfo(pkName, 0);
                int version = packageInfo.versionCode;
                if(verCode>version){
                    isNewer=true;
                }else{
                    isNewer=false;
                }
            }catch (PackageManager.NameNotFoundException e){
                e.printStackTrace();
                isNewer=false;
            }
        }else{
            isNewer=false;
        }
        return isNewer;
    }
}
