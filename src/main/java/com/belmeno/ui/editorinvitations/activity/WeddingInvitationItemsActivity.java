/*
 * Shows the pages of one wedding invitation instance in a scaled DiscreteScrollView and keeps its
 * background music in step with a checkbox. The instance id comes from the launching intent, and
 * initData loads pages and instance settings into shared fields. Child screens are opened for a
 * result, and onActivityResult either merges what they return into instItems and the adapter or
 * reloads everything. Picking media needs storage permission, so onDrag stores the touched holder
 * and coordinates first, and openMediaPicker reads them later from the permission callback or the
 * settings result.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.annotation.NonNull;

import com.belmeno.R;
import com.belmeno.entity.ShareBean;
import com.belmeno.entity.invitition.InstItemsBean;
import com.belmeno.entity.invitition.InstItemsDetailBean;
import com.belmeno.entity.invitition.InvitationCreateEntity;
import com.belmeno.entity.invitition.InvitationInfoBean;
import com.belmeno.entity.invitition.InvitationItemEntity;
import com.belmeno.ui.BaseActivity;
import com.belmeno.ui.editorinvitations.adapter.WeddingItemsRecycleAdapter;
import com.belmeno.widget.discretescrollview.DiscreteScrollView;
import com.belmeno.widget.discretescrollview.transform.ScaleTransformer;
import com.mjhttplibrary.base.MJBaseHttpResult;

import app.editor.ReplaceRequest;
import com.ralrafen.Matisse;
import com.ralrafen.MimeType;
import com.ralrafen.engine.impl.GlideEngine;
import com.ralrafen.filter.GifSizeFilter;
import com.ralrafen.internal.entity.CaptureStrategy;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.invitation.api.InvitationRouter;
import app.invitation.api.InvitationRepository;
import app.invitation.listener.TouchActionListener;
import app.net.ApiCallback;
import app.util.LoadingManager;
import app.util.CommonUtils;
import app.util.AppCache;
import com.belmeno.utils.FileUtils;
import app.util.LogUtil;
import app.media.photo.PhotoManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 婚礼请柬页面列表界面
 */
public class WeddingInvitationItemsActivity extends BaseActivity implements WeddingItemsRecycleAdapter.ModifyListener {
    /**
     * Request code shared by the reorder, add-page and user-info screens; onActivityResult acts on
     * it only when resultCode is 1.
     */
    public static final int REQUEST_ITEM_EDIT = 201;
    /**
     * Request code for the share screen; a result of 1 may carry an updated share bean.
     */
    public static final int REQUEST_SHARE = 202;

    @BindView(R.id.img_back)
    public ImageView imgBack;
    @BindView(R.id.tv_share)
    public TextView tvShare;
    @BindView(R.id.tv_look)
    public TextView tvLook;
    @BindView(R.id.tv_order)
    public TextView tvOrder;
    @BindView(R.id.cb_Music)
    public CheckBox cbMusic;
    @BindView(R.id.recycler)
    public DiscreteScrollView recycler;

    /**
     * Used as the Context inside anonymous callbacks; it is set in initView before setupRecycler
     * builds the adapter with it.
     */
    public WeddingInvitationItemsActivity activityContext;
    public WeddingItemsRecycleAdapter adapter;

    /**
     * The music fields are filled by a load, by the music screen or by a user-info result. Every
     * call to the music service here first checks that musicUrl is not blank.
     */
    public String musicUrl = "";
    public String musicId = "";
    /**
     * Touch coordinates from the last drag, passed to the picker as videoWidth and videoHeight.
     */
    public float touchX, touchY;
    /**
     * Holder from the last drag, passed to the picker as its upload bean; it stays null until the
     * first drag.
     */
    public ReplaceRequest selectedHolder;
    /**
     * Chooses video or image mode in openMediaPicker and decides how a 1004 result is read.
     */
    public boolean pickingVideo = false;
    /**
     * Set from the isAdd extra; applyInvitationItems uses it once to scroll after a reload and
     * then clears it.
     */
    public boolean scrollAfterAdd = false;
    /**
     * Index of the page that was current when add was tapped; a returned page is inserted right
     * after it.
     */
    public int selectedPosition;
    public String musicFrom = "";
    public final int musicRequestCode = 6;
    public InvitationInfoBean invitationInfo = new InvitationInfoBean();
    public String instId = "";
    public String templateId = "";
    public String previewLink = "";
    public ShareBean shareBean;
    /**
     * True when any page has type "4"; it is forwarded to the add-page screen.
     */
    public boolean hasVideo = false;

