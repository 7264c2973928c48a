/*
 * Shows an app-update prompt filled from an AppVersionEntity, and downloads and installs the new
 * APK. It has two modes: the two-argument setViewData gives an interactive dialog with a progress
 * bar and update/skip buttons, and the no-argument setViewData gives a silent mode that hides all
 * text and buttons and closes itself when the download ends. Both modes download through the
 * FileDownloader singleton into the same external-storage folder and keep the result in
 * apkDownloadPath, so a later call installs that file instead of downloading again. installApk
 * launches the system installer only after matchesInstalledSignature confirms that the archive has
 * this app's package name and signing certificates.
 */
package com.belmeno.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.belmeno.R;
import com.belmeno.entity.home.AppVersionEntity;

import app.util.CommonUtils;
import app.util.FileDownloader;
import app.util.LogUtil;
import app.util.SmsCodeCountdown;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class UpdataDialog extends Dialog {

    public Context mContext;

    public View llUpdataVer;
    public TextView txtTitle;
    public TextView txtContent;
    public TextView btnNotUpdate;
    public TextView btnUpdate;
    public RelativeLayout rlProgress;
    public ProgressBar progressBar;
    public TextView txt_percent;
    /**
     * Null until a download succeeds. Once set, both modes install from this file instead of
     * downloading again.
     */
    public String  apkDownloadPath;


    public UpdataDialog(@NonNull Context context) {
        super(context);
        mContext=context;
        // initView must run in every constructor because both setViewData methods and the download
        // callbacks use the views it looks up.
        initView();
    }

    public UpdataDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
        initView();
    }

    public UpdataDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext=context;
        initView();
    }

    private void initView(){
        setContentView(R.layout.layout_check_version_dialog);
        llUpdataVer=findViewById(R.id.llUpdataVer);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtContent = (TextView) findViewById(R.id.txtContent);
        btnNotUpdate = (TextView) findViewById(R.id.commin_hint_btn_no);
        btnUpdate = (TextView) findViewById(R.id.commin_hint_btn_yes);
        rlProgress = (RelativeLayout) findViewById(R.id.rlProgress);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        txt_percent = (TextView) findViewById(R.id.txt_percent);

        // The skip button only closes the dialog. setViewData hides it when an update is forced.
        btnNotUpdate.setOnClickListener(view -> dismiss());
    }

    public void setViewData(AppVersionEntity versionInfo, boolean hasStoragePermission){
        // Back and outside touches cannot close the dialog, so only the buttons or a silent-mode
        // download result can end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A force_update value of 1 hides the skip button, which leaves the user no way to close
        // the dialog. Any other value, for example 0, shows it.
        if(1 == versionInfo.getForce_update()){//强制更新
            btnNotUpdate.setVisibility(View.GONE);
        }else{
            btnNotUpdate.setVisibility(View.VISIBLE);
        }
        txtTitle.setText("示例应用" + " " + versionInfo.getUpdate_version());
        txtContent.setText(versionInfo.getUpdate_desc());
        btnUpdate.setOnClickListener(view -> {
            // hasStoragePermission is captured when setViewData runs and is not checked again on
            // tap. After the user grants permission, setViewData must be called again to update
            // it.
            if(hasStoragePermission) {
                // A tap after a successful download goes here and installs the stored file without
                // downloading again.
                if(CommonUtils.isNotBlank(apkDownloadPath)){
                    installApk(mContext, new File(apkDownloadPath));
                }else{
                    // The button is disabled while the download runs so repeated taps cannot start
                    // parallel downloads. onDownloadSuccess or onDownloadFailed enables it again.
                    btnUpdate.setBackgroundResource(R.drawable.direct_fourkim_had_follow_bg);
                    btnUpdate.setText("正在更新...");
                    btnUpdate.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    btnUpdate.setClickable(false);
                    rlProgress.setVisibility(View.VISIBLE);
                    downLoad();
                }
            }else{
                SmsCodeCountdown.showToast("没有存储权限无法更新版本，请开启存储权限",1);
            }
        });
    }

    private void downLoad(){
        // This is the same folder under the external storage root that downloadApp uses, so both
        // modes write to one place.
        String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "exampleapp/apkfile";
        // The base URL comes from the belmeno.base.url system property, with a fallback, and a
        // fixed APK path is added to it.
        FileDownloader.getInstance().download(System.getProperty("belmeno.base.url", "https://www.app.example") + "/app/xitie_app.apk", cachePath, new FileDownloader.DownloadListener() {

            @Override
            public void onDownloadSuccess(String path) {
                // The path is stored before installApk runs. If the installer does not start, for
                // example because the signature check fails, the re-enabled button can try the
                // install again from this file.
                apkDownloadPath=path;
                installApk(mContext, new File(path));
                btnUpdate.setText("点击安装");
                btnUpdate.setClickable(true);
                btnUpdate.setBackgroundResource(R.drawable.direct_fourkim_follow_bg);
                btnUpdate.setTextColor(mContext.getResources().getColor(R.color.color_e94653));
                LogUtil.logWarn("downloadFile","onDownloadSuccess="+path);
            }
            @Override
            public void onDownloadFailed() {
                // The progress area is hidden and the button is enabled again. apkDownloadPath is
                // still blank, so the next tap starts a new download.
                rlProgress.setVisibility(View.GONE);
                btnUpdate.setText("下载失败，点击重试");
                btnUpdate.setClickable(true);
                btnUpdate.setBackgroundResource(R.drawable.direct_fourkim_follow_bg);
                btnUpdate.setTextColor(mContext.getResources().getColor(R.color.color_e94653));
                LogUtil.logWarn("downloadFile","onDownloadFailed");
            }
            @Override
            public void onDownloading(int progress) {
                LogUtil.logWarn("downloadFile","onDownloading="+progress);
                progressBar.setProgress(progress);
                // The progress value is shown as-is with a percent sign, for example 42 becomes
                // "42%".
                txt_percent.setText(progress+"%");
            }
        });
    }

    /**
     * 静默更新
     */
    public void setViewData(){
        // The background is made transparent and the text is cleared, so only the progress area
        // stays visible while the file downloads.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        llUpdataVer.setBackgroundColor(mContext.getResources().getColor(R.color.transcolor));
        btnNotUpdate.setVisibility(View.GONE);
        btnUpdate.setVisibility(View.GONE);
        txtTitle.setText("");
        txtContent.setText("");
        if(CommonUtils.isNotBlank(apkDownloadPath)){
            installApk(mContext, new File(apkDownloadPath));
        }else {
            rlProgress.setVisibility(View.VISIBLE);
            downLoadApp();
        }

    }

    /**
     * 静默下载
     */
    private void downLoadApp(){
        String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "exampleapp/apkfile";
        FileDownloader.getInstance().download(System.getProperty("belmeno.base.url", "https://www.app.example") + "/app/xitie_app.apk", cachePath, new FileDownloader.DownloadListener() {

            @Override
            public void onDownloadSuccess(String path) {
                apkDownloadPath=path;
                installApk(mContext, new File(path));
                LogUtil.logWarn("downloadFile","onDownloadSuccess="+path);
                // The dialog closes after the install attempt, whether or not the installer
                // actually started.
                dismiss();
            }
            @Override
            public void onDownloadFailed() {
                // A failed download closes the dialog without any message. apkDownloadPath stays
                // blank, so the next silent call downloads again.
                dismiss();
            }
            @Override
            public void onDownloading(int progress) {
                LogUtil.logWarn("downloadFile","onDownloading="+progress);
                progressBar.setProgress(progress);
                txt_percent.setText(progress+"%");
            }
        });
    }

    /**
     * 安装apk
     */
    private void installApk(Context context, File file) {
        // The method returns without any feedback when the archive is not this app's package or is
        // signed with different certificates.
        if (!matchesInstalledSignature(context, file)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
            Uri contentUri = FileProvider.getUriForFile(context, "com.belmeno.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //是否有安装位置来源的权限，如果没有就先申请
                boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                if (!haveInstallPermission) {
                    // This request is asynchronous, and the code below runs at once whatever the
                    // answer. The cast requires the context to be an Activity whenever this branch
                    // runs.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 6666);
                }
            }
        } else { //Android7.0之前使用这种方式，传递Uri路径即可
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        // The intent is started only if some activity can handle it, which avoids an
        // ActivityNotFoundException.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resInfoList.size() > 0) {
            context.startActivity(intent);
        }
    }

    /**
     * 安装包的包名与签名需与当前应用一致
     */
    private boolean matchesInstalledSignature(Context context, File file) {
        PackageManager pm = context.getPackageManager();
        // The method returns false if the archive cannot be parsed, has no signatures, or declares
        // a different package name.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two certificate arrays element by element and in order.
            // Every certificate must match, and the lengths must be equal.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 是否强制更新
     */
    private void setForceUpdate(boolean isForce,int visibility){
        // The cancel-on-back and cancel-on-outside-touch flags both follow isForce, and the given
        // visibility is applied to the skip button.
        setCancelable(isForce);
        setCanceledOnTouchOutside(isForce);
        btnNotUpdate.setVisibility(visibility);
    }

}
