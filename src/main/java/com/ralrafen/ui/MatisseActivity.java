/*
 * Runs a media picker screen. Once storage permission is granted, loadMedia starts the
 * MediaPresenter, whose album cursor feeds the folder popup, and the chosen album is shown in an
 * AlbumFragment. Picks are kept in a SelectedItemCollection, and its count drives the text and
 * enabled state of the preview and confirm buttons. Confirming either returns the items as
 * "extra_result_selection" or, when config.xitieMode is set, sends them on to a UCrop image crop,
 * the video trimmer or a list crop screen. onActivityResult gathers the results of the preview,
 * camera, crop and trim screens and finishes with them, while SelectionSpec supplies every option.
 */
package com.ralrafen.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.camera.ui.CameraActivity;
import com.google.android.material.R;
import com.ralrafen.internal.ui.SelectedPreviewActivity;
import com.belmeno.entity.invitation.XitieBean;
import com.belmeno.entity.shence.ShenceBaseParam;
import com.belmeno.entity.shence.ShenceXitieParam;
import com.belmeno.ui.weddinginvitation.activity.XitiePicturesSelectActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mivora.VideoTrimmerActivity;
import com.yalantis.ucrop.UCropPictureListActivity;

import app.util.AppCache;
import app.util.LogUtil;
import app.util.SmsCodeTimer;
import com.yalantis.ucrop.UCrop;
import com.ralrafen.MimeType;
import com.ralrafen.internal.entity.Album;
import com.ralrafen.internal.entity.CaptureStrategy;
import com.ralrafen.internal.entity.Item;
import com.ralrafen.internal.entity.SelectionSpec;
import com.ralrafen.internal.model.MediaPresenter;
import com.ralrafen.internal.model.SelectedItemCollection;
import com.ralrafen.internal.ui.AlbumFragment;
import app.media.picker.AlbumListAdapter;
import com.ralrafen.internal.ui.adapter.MediaGridCallbacks;
import app.media.picker.AlbumPopup;
import com.ralrafen.internal.utils.MediaHelper;
import app.util.StatusBarUtils;
import app.util.StringUtils;
import app.analytics.SensorsTracker;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the presenter, popup, fragment and grid callback interfaces, so every collaborator
 * reports back to this one activity instance.
 */