    // 唱片图片旋转动画
    public final RotateAnimation musicRotateAnimation = new RotateAnimation(0, 360,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Pages in display order, mirrored by the adapter. applyInvitationItems replaces the list
     * object, so nothing should keep a reference to an older list.
     */
    public List<InstItemsBean> instItems = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.invitation_viewpager;
    }

    @Override
    public void initView() {
        activityContext = this;
        // instId stays empty when the intent or its extras are missing, and initData then sends
        // that empty id.
        readInstId(getIntent());
        setupRecycler();
        setupMusicCheckbox();
    }

    @Override
    public void initData() {
        // The loading dialog is dismissed on both success and error; on success
        // applyInvitationItems dismisses it once more.
        LoadingManager.getInstance().showLoadingMessage(activityContext, getString(R.string.tips_loadind));
        InvitationRepository.getInstance(activityContext).getInvitationItem(instId,
                new ApiCallback<MJBaseHttpResult<InvitationItemEntity>>() {
                    @Override
                    public void onSuccess(MJBaseHttpResult<InvitationItemEntity> result, String msg) {
                        LoadingManager.getInstance().dismissLoading();
                        applyInvitationItems(result.getData());
                    }

                    @Override
                    public void onError(String msg) {
                        // Errors are only logged, so the pager keeps whatever it showed before.
                        LoadingManager.getInstance().dismissLoading();
                        LogUtil.logWarn("onFailure", msg);
                    }
                });
    }

    @OnClick({R.id.img_back, R.id.tv_look, R.id.tv_order, R.id.tv_share, R.id.tv_add, R.id.tv_music})
    public void onViewClicked(View view) {
        // Each action has a guard. Share and music need a shareBean from a load, preview needs
        // previewLink, and reorder needs instId and at least one page.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_share:
                if (shareBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shareBean", shareBean);
                    bundle.putString("instId", instId);
                    openActivityResult(WeddingInvitationShareActivity.class, bundle, REQUEST_SHARE);
                }
                break;
            case R.id.tv_look:
                if (CommonUtils.isNotBlank(previewLink)) {
                    InvitationRouter.openPreview(activityContext, previewLink, templateId,
                            false, 1, shareBean, instId);
                }
                break;
            case R.id.tv_order:
                if (CommonUtils.isNotBlank(instId) && CommonUtils.isCollectionNotEmpty(instItems)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("instId", instId);
                    bundle.putSerializable("inst_items", (Serializable) instItems);
                    openActivityResult(InvitationInstItemChangeActivity.class, bundle, REQUEST_ITEM_EDIT);
                }
                break;
            case R.id.tv_music:
                if (shareBean != null) {
                    Intent intent = new Intent(activityContext, WeddingMusicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("musicId", musicId);
                    bundle.putString("instId", instId);
                    bundle.putString("music_from", musicFrom);
                    intent.putExtras(bundle);
                    // The same bundle is passed both as extras and as the options argument.
                    startActivityForResult(intent, musicRequestCode, bundle);
                }
                break;
            case R.id.tv_add:
                // Add needs a page under the cursor; with no pages, or a null entry at the current
                // index, nothing opens.
                if (CommonUtils.isCollectionEmpty(instItems))
                    return;
                if (instItems.get(recycler.getCurrentItem()) == null)
                    return;

                // Remembered so onActivityResult can insert the returned page after this one.
                selectedPosition = recycler.getCurrentItem();
                Bundle bundle = new Bundle();
                // Blank ids are sent as empty strings rather than left out.
                if (CommonUtils.isNotBlank(templateId)) {
                    bundle.putString("templateId", templateId);
                } else {
                    bundle.putString("templateId", "");
                }
                if (CommonUtils.isNotBlank(instId)) {
                    bundle.putString("instId", instId);
                } else {
                    bundle.putString("instId", "");
                }
                // sort_after carries the id of the current page, the same page the returned one is
                // later inserted after.
                bundle.putString("sort_after", instItems.get(recycler.getCurrentItem()).getId());
                bundle.putBoolean("hasVideo", hasVideo);
                openActivityResult(TemplateSelectFragmentActivity.class, bundle, REQUEST_ITEM_EDIT);
                break;
        }
    }

