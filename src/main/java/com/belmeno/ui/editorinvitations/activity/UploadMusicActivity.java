/*
 * Lists local music files, lets the user pick one, and uploads it to Qiniu cloud storage after
 * asking the app server for an upload token. initView starts a media scan of external storage,
 * sets up the title bar, then loads the music list into the adapter. Tapping an item makes it the
 * only chosen one; tapping the right title text requests upload info, disables that text, and with
 * a valid token and key starts the Qiniu upload behind a progress dialog. A success message from
 * Qiniu ends the activity with RESULT_OK, and each handled failure re-enables the upload text so
 * the user can retry.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belmeno.R;
import com.belmeno.entity.invitition.LocalMusicBean;
import com.belmeno.ui.BaseActivity;
import com.belmeno.ui.editorinvitations.adapter.LocalMusicRecycleAdapter;
import com.belmeno.widget.CommonTitleView;
import com.belmeno.widget.WrapContentLinearLayoutManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import app.invitation.api.InvitationRepository;
import app.invitation.api.InvitationRouter;
import app.media.LocalMusicLoader;
import app.media.MediaScanHelper;
import app.http.HttpHelper;
import app.util.CommonUtils;
import app.util.LogUtil;
import app.util.SmsCodeCountdown;
import app.net.ApiCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadMusicActivity extends BaseActivity implements MediaScannerConnection.OnScanCompletedListener {
    @BindView(R.id.titlebar)
    public CommonTitleView titlebar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.emptryLayout)
    public View emptryLayout;
    /**
     * Alias of this, used as the Context for helpers, the adapter and dialogs.
     */
    public UploadMusicActivity activity;
    public LocalMusicRecycleAdapter musicAdapter;
    public List<LocalMusicBean> localMusics;
    /**
     * Created once by startMediaScan and disconnected in onDestroy if still connected.
     */
    public MediaScannerConnection scanner;
    /**
     * The dialog and its two child views are built together in showProgress and rebuilt if any of
     * them is null.
     */
    public Dialog uploadDialog;
    public ProgressBar progressBar;
    public TextView percentText;

    @Override
    public int initLayout() {
        return R.layout.invitation_music_upload;
    }

    @Override
    public void initView() {
        activity = this;
        // Order matters: activity must be set before the helpers that take it, and initList
        // creates the adapter before loadLocalMusic fills it.
        startMediaScan();
        initData();
        initList();
    }

    /**
     * 扫描文件夹 适时更新媒体库
     */
    private void startMediaScan() {
        // Guards against a second connection; the scan covers the whole external storage root, and
        // each finished path is only logged in onScanCompleted.
        if (scanner == null) {
            scanner = MediaScanHelper.scanFiles(activity, new String[]{Environment.getExternalStorageDirectory().
                    getAbsolutePath()}, null, this);
            scanner.connect();
        }
    }

    private void initList() {
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(activity);
        recyclerView.setLayoutManager(wrapContentLinearLayoutManager);
        musicAdapter = new LocalMusicRecycleAdapter(activity);
        recyclerView.setAdapter(musicAdapter);
        // Runs after the adapter is created and attached, since it adds the loaded list to that
        // adapter.
        loadLocalMusic();
        musicAdapter.setOnItemClickListener(new LocalMusicRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                selectItem(pos);
            }
        });
    }

    private void loadLocalMusic() {
        localMusics = LocalMusicLoader.loadLocalMusic(activity);
        // Otherwise the empty layout shows instead of the list; the result is passed to the
        // adapter in both cases.
        if (CommonUtils.isCollectionNotEmpty(localMusics)) {
            emptryLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            emptryLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        musicAdapter.addAll(localMusics);
        musicAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        titlebar.setTitle("选择音乐");
        titlebar.setvisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        titlebar.setRightNewText("上传");
        titlebar.setLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        titlebar.setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no adapter or nothing chosen, only a toast appears and no request is made.
                if (musicAdapter == null || musicAdapter.getChosenMusic() == null) {
                    SmsCodeCountdown.showToast("请先选中要上传的本地音乐!", 1);
                } else {
                    Map<String, Object> params = new HashMap<>();
                    String name = musicAdapter.getChosenMusic().getFileName();
                    params.put("originalFilename", name);
                    params.put("file_from", "invitation");
                    // Sends the file name, a fixed file_from value and the duration divided by
                    // 1000.
                    params.put("duration", musicAdapter.getChosenMusic().getDuration()/1000);
                    InvitationRepository.getInstance(activity).uploadMusic(params, new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String result, String path) {
                            handleUploadInfo(result);
                        }

                        @Override
                        public void onError(String message) {
                            titlebar.setRightTextClickable(true);
                        }
                    });
                    // Disabled right after the request is sent so it cannot be repeated; onError
                    // and the failure branches of handleUploadInfo and the upload turn it back on.
                    titlebar.setRightTextClickable(false);
                    SmsCodeCountdown.showToast("获取上传信息中,请稍等!", 1);
                }
            }
        });
        // An empty list until initList's loadLocalMusic replaces it with the loaded music.
        localMusics = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog only if showing and disconnects the scanner only if connected, then
        // calls the music service control and cancels the request tagged music_upload.
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        uploadDialog = null;
        if (scanner != null && scanner.isConnected()) {
            scanner.disconnect();
        }
        InvitationRouter.controlMusicService(activity, 3,
                "", true);
        HttpHelper.cancelRequest("music_upload");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        LogUtil.logInfo("onScanCompleted------------ ", path);
    }


    private void showProgress(int progress) {
        // Built lazily on the first progress call; a max of 100 matches the whole-percent values
        // the progress handler passes in.
        if (uploadDialog == null || progressBar == null || percentText == null) {
            uploadDialog = new Dialog(activity, R.style.NobackDialog);
            uploadDialog.setContentView(R.layout.common_progress_dialog);
            progressBar = (ProgressBar) uploadDialog.findViewById(R.id.progressBar);
            progressBar.setMax(100);
            ((TextView) uploadDialog.findViewById(R.id.common_hint_middle_content)).setText("音乐上传中...");
            percentText = uploadDialog.findViewById(R.id.txt_percent);
        }
        progressBar.setProgress(progress);
        percentText.setText(progress + " %");
        // Shows the dialog only while the activity is not finishing and it is not already visible,
        // so repeated calls just update the bar and text.
        if (!isFinishing() && uploadDialog != null && !uploadDialog.isShowing()) {
            uploadDialog.show();
        }
    }

    private void selectItem(int position) {
        // Single choice: the item at position gets isChoose 1 and every other item 0; a position
        // outside the list leaves none chosen.
        if (musicAdapter.getData() != null) {
            for (int i = 0; i < musicAdapter.getData().size(); i++) {
                if (i == position) {
                    musicAdapter.getData().get(i).setIsChoose(1);
                } else {
                    musicAdapter.getData().get(i).setIsChoose(0);
                }
            }
        }
        musicAdapter.refreshChoose();
    }

    private void handleUploadInfo(String result) {
        JSONObject data = null;
        try {
            data = new JSONObject(result);
            // Expects a JSON body whose error field is the string 0 and whose data object holds
            // uploadToken and uploadFileName; any other error value shows the server message.
            if ("0".equals(data.optString("error"))) {
                JSONObject json = data.getJSONObject("data");
                // getString throws JSONException when either key is missing, landing in the catch
                // below with the same retry toast.
                String token = json.getString("uploadToken");
                String key = json.getString("uploadFileName");
                if (CommonUtils.isObjectNotEmpty(token) && CommonUtils.isObjectNotEmpty(key)) {
                    // Uploads the chosen music's file, read from its file url, under the key the
                    // server gave.
                    uploadFile(new File(musicAdapter.getChosenMusic().getFileUrl()), key, token);
                } else {
                    SmsCodeCountdown.showToast("获取上传信息失败,请重试!", 1);
                    titlebar.setRightTextClickable(true);
                }
            } else {
                SmsCodeCountdown.showToast(data.optString("message"), 1);
                titlebar.setRightTextClickable(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            SmsCodeCountdown.showToast("获取上传信息失败,请重试!", 1);
            titlebar.setRightTextClickable(true);
        }
    }

    private void uploadFile(File file, String key, String token) {
        HashMap<String, String> params = new HashMap<>();
        UploadOptions options = new UploadOptions(params, null, false, new UpProgressHandler() {
            //七牛云上传进度
            @Override
            public void progress(String key, double percent) {
                // percent is a fraction of the upload; e.g. 0.374 gives 37 and updates the dialog,
                // while reaching 100 dismisses the dialog instead.
                int progress = (int) (100 * percent);
                if (100 != progress) {
                    showProgress(progress);
                } else {
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                    }
                }
                LogUtil.logWarn("progress", percent + "");
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Never cancels, so the upload runs until it completes or fails.
                return false;
            }
        });
        // Built for each upload from the application's Qiniu configuration.
        UploadManager uploadManager = new UploadManager(com.belmeno.app.GaudetenetApplication.getQiniuConfig());
        uploadManager.put(file, key, token, new UpCompletionHandler() {
            //七牛云上传完成
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // The dialog is closed first on every outcome.
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
                try {
                    // A null response counts as failure; the toast and re-enable are posted to the
                    // UI thread and the method returns early.
                    if (response == null) {
                        UploadMusicActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SmsCodeCountdown.showToast("音乐上传失败!请重试", 1);
                                titlebar.setRightTextClickable(true);
                            }
                        });
                        return;
                    }
                    JSONObject jobj = new JSONObject(response.toString());
                    LogUtil.logWarn("qiuniu_complete", key + "-" + info + "-" + response.toString());
                    // Only a message of success finishes with RESULT_OK; any other message shows a
                    // retry toast, and a missing message throws into the catch.
                    if ("success".equals(jobj.getString("message"))) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SmsCodeCountdown.showToast("音乐上传失败!请重试", 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after success, failure or parse error alike, re-enabling the upload
                // text.
                titlebar.setRightTextClickable(true);
            }
        }, options);
    }
}