public class MatisseActivity extends  FragmentActivity implements
        MediaPresenter.Callbacks,
        AdapterView.OnItemSelectedListener,
        AlbumFragment.Callbacks, View.OnClickListener,
        MediaGridCallbacks.SelectionProvider, MediaGridCallbacks.MediaClickListener,
        MediaGridCallbacks.MediaCheckListener {
    /**
     * Tags SelectedPreviewActivity launches so onActivityResult can tell a preview result apart
     * from camera, crop and trim results.
     */
    private static final int previewRequestCode = 23;
    private static final int selectRequestCode = 24;
    /**
     * The two permission codes let the single PermissionCallback in onRequestPermissionsResult
     * route a camera grant to startCamera and a storage grant to loadMedia.
     */
    private static final int cameraPermissionRequestCode = 25;
    private static final int storagePermissionRequestCode = 26;
    /**
     * Attached and started in loadMedia, saved and restored with the instance state, and released
     * in onDestroy.
     */
    private final MediaPresenter presenter = new MediaPresenter();


    public static final int defaultMode = 2;
    /**
     * Used two ways: cropPicture passes it as a type name to getExternalFilesDir (app-specific
     * storage), while cropForXitie appends it to the external storage root.
     */
    public static final String cropDirectory = "/mijiang/crop/";

    private SelectionSpec config;
    /**
     * Built with this activity as its context, then restored from savedInstanceState in onCreate
     * before any media loads.
     */
    private SelectedItemCollection selection = new SelectedItemCollection(this);
    /**
     * Ensures config.preselectedItems are copied into the selection at most once; onCreate sets it
     * true when restoring state, so restored picks are not overwritten by the preset list.
     */
    private boolean preselectedApplied;

    private Button previewButton;
    private TextView okButton;
    private TextView folderNameView;
    private ImageView backButton;

    private TextView batchSelectView;

    private View fragmentContainer;
    private View previewContainer;

    private View footerBar;
    private View topBar;

    private AlbumPopup folderPopup;
    private AlbumListAdapter adapter;

    /**
     * Set in onCreate only when capture is enabled and the file name builds without an
     * IOException; otherwise it stays null.
     */
    public Uri cameraUri;
    public Uri outputUri;
    private MediaHelper mediaHelper;


    /**
     * Static accessors let the permission callback and the Runnable posted in onAlbumLoad reach
     * this instance's private members through MatisseActivity.this.
     */
    public static void loadMediaFor(MatisseActivity activity){
        activity.loadMedia();
    }

    public static MediaPresenter getPresenter(MatisseActivity activity){
        return activity.presenter;
    }

    public static AlbumPopup getFolderPopup(MatisseActivity activity){
        return activity.folderPopup;
    }

    // 生成拍照用的图片文件
    private File createImageFile() throws IOException {

        // The name carries the current time to the second in the default locale; only the File
        // object is built here, nothing is written to disk.
        File file =null;
        //1.构造一个固定格式的文件名  名字不能重复
        String imageFileName = String.format("JPEG_%s.jpg",
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));
        // Root of shared external storage, not the app-specific directory used by cropPicture.
        String filePath = Environment.getExternalStorageDirectory().toString();

        file = new File(filePath, imageFileName);
        return file;
    }

    public static void dispatchAlbum(MatisseActivity activity, Album album) {
        activity.showAlbum(album);
    }

    // 裁剪失败后输出错误信息
    private void handleCropError(@NonNull Intent result) {
        // UCrop.getError reads the Throwable stored in the result intent; when there is none, a
        // fixed message is logged so the failure still leaves a trace.
        final Throwable cropError = UCrop.getError(result);

        if (cropError != null) {
            LogUtil.logDebug("handleCropError",cropError.getMessage());
        } else {
            LogUtil.logDebug("handleCropError","excepted message");
        }
    }

    // 裁剪完成后返回结果
    private void handleCropResult(@NonNull Intent result) {
        // Only a non-null cropped Uri ends the picker; the whole UCrop intent is handed back so
        // the caller reads the output Uri from it. With a null Uri the picker simply stays open.
        final  Uri resultUri = UCrop.getResult(result);
        if (resultUri != null) {
            setResult(RESULT_OK, result);
            finish();
        }
    }


    /**
     * Runs only after storage permission is granted. The order matters: the selection is seeded
     * first so updateButtons shows the right count, and the popup gets the adapter before the
     * presenter starts, because onAlbumLoad swaps its cursor into that same adapter.
     */
    private void loadMedia() {
        // 如果有预先选中的图片  先加入选中集合
        if(!preselectedApplied && StringUtils.isCollectionNotEmpty(this.config.preselectedItems)){
            preselectedApplied = true;
            // 把所有选中的图加进去
            selection.clear();
            for(int i =0; i<this.config.preselectedItems.size(); i++){
                selection.add(this.config.preselectedItems.get(i));
            }
        }

        updateButtons();
        folderPopup.setAdapter(adapter);
        // The activity is passed both as the host and as the Callbacks that receive onAlbumLoad
        // and onAlbumReset.
        presenter.attach(this, this);
        presenter.start();
    }

    /**
     * Only a full grant opens the camera; a denial does nothing, and the picker stays on the grid.
     */
    private void onPermissionResult(boolean allGranted, List grantedPermissions, List deniedPermissions) {
        if (allGranted) {
            startCamera();
        }
    }

    /**
     * 显示相册
     * @param album
     */
    private void showAlbum(Album album) {
        // The all-media album with no items shows the empty preview container instead of a grid,
        // so no fragment is created.
        if (album.isAll() && album.isEmpty()) {
            fragmentContainer.setVisibility(View.GONE);
            previewContainer.setVisibility(View.VISIBLE);

        } else {
            fragmentContainer.setVisibility(View.VISIBLE);
            previewContainer.setVisibility(View.GONE);
            Fragment fragment = AlbumFragment.newInstance(album);

            // The fragment is tagged with its class's simple name so onActivityResult can find it
            // again to refresh its check marks.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, AlbumFragment.class.getSimpleName())
                    .commit();
        }
    }

    private void startCamera() {
        // The result comes back under CameraActivity.REQUEST_CODE with RESULT_PHOTO or
        // RESULT_VIDEO, and onActivityResult forwards it to the caller.
        startActivityForResult(new Intent(this, CameraActivity.class), CameraActivity.REQUEST_CODE);
    }

    @Override
    public void onAlbumReset() {
        // Drops the album cursor when the presenter resets, so the popup lists nothing until the
        // next onAlbumLoad.
        adapter.swapCursor(null);
    }

    @Override
    public SelectedItemCollection getSelection() {
        return selection;
    }

    /**
     *   选择图片  拍照  确定
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart first by request code and then by result code. Only the crop
        // error branch matches on the result code alone, so it reacts to RESULT_ERROR from any
        // request.
        super.onActivityResult(requestCode, resultCode, data);

        // The preview returns a bundle holding "state_selection" and "state_collection_type", and
        // the type defaults to 101 when absent.
        if (requestCode == previewRequestCode && data != null && resultCode == RESULT_OK) {
            Bundle resultBundle = data.getBundleExtra("extra_result_bundle");
            ArrayList<Item> selected = resultBundle.getParcelableArrayList("state_selection");
            int collectionType = resultBundle.getInt("state_collection_type", 101);

            // "extra_result_apply" true means the user confirmed inside the preview; false means
            // they only went back, so the picks are merged into this screen below.
            if (data.getBooleanExtra("extra_result_apply", false)) {
                // Same three-way choice as the confirm button in onClick, always on the first
                // selected item. If none of the three config flags holds, nothing is launched and
                // the picker stays open.
                if(config.xitieMode) {

                    // 是否需要裁剪
                    if(config.isCropImage()){
                        cropPicture(selected != null ? selected.get(0).getContentUri() : null);

                    }
                    // 需要选中的一个视频
                    else if(config.isVideoTrim()){
                        trimVideo(selected != null ? selected.get(0) : null,config.trimBundle);

                    }
                    // 选中的是图片或者视频  并直接进入了裁剪界面
                    else if(config.isXitie()){
                        cropForXitie(selected != null ? selected.get(0).getContentUri() : null);
                    }
                }
                else {

                    // "extra_result_edit" asks for the first item to go through the video trimmer
                    // instead of being returned at once.
                    if (data.getBooleanExtra("extra_result_edit", false)) {
                        // 需要选中的一个视频
                        trimVideo(selected != null ? selected.get(0) : null,config.trimBundle);
                    }else{
                        Intent intent = new Intent();
                        // A null selection returns without setting a result or finishing.
                        if (selected == null) return;

                        intent.putParcelableArrayListExtra("extra_result_selection", selected);

                        setResult(RESULT_OK, intent);
                        finish();
                    }


                }

            } else {
                // 否则是从选择器页面返回的结果  更新一下选中的状态 并且刷新一下选中的列表
                selection.update(selected, collectionType);
                // Looks up the fragment by the tag given in showAlbum, so its grid redraws with
                // the updated check states.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(AlbumFragment.class.getSimpleName());

                if (fragment instanceof AlbumFragment) {
                    ((AlbumFragment) fragment).refresh();
                }
                // Refreshes the counts after the merge, because update may change how many items
                // are selected.
                updateButtons();
            }
        }
        // 相机拍摄的照片
        else if(requestCode == CameraActivity.REQUEST_CODE && data != null){
            // Any result code is read here, but only RESULT_PHOTO and RESULT_VIDEO finish the
            // picker. That same code is forwarded so the caller can tell a photo from a video.
            ArrayList selected = data.getParcelableArrayListExtra(CameraActivity.EXTRA_RESULT_SELECTION);

            if(resultCode == CameraActivity.RESULT_PHOTO){
                Intent intent = new Intent();
                if (selected == null) return;

                intent.putParcelableArrayListExtra(CameraActivity.EXTRA_RESULT_SELECTION, selected);
                setResult(CameraActivity.RESULT_PHOTO, intent);
                finish();
            }
            else if(resultCode == CameraActivity.RESULT_VIDEO){
                Intent intent = new Intent();
                if (selected == null) return;

                intent.putParcelableArrayListExtra(CameraActivity.EXTRA_RESULT_SELECTION, selected);
                setResult(CameraActivity.RESULT_VIDEO, intent);
                finish();
            }

        }
        // 裁剪成功
        else if (requestCode == UCrop.REQUEST_CROP && data != null && resultCode == RESULT_OK) {
            // A successful crop ends the picker with UCrop's own result intent.
            handleCropResult(data);
        }
        // 裁剪不成功
        else if(resultCode == UCrop.RESULT_ERROR && data != null){
            // Failures are only logged; the picker stays open so the user can choose again.
            handleCropError(data);
        }
        // 视频剪切界面 成功后接收到结果
        else if(requestCode == VideoTrimmerActivity.REQUEST_CODE && data != null && 	resultCode == RESULT_OK){
            // Trim modes 3 and 2 pass the trimmer's intent through unchanged. Other modes wrap the
            // trimmed file in a single MP4 Item.
            if(3 == config.trimMode){

                setResult(RESULT_OK, data);
                finish();
            }
            else  if(2 == config.trimMode){
                setResult(RESULT_OK, data);
                finish();
            }
            else{
                // Builds one Item from the trimmer's file path, using the current time as its id.
                LogUtil.logDebug("VideoTrimmerActivity.VIDEO_TRIM_REQUEST_CODE","VideoTrimmerActivity.VIDEO_TRIM_REQUEST_CODE");
                ArrayList<Item> selected = new ArrayList<>();
                // Only uri and mimeType are taken from the trimmer's output; the other constructor
                // arguments are fixed constants.
                Item mediaItem = (new Item(System.currentTimeMillis(), "mp4", 1000L, 1000L, 1, 1));
                // "filePath" is read as a String from the extras and wrapped with Uri.fromFile,
                // giving a file-scheme Uri.
                String filePath = (String) data.getExtras().get("filePath");
                mediaItem.uri = Uri.fromFile(new File(filePath));
                mediaItem.mimeType = MimeType.MP4.toString();
                selected.add(mediaItem);

                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("extra_result_selection", selected);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * 裁剪视频的功能
     * @param item
     * @param trimBundle
     */
    private void trimVideo(Item item,Bundle trimBundle) {
        // Passes the caller's trimBundle together with config.uploadBean, trimMode and the crop
        // size. The trimmer's answer returns under VideoTrimmerActivity.REQUEST_CODE, where
        // trimMode decides how it is forwarded.
        VideoTrimmerActivity.launch(MatisseActivity.this,trimBundle,item,this.config.uploadBean,this.config.trimMode,this.config.cropWidth,this.config.cropHeight);
    }

    /**
     * 裁剪图片的功能
     * @param result
     */
    private void cropMultiple(ArrayList<Item> result) {

        // Does nothing for an empty result or an empty config.imageList. Otherwise it opens
        // UCropPictureListActivity with startActivity, not for a result, so this picker stays open
        // behind it.
        if(StringUtils.isCollectionEmpty(result)){
            return;
        }
        else{
            if(StringUtils.isCollectionNotEmpty(config.imageList)){
                Bundle t1= new Bundle();
                // Sends both lists under separate keys: the configured image list as Serializable
                // and the picked Items as Parcelables, along with the page list and xitieType "0".
                t1.putSerializable("com.belmeno.imageList",config.imageList);
                t1.putParcelableArrayList("com.belmeno.imageList2", result);
                t1.putString("xitieType","0");
                t1.putSerializable("pageList",this.config.pageList);

                Intent intent = new Intent()  ;
                intent.setClass(MatisseActivity.this, UCropPictureListActivity.class)  ;
                intent.putExtras(t1);
                startActivity(intent);
                return;
            }
        }
    }

    /**
     * 裁剪图片的功能
     * @param result
     */
    private void cropPicture(Uri result) {
        // Output goes to app-specific storage as "crop_" plus a second-precision timestamp and
        // ".jpg"; Locale.US keeps the digits ASCII whatever the device language.
        final String xitieName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());

        File file = getExternalFilesDir(cropDirectory);
        // The directory is created when absent so UCrop can write its output file there.
        if (!file.exists()) {
            file.mkdirs();
        }
        UCrop output = UCrop.of(result, Uri.fromFile(new File(file, "crop_" + xitieName + ".jpg")));



        final UCrop.Options options = new UCrop.Options();

        // A fixed frame with no free-style resizing keeps the crop at the configured ratio.
        options.setFreeStyleCropEnabled(false);

        options.setShowCropFrame(false);

        options.setAllowedGestures(1, 2, 3);
        // Max size and aspect ratio both come from cropWidth and cropHeight: with 750 by 1000 the
        // frame is 3:4 and the output is at most 750 wide and 1000 high.
        output.withMaxResultSize(this.config.cropWidth, this.config.cropHeight);
        // Limits how far the user can zoom into the image, relative to the starting scale.
        options.setMaxScaleMultiplier(2);

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        output.withOptions(options);
        // The shape is passed even when null here, unlike cropForXitie, which checks it first.
        output.withXitieShape(this.config.xitieShape);
        // The older pages' crop screen frames the crop in the slot's shape (its size came as videoWidth/videoHeight).
        output.withAspectRatio(this.config.cropWidth, this.config.cropHeight);
        output.withUploadBean(this.config.uploadBean);

        // UCrop starts its activity for result under UCrop.REQUEST_CROP, so the outcome reaches
        // onActivityResult.
        output.start(this);
    }

    /**
     * 请帖上传 选择 裁剪  视频
     * @param result
     */
    @SuppressLint("WrongConstant")
    private void cropForXitie(Uri result) {
        // Same file naming as cropPicture, but the directory is config.customCropDir when it is
        // non-empty, otherwise cropDirectory under the external storage root.
        final String xitieName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());

        File file=null;
        if(!TextUtils.isEmpty(this.config.customCropDir)){
            file = new File(this.config.customCropDir);
        }
        else{
            file = new File(Environment.getExternalStorageDirectory(), cropDirectory);
        }

        if (!file.exists()) {
            // mkdirs also creates missing parent folders of a custom directory.
            file.mkdirs();
        }
        UCrop output = UCrop.of(result, Uri.fromFile(new File(file, "crop_" + xitieName + ".jpg")));



        final UCrop.Options options = new UCrop.Options();

        options.setFreeStyleCropEnabled(false);

        options.setShowCropFrame(false);

        options.setAllowedGestures(1, 2, 3);
        output.withMaxResultSize(this.config.cropWidth, this.config.cropHeight);
        options.setMaxScaleMultiplier(2);

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // Unlike cropPicture, this path sets JPEG quality to the maximum of 100.
        options.setCompressionQuality(100);

        output.withOptions(options);
        output.withAspectRatio(this.config.cropWidth, this.config.cropHeight);
        // The shape is applied only when configured, so a null shape leaves UCrop's default.
        if(null != this.config.xitieShape) {
            output.withXitieShape(this.config.xitieShape);
        }

        output.startWithResult(this);
    }

    /**
     * 更新底部两个按钮的状态
     */
    private void updateButtons() {
        // Multi-select enables confirm only when the count equals maxSelectable exactly: with a
        // maximum of 5 and 3 picked, the button is disabled and shows 3 of 5. Preview stays
        // enabled even at zero, and onClick shows a toast in that case.
        int selectedCount = selection.count();

        if(this.config.multiSelect){
            if(selectedCount == this.config.maxSelectable){
                previewButton.setEnabled(true);
                okButton.setEnabled(true);
                okButton.setBackgroundResource(com.belmeno.R.drawable.shape_dc0000_eb4a1a_corners_all);
                previewButton.setText(getString(com.belmeno.R.string.button_preview)+"("+selectedCount+")");
                okButton.setText(getString(com.belmeno.R.string.select_complete, selectedCount, this.config.maxSelectable));
            }
            else {
                previewButton.setEnabled(true);
                okButton.setEnabled(false);
                okButton.setBackgroundResource(com.belmeno.R.drawable.shape_bg_80alpa_e94653_90dp);
                okButton.setText(getString(com.belmeno.R.string.select_complete, selectedCount, this.config.maxSelectable));
                previewButton.setText(getString(com.belmeno.R.string.button_preview)+"("+selectedCount+")");
            }
        }
        else {
            // 如果一个都没有选
            if (selectedCount == 0) {
                // In single mode an empty selection disables both buttons and shows the plain
                // complete label instead of a count.
                previewButton.setEnabled(false);
                okButton.setEnabled(false);
                okButton.setBackgroundResource(com.belmeno.R.drawable.shape_bg_80alpa_e94653_90dp);
                okButton.setText(getString(com.belmeno.R.string.complete));
                previewButton.setText(getString(com.belmeno.R.string.button_preview) + "(" + selectedCount + ")");
            }
            // 只选了一张  且  只显示单一媒体类型
            else if (selectedCount == 1 && config.isSingleMediaType()) {
                // The two non-empty single-mode branches produce the same button state.
                previewButton.setEnabled(true);
                okButton.setText(getString(com.belmeno.R.string.select_complete, selectedCount, this.config.maxSelectable));
                okButton.setBackgroundResource(com.belmeno.R.drawable.shape_dc0000_eb4a1a_corners_all);
                previewButton.setText(getString(com.belmeno.R.string.button_preview) + "(" + selectedCount + ")");
                okButton.setEnabled(true);

            } else {
                previewButton.setEnabled(true);
                okButton.setEnabled(true);
                okButton.setBackgroundResource(com.belmeno.R.drawable.shape_dc0000_eb4a1a_corners_all);
                previewButton.setText(getString(com.belmeno.R.string.button_preview) + "(" + selectedCount + ")");
                okButton.setText(getString(com.belmeno.R.string.select_complete, selectedCount, this.config.maxSelectable));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The cancel result is set before super so the caller sees RESULT_CANCELED when the screen
        // closes.
        setResult(RESULT_CANCELED);  // 直接退出的
        super.onBackPressed();
    }

    /**
     * 预览   确定   返回   批量传图
     * @param v
     */


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {


        // The preview opens with the saved selection bundle; its "state_selection" list is checked
        // first, and an empty one shows a toast instead.
        if (v.getId() == com.belmeno.R.id.btn_preview) {


            Intent intent = new Intent(this, SelectedPreviewActivity.class);
            Bundle bundle = selection.saveState();
            // 没有选中任何图片
            if(StringUtils.isCollectionEmpty( bundle.getParcelableArrayList("state_selection"))){
                SmsCodeTimer.showToast("请选择图片后再预览", 1);
            }
            else {
                // 预览的时候    已经选中的图片  能全部支持预览
                intent.putExtra("extra_default_bundle", bundle);

                startActivityForResult(intent, previewRequestCode);
            }


        } else if (v.getId() == com.belmeno.R.id.btn_ok) {
            // Copies the selection so later changes to the collection do not alter the list being
            // returned.
            ArrayList<Item> selected = new ArrayList<>(selection.asList());
            if (StringUtils.isCollectionEmpty(selected)) {
                android.view.View back = v;
                // The empty path tracks its own click before returning early, because the
                // trackViewOnClick at the end of the method is skipped.
                SensorsDataAutoTrackHelper.trackViewOnClick(back);



                return;
            }
            Intent intent = new Intent();

            if(this.config.xitieMode) {

                // 如果可以选择不止一张图   则如果点了确定  就进入列表显示界面
                if(config.maxSelectable > 1) {
                    // When more than one item may be chosen, all of them go to the list crop
                    // screen.
                    cropMultiple(selected);
                }

                else {
                    // 是否需要裁剪
                    if (config.isCropImage()) {
                        // Single mode handles only the first item, choosing crop, trim or xitie
                        // crop by the config flags.
                        cropPicture(selected.get(0).getContentUri());

                    }
                    // 需要选中的一个视频
                    else if (config.isVideoTrim()) {
                        trimVideo(selected.get(0), config.trimBundle);

                    }
                    // 选中的是图片或者视频  并直接进入了裁剪界面
                    else if (config.isXitie()) {
                        cropForXitie(selected.get(0).getContentUri());
                    }
                }
            }
            else{
                // Outside xitieMode the picks go straight back to the caller and the picker
                // closes.
                intent.putParcelableArrayListExtra("extra_result_selection", selected);

                setResult(RESULT_OK, intent);
                finish();
            }
        }
        // 关闭当前的选择页面
        else if(v.getId() == com.belmeno.R.id.btn_back){
            // Goes through onBackPressed so the cancel result is set the same way as with the
            // system back key.
            onBackPressed();
        }
        // 批量传图
        else if(v.getId() == com.belmeno.R.id.tvSelectPics){
            // Reports the analytics event first, then opens XitiePicturesSelectActivity with a
            // "positionFrom" label; the picker stays open.
            reportSelectEvent();
            Bundle t1= new Bundle();
            t1.putString("positionFrom","图片选择-批量传图");

            Intent intent = new Intent()  ;
            intent.setClass(MatisseActivity.this, XitiePicturesSelectActivity.class)  ;
           intent.putExtras(t1);
            startActivity(intent);

        }


        // Every click that reaches the end is tracked, including ids matched by none of the
        // branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the analytics event from the invitation held in AppCache: template id, name, tag
     * name, type label and id, sent through SensorsTracker.
     */
    private void reportSelectEvent() {
        ShenceBaseParam shenceBaseParam = new ShenceBaseParam("请帖信息编辑", "请帖照片裁剪");

        ShenceXitieParam xitieParam = new ShenceXitieParam("XitieBatchUpPage");

        shenceBaseParam.setButtonName("批量换图");
        XitieBean xitie = AppCache.getInvitationXitie();

        xitieParam.setTemplateId(xitie.getSampleId());  // 选中样例id
        xitieParam.setTemplateName(xitie.getXitieName());  // 模版名
        xitieParam.setTemplateType(AppCache.getTagName(xitie.getTagId()));  // 模版类型


        // Type 2 and 3 get their own labels, and any other value falls to the default label.
        switch (xitie.getXitieType()) {
            case 2: {
                xitieParam.setXitieType("视频请帖");
                break;
            }
            case 3: {
                xitieParam.setXitieType("H5长图请帖");
                break;
            }
            default: {
                xitieParam.setXitieType("H5请帖");
                break;
            }
        }

        xitieParam.setXitieId(xitie.getXitieId());  //模板ID
        // The page count is set only when the page list is non-empty; otherwise it is left unset.
        if (StringUtils.isCollectionNotEmpty(xitie.getPages())) {
            xitieParam.setPageNum(xitie.getPages().size());
        }
        SensorsTracker.trackButtonClick(shenceBaseParam, xitieParam);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The options come from the SelectionSpec singleton, so they must be set before this
        // activity starts.
        this.config = SelectionSpec.getInstance();

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(com.belmeno.R.layout.activity_matisse);
        StatusBarUtils.setStatusBarColor(this, com.belmeno.R.color.white);
        // 动画
        overridePendingTransition(com.belmeno.R.anim.slide_left_in, com.belmeno.R.anim.slide_left_out);
        // Defaults are resolved after the layout is set and before any option below is read.
        config.resolveDefaults();

        // With capture enabled, a null captureStrategy throws a RuntimeException and stops the
        // screen at creation.
        if (config.captureEnabled) {
            mediaHelper = new MediaHelper(this);
            CaptureStrategy strategy = config.captureStrategy;
            if (strategy != null) {
                mediaHelper.setCaptureStrategy(strategy);
            } else {
                throw new RuntimeException("Don't forget to set CaptureStrategy.");
            }

            try {
                // On IOException the trace is printed and cameraUri stays null.
                cameraUri = Uri.fromFile(createImageFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        previewButton = (Button) findViewById(com.belmeno.R.id.btn_preview);
        okButton = (TextView) findViewById(com.belmeno.R.id.btn_ok);
        folderNameView = (TextView) findViewById(com.belmeno.R.id.txt_dir);

        batchSelectView = (TextView) findViewById(com.belmeno.R.id.tvSelectPics);
        backButton = (ImageView) findViewById(com.belmeno.R.id.btn_back);

        batchSelectView.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        folderNameView.setOnClickListener(this);
        backButton.setOnClickListener(this);

        fragmentContainer = findViewById(R.id.container);
        previewContainer = findViewById(com.belmeno.R.id.container_preview);
        footerBar = findViewById(com.belmeno.R.id.footer_bar);
        topBar = findViewById(com.belmeno.R.id.top_bar);

        // The selection is restored before preselectedApplied is set, so that flag keeps a
        // restored selection from being replaced by the preset list.
        selection.onCreate(savedInstanceState);
        preselectedApplied = savedInstanceState != null;
        // Restores the presenter's state, including the album position that onAlbumLoad moves the
        // cursor to.
        presenter.onCreate(savedInstanceState);


        // Starts without a cursor; onAlbumLoad supplies one once the albums load.
        adapter = new AlbumListAdapter(this, null, false);

        folderPopup = new AlbumPopup(this);


        folderPopup.setOnItemSelectedListener(this);
        // The popup anchors to the folder name, with the top bar and the fragment container passed
        // for its placement.
        folderPopup.bindAnchor(folderNameView, topBar, fragmentContainer);

        // Media loads only after this grant, through onRequestPermissionsResult and loadMediaFor;
        // a denial leaves the grid empty, since onDenied handles only the camera code.
        requestStoragePermission();

        // 只有请帖上传   才加入批量传图
        if(this.config.xitieShape != null && this.config.xitieShape.isShowMutablePic()){
            // The batch button shows only when a shape is configured and it allows
            // isShowMutablePic.
            batchSelectView.setVisibility(View.VISIBLE);
        }
        else{
            batchSelectView.setVisibility(View.GONE);
        }
    }

    private void requestCameraPermission() {
        // A rationale dialog explains the request before it repeats. It reuses the storage
        // rationale message.
        PermissionRequest.with(this).requestCode(cameraPermissionRequestCode).permission(Manifest.permission.CAMERA)
                .rationale((requestCode, rationale) -> PermissionRequest.rationaleDialog(this, rationale)
                        .setMessage("需要访问您的文件，才能正常使用图片上传服务，请开启权限")
                        .setPositiveButton("我已明白").show()
                ).send();
    }

    private void  requestStoragePermission(){
        // Read and write storage are asked for together under a single request code.
        PermissionRequest.with(this).requestCode(storagePermissionRequestCode).permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale((requestCode, rationale) -> PermissionRequest.rationaleDialog(this, rationale)
                        .setMessage("需要访问您的文件，才能正常使用图片上传服务，请开启权限")
                        .setPositiveButton("我已明白").show()
                ).send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionRequest sorts the grants and denials and calls back with the original request
        // code, which picks the follow-up action.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, List<String> grantedList) {
                if (requestCode == cameraPermissionRequestCode) {
                    onPermissionResult(true, grantedList, new ArrayList<String>());
                } else if (requestCode == storagePermissionRequestCode) {
                    loadMediaFor(MatisseActivity.this);
                }
            }

            @Override
            public void onDenied(int requestCode, List<String> deniedList) {
                if (requestCode == cameraPermissionRequestCode) {
                    onPermissionResult(false, new ArrayList<String>(), deniedList);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * 图册数据加载完成
     * @param database
     */
    @Override
    public void onAlbumLoad(final Cursor database) {
        // The cursor is swapped in at once, while the rest runs later on the main thread; the
        // closed check skips a cursor that was closed before the posted code ran.
        adapter.swapCursor(database);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (database.isClosed()) {
                    return;
                }

                // Moving to the stored position makes Album.valueOf read that row, so a restored
                // screen reopens the album the user last chose.
                database.moveToPosition(getPresenter(MatisseActivity.this).getCurrentPosition());
                getFolderPopup(MatisseActivity.this).selectItem(MatisseActivity.this, getPresenter(MatisseActivity.this).getCurrentPosition());
                Album album = Album.valueOf(database);
                // With capture enabled a capture item is added to the album, so the grid also
                // offers the camera.
                if (SelectionSpec.getInstance().captureEnabled) {
                    album.addCaptureItem();
                }



                dispatchAlbum(MatisseActivity.this, album);
            }
        });
    }

    /**
     *   选择一个图册   联动更新界面
     * @param parent
     * @param view
     * @param position
     * @param id
     */

    @SensorsDataInstrumented
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Storing the position in the presenter lets onSaveInstanceState keep it, and the cursor
        // is moved first because Album.valueOf reads the current row.
        presenter.setCurrentPosition(position);
        adapter.getCursor().moveToPosition(position);
        Album album = Album.valueOf(adapter.getCursor());
        if (SelectionSpec.getInstance().captureEnabled) {
            album.addCaptureItem();
        }



        showAlbum(album);

        // Reports the list selection to analytics after the album is shown.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onSaveInstanceState(Bundle pad) {
        super.onSaveInstanceState(pad);
        // Saves the selection and the presenter state into the same bundle that onCreate restores
        // them from.
        selection.onSaveInstanceState(pad);
        presenter.onSaveInstanceState(pad);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * 点击各个选项
     * @param album
     * @param item
     * @param adapterPosition
     */
    @Override
    public void onMediaClick(Album album, Item item, int adapterPosition) {
        // Only trimMode 1 reacts to a click, opening the preview with the current selection; every
        // other mode ignores it.
        LogUtil.logDebug("onVideoChoose","onVideoChoose");
        if(1 == config.trimMode){
            Intent intent = new Intent(this, SelectedPreviewActivity.class);
            // 预览的时候    已经选中的图片  能全部支持预览
            intent.putExtra("extra_default_bundle", selection.saveState());

            startActivityForResult(intent, previewRequestCode);
        }
    }

    @Override
    public void onMediaCheck(Album album, Item item, int adapterPosition) {

    }

    @Override
    public void onSelectionChanged() {
        // Keeps the button counts in step with every check or uncheck in the grid.
        updateButtons();
    }

    @Override
    public void onCameraClick() {
        // The camera opens only after the grant, through onPermissionResult.
        requestCameraPermission();

    }

}