    @Override
    public void onModify() {
        // The adapter's modify callback opens the user-info editor in edit mode (isCreate false)
        // with the current info. It uses REQUEST_ITEM_EDIT, so the result goes through the same
        // branch as reorder and add.
        Bundle bundle = new Bundle();
        bundle.putSerializable("InvitationInfo", invitationInfo);
        bundle.putString("tempId", templateId);
        bundle.putString("instId", instId);
        bundle.putBoolean("isCreate", false);
        openActivityResult(WeddingInvitationUserInfoActivity.class, bundle, REQUEST_ITEM_EDIT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 800 returns here from the settings dialog shown after a permanent denial; the
        // picker reopens whatever the resultCode is.
        if (requestCode == 800) {
            openMediaPicker();
        } else if (requestCode == 1004 && resultCode == RESULT_OK) {
            // 1004 is the picker's result code, and pickingVideo from the last drag decides how
            // the result is read.
            if (pickingVideo) {
                if (data != null) {
                    // The returned path becomes the video of the first detail of every page whose
                    // type is "4", and the adapter redraws after each one.
                    String path = data.getStringExtra("filePath");
                    for (int i = 0; i < instItems.size(); i++) {
                        if (instItems.get(i).getType().equals("4")) {
                            instItems.get(i).getDetails().get(0).setVideo(path);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Without result data the whole list is reloaded.
                    initData();
                }

            } else {
                // For images, PhotoManager's detail is matched by page id and then by detail id,
                // and only the matching content is replaced. A missing detail or id triggers a
                // full reload instead.
                InstItemsDetailBean detailsBean = PhotoManager.getDetailsBean(data);
                if (detailsBean != null && detailsBean.getInst_item_id() != null
                        && detailsBean.getInst_detail_id() != null) {
                    for (int i = 0; i < instItems.size(); i++) {
                        if (instItems.get(i).getId().equals(detailsBean.getInst_item_id())) {
                            for (int j = 0; j < instItems.get(i).getDetails().size(); j++) {
                                if (instItems.get(i).getDetails().get(j).getInst_detail_id().equals(detailsBean.getInst_detail_id())) {
                                    instItems.get(i).getDetails().get(j).setContent(detailsBean.getContent());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else {
                    initData();
                }

            }
        } else if (requestCode == REQUEST_ITEM_EDIT && resultCode == 1) {
            if (data != null) {
                boolean isChange = data.getBooleanExtra("isChange", false);
                scrollAfterAdd = data.getBooleanExtra("isAdd", false); // 新增模板以后的跳转
                boolean isVideo = data.getBooleanExtra("isVideo", false); // 是否是视频模版
                InvitationCreateEntity mInvitationCreateEntity = (InvitationCreateEntity) data.getSerializableExtra("isModifieUserinfo");
                InstItemsBean instItemsBean = (InstItemsBean) data.getSerializableExtra("instItemsBean");
                // User info refreshes the instance-level fields and the details of the page whose
                // id matches the first returned page. The adapter is rebuilt and the method
                // returns at the first match.
                if (mInvitationCreateEntity != null) {
                    if (mInvitationCreateEntity.getInst() != null) {
                        shareBean = mInvitationCreateEntity.getInst().getShare_link();
                        musicUrl = mInvitationCreateEntity.getInst().getMusic_url();
                        musicId = mInvitationCreateEntity.getInst().getMusic_id();
                        templateId = mInvitationCreateEntity.getInst().getTemplate_id();
                        previewLink = mInvitationCreateEntity.getInst().getPreview_link();
                    }
                    if (mInvitationCreateEntity.getInvitationInfo() != null) {
                        invitationInfo = mInvitationCreateEntity.getInvitationInfo();
                    }

                    for (int i = 0; i < instItems.size(); i++) {
                        if (instItems.get(i).getId().equals(mInvitationCreateEntity.getInst_items().get(0).getId())) {
                            instItems.get(i).setDetails(mInvitationCreateEntity.getInst_items().get(0).getDetails());
                            adapter.clearData();
                            adapter.addAll(instItems);
                            return;
                        }
                    }
                } else if (scrollAfterAdd) {
                    // A returned page without an id cannot be placed locally, so the list is
                    // reloaded instead.
                    if (instItemsBean != null && CommonUtils.isNotBlank(instItemsBean.getId())) {
                        // When the current page is the last one, the new page goes in after it
                        // and the view stays on the current page. Otherwise it goes after the
                        // current page. With 5 pages and page 4 current, the new page lands at
                        // index 5. With page 2 current, it lands at 3.
                        if (selectedPosition == instItems.size() - 1) {
                            recycler.smoothScrollToPosition(selectedPosition);
                            instItems.add(selectedPosition + 1, instItemsBean);
                        } else {
                            recycler.smoothScrollToPosition(selectedPosition + 1);
                            instItems.add(selectedPosition + 1, instItemsBean);
                        }
                        // hasVideo is only switched on here; applyInvitationItems recomputes it
                        // from scratch.
                        if (isVideo) {
                            hasVideo = true;
                        }
                        // The adapter is refilled from instItems so both hold the same order.
                        adapter.clearData();
                        adapter.addAll(instItems);
                    } else {
                        initData();
                    }
                } else if (isChange) {
                    initData();
                }
            }
        } else if (requestCode == musicRequestCode) {
            // A selection needs both a url and an id. Id "0" is normalised to id "0", source
            // "system" and an empty url, and mode 3 is sent, the same values the else branch
            // applies.
            if (resultCode == WeddingMusicActivity.RESULT_MUSIC_SELECTED) {
                if (CommonUtils.isNotBlank(data.getStringExtra("url")) && CommonUtils.isNotBlank(data.getStringExtra("id"))) {
                    musicUrl = data.getStringExtra("url");
                    musicId = data.getStringExtra("id");
                    musicFrom = data.getStringExtra("music_from");
                    //音乐控制
                    cbMusic.setChecked(true);
                    // 如果音乐id=0，代表选中了默认静音,music_id=0,music_from=system,music_url='';
                    if ("0".equals(musicId)) {
                        musicId = "0";
                        musicFrom = "system";
                        musicUrl = "";
                        InvitationRouter.controlMusicService(activityContext, 3, "", true);
                    }
                    // If the box was unchecked, setChecked(true) has already run the listener with
                    // the new url. This block sends the mode again and also starts the rotation.
                    if (CommonUtils.isNotBlank(musicUrl)) {
                        if (cbMusic.isChecked()) {
                            InvitationRouter.controlMusicService(activityContext, 1, musicUrl, true);
                            cbMusic.startAnimation(musicRotateAnimation);
                        } else {
                            InvitationRouter.controlMusicService(activityContext, 2, musicUrl, true);
                            cbMusic.clearAnimation();
                        }
                    }
                } else {
                    //静音
                    cbMusic.setChecked(false);
                    // Unchecking above runs the listener first, and it still sees the old
                    // musicUrl, so mode 2 goes out for the old track before this reset.
                    musicId = "0";
                    musicFrom = "system";
                    musicUrl = "";
                    InvitationRouter.controlMusicService(activityContext, 3, "", true);
                }
            } else if (resultCode == WeddingMusicActivity.RESULT_MUSIC_CANCELLED) {
                // On cancel the current url is sent again with mode 1 or 2, following the
                // checkbox, and the rotation follows the same choice.
                if (CommonUtils.isNotBlank(musicUrl)) {
                    if (cbMusic.isChecked()) {
                        InvitationRouter.controlMusicService(activityContext, 1, musicUrl, true);
                        cbMusic.startAnimation(musicRotateAnimation);
                    } else {
                        InvitationRouter.controlMusicService(activityContext, 2, musicUrl, true);
                        cbMusic.clearAnimation();
                    }
                }
            }
        } else if (requestCode == REQUEST_SHARE) {
            // Only result 1 counts. The returned extra is read under the lower-case key sharebean,
            // while the bundle sent to that screen used shareBean.
            if (resultCode == 1) {
                if (data.getSerializableExtra("sharebean") != null) {
                    shareBean = (ShareBean) data.getSerializableExtra("sharebean");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (CommonUtils.isNotBlank(musicUrl)) {
            // On exit mode 3 is sent with the url, the mode also used when music is reset to
            // silence.
            InvitationRouter.controlMusicService(activityContext, 3, musicUrl, true);
        }
        // Pending calls are cancelled by the tags of the two repository methods this class starts.
        InvitationRepository.getInstance(activityContext).cancelRequests("getInvitationItem");
        InvitationRepository.getInstance(activityContext).cancelRequests("getTempItemDetail");
        // The temp and crop folders are deleted; any failure is only printed, so destruction goes
        // on.
        try {
            FileUtils.delete(new File(AppCache.tempDir));
            FileUtils.delete(new File(AppCache.cropDir));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mode 2 is sent on pause only while the box is checked, and onResume sends mode 1 again.
        if (cbMusic.isChecked() && CommonUtils.isNotBlank(musicUrl)) {
            InvitationRouter.controlMusicService(activityContext, 2, musicUrl, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults, mPermissionCallback);
    }

    /**
     * Handles only code 800. A grant opens the picker. A denial shows the settings dialog only
     * when a permission was refused for good, and that dialog's return comes back through
     * onActivityResult with the same code.
     */
    private PermissionCallback mPermissionCallback = new PermissionCallback() {
        @Override
        public void onGranted(int requestCode, List<String> grantPermissions) {
            if (requestCode == 800) {
                launchMediaPicker();
            }
        }

        @Override
        public void onDenied(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 800) {
                if (PermissionRequest.hasAlwaysDeniedPermission(activityContext, deniedPermissions)) {
                    PermissionRequest
                            .defaultSettingDialog(activityContext, 800)
                            .setTitle(getString(R.string.permission_title))
                            .setMessage(getString(R.string.permission_read_msg))
                            .setPositiveButton(getString(R.string.permission_open))
                            .show();
                }
            }
        }
    };

    private void launchMediaPicker() {
        openMediaPicker();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The state matching the checkbox is sent again on each resume; nothing is sent while
        // musicUrl is blank, for example before the first load finishes.
        if (cbMusic.isChecked() && CommonUtils.isNotBlank(musicUrl)) {
            InvitationRouter.controlMusicService(activityContext, 1, musicUrl, true);
        } else if (!cbMusic.isChecked() && CommonUtils.isNotBlank(musicUrl)) {
            InvitationRouter.controlMusicService(activityContext, 2, musicUrl, true);
        }
    }

    private void readInstId(Intent data) {
        // Missing intent or extras leave instId at its empty default.
        if (data == null) return;
        Bundle bundle = data.getExtras();
        if (bundle == null) return;
        instId = bundle.getString("inst_id", "");
    }

    private void setupRecycler() {
        // The activity is the modify listener and also supplies the touch listener below.
        adapter = new WeddingItemsRecycleAdapter(activityContext);
        this.adapter.setModifyListener(this);
        adapter.setListener(new TouchActionListener() {
            @Override
            public void onSelect(String itemId) {
                // Selecting a template item fetches its detail for caching; errors are ignored and
                // leave the cache unchanged.
                InvitationRepository.getInstance(activityContext).getTempItemDetail(itemId, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        saveTemplateItem(result);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });

            }

            @Override
            public void onDrag(ReplaceRequest holder, float touchX, float touchY, boolean pickingVideo) {
                // The holder, touch point and mode are stored before the permission request,
                // because the picker opens later from the permission callback or the settings
                // result, not here.
                selectedHolder = holder;
                if (CommonUtils.isNotBlank(templateId)) {
                    selectedHolder.setTemplateId(templateId);
                }
                WeddingInvitationItemsActivity.this.touchX = touchX;
                WeddingInvitationItemsActivity.this.touchY = touchY;
                WeddingInvitationItemsActivity.this.pickingVideo = pickingVideo;
                PermissionRequest.with(activityContext)
                        .requestCode(800)
                        .permission("android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE")
                        .send();
            }
        });
        recycler.setAdapter(adapter);
        // Page changes take 30 ms, and pages away from the centre shrink to at most 90 percent
        // scale.
        recycler.setItemTransitionTimeMillis(30);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        recycler.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.9f)
                .build());
    }

    private void setupMusicCheckbox() {
        // One turn takes 2000 ms at constant speed, and repeat count -1 (Animation.INFINITE) keeps
        // it spinning until cleared.
        final LinearInterpolator lin = new LinearInterpolator();
        musicRotateAnimation.setInterpolator(lin);
        musicRotateAnimation.setDuration(2000);// 设置动画持续周期
        musicRotateAnimation.setRepeatCount(-1);// 设置重复次数
        musicRotateAnimation.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
        musicRotateAnimation.setStartOffset(10);
        // Attached and cleared at once, so the record starts still.
        cbMusic.setAnimation(musicRotateAnimation);
        cbMusic.clearAnimation();
        // The box drives the music service only while a url is known: mode 1 with rotation when
        // checked, mode 2 without rotation when unchecked.
        cbMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (CommonUtils.isNotBlank(musicUrl)) {
                    if (cbMusic.isChecked()) {
                        InvitationRouter.controlMusicService(activityContext, 1, musicUrl, true);
                        cbMusic.startAnimation(musicRotateAnimation);
                    } else {
                        InvitationRouter.controlMusicService(activityContext, 2, musicUrl, true);
                        cbMusic.clearAnimation();
                    }
                }
            }
        });
    }


    private void openMediaPicker() {
        // Video mode allows up to 2 selections and has no camera capture. Image mode turns preview
        // off, allows capture through the given file provider authority, and filters GIFs with
        // limits 480, 480 and 5 * 1024 * 1024 = 5242880 bytes. Both report back with code 1004.
        if (pickingVideo) {
            Matisse.from(activityContext)
                    .choose(MimeType.ofVideo())
                    .countable(true)
                    .maxSelectable(2)
                    .xitieMode(true)
                    .uploadBean(selectedHolder)
                    .videoWidth(touchX)
                    .videoHeight(touchY)
                    .spanCount(1)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(1)
                    .thumbnailScale(0.85F)
                    .imageEngine(new GlideEngine())
                    .forResult(1004);
        } else {
            Matisse.from(activityContext)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .showPreview(false)
                    .xitieMode(true)
                    .uploadBean(selectedHolder)
                    .videoWidth(touchX)
                    .videoHeight(touchY)
                    .captureStrategy(new CaptureStrategy(true, "com.mj.fileprovider"))
                    .spanCount(1)
                    .addFilter(new GifSizeFilter(480, 480, 5 * 1024 * 1024))
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(1)
                    .thumbnailScale(0.85F)
                    .imageEngine(new GlideEngine())
                    .forResult(1004);
        }
    }

    private void applyInvitationItems(InvitationItemEntity entity) {
        LoadingManager.getInstance().dismissLoading();
        // A null entity leaves every field and the pager as they were.
        if (entity == null) return;

        // The old list is cleared before the reference is swapped, so instItems then points at the
        // entity's own list.
        instItems.clear();
        adapter.clearData();
        instItems = entity.getInst_items();
        invitationInfo = entity.getInvitationInfo();
        if (entity.getInst() != null) {
            shareBean = entity.getInst().getShare_link();
            musicUrl = entity.getInst().getMusic_url();
            musicFrom = entity.getInst().getMusic_from();
            musicId = entity.getInst().getMusic_id();
            templateId = entity.getInst().getTemplate_id();
            previewLink = entity.getInst().getPreview_link();

            // A saved track turns the box on. If it was off, the listener has already sent mode 1,
            // and the inner block sends it again and starts the rotation.
            if (CommonUtils.isNotBlank(musicUrl)) {
                cbMusic.setChecked(true);
                if (CommonUtils.isNotBlank(musicUrl)) {
                    if (cbMusic.isChecked()) {
                        InvitationRouter.controlMusicService(activityContext, 1, musicUrl, true);
                        cbMusic.startAnimation(musicRotateAnimation);
                    } else {
                        InvitationRouter.controlMusicService(activityContext,2, musicUrl, true);
                        cbMusic.clearAnimation();
                    }
                }
            }
        }

        this.adapter.addAll(instItems);

        // Recomputed on every load: true if any page has type "4".
        hasVideo = false;
        for (InstItemsBean instItemsBean : instItems) {
            if (instItemsBean.getType().equals("4")) {
                hasVideo = true;
            }
        }

        // After an add, the reload moves one page: back by one when the current page is the last,
        // otherwise forward. With 6 pages and index 5 current it goes to 4; with index 2 current
        // it goes to 3.
        if (scrollAfterAdd) {
            scrollAfterAdd = false;
            if (recycler.getCurrentItem() == instItems.size() - 1) {
                recycler.smoothScrollToPosition(recycler.getCurrentItem() - 1);
            } else {
                recycler.smoothScrollToPosition(recycler.getCurrentItem() + 1);
            }
        }
    }

    /**
     * Parses data.template_item from the raw response, caches it under its item_id and redraws the
     * pages. Blank input returns early, and missing keys or bad JSON are only printed.
     */
    private void saveTemplateItem(String result) {
        try {
            if (CommonUtils.isNullOrEmpty(result)) {
                return;
            }
            JSONObject data = new JSONObject(result);
            JSONObject jsonObject = data.getJSONObject("data").getJSONObject("template_item");
            AppCache.saveInvitationItemDetail(activityContext, jsonObject.toString(), jsonObject.getString("item_id"));
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
