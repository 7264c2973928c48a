/*
 * Lets the user pick background music for an invitation from two lists: system tracks, paged into
 * the main RecyclerView, and the user's own uploads, shown in a second RecyclerView inside that
 * list's header. initView reads the caller's extras, then setupTitleBar and setupLists wire the
 * views. Pull-to-refresh and end-of-list scrolling set page and call initData, whose response
 * applyMusicList spreads over both adapters. The two select listeners keep a single selection
 * across both lists, tracked by selectedMusic and selectedSource. Save sends the choice to the
 * server and returns RESULT_MUSIC_SELECTED; back returns RESULT_MUSIC_CANCELLED if the choice
 * changed, and savedFlag plus active decide whether onStop and onDestroy still notify the music
 * service.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belmeno.R;
import com.belmeno.entity.invitition.InvitationMusicListEntity;
import com.belmeno.entity.invitition.MusicsBean;
import com.belmeno.ui.BaseActivity;
import com.belmeno.ui.editorinvitations.adapter.WeddingMusicItemsRecycleAdapter;
import com.belmeno.ui.findbusinesses.recyclerloadmore.LoadingFooter;
import com.belmeno.utils.LexiPtrClassicFrameLayout;
import com.belmeno.widget.CommonTitleView;
import com.belmeno.widget.WrapContentLinearLayoutManager;
import com.mjhttplibrary.base.MJBaseHttpResult;

import app.invitation.listener.MusicSelectListener;
import app.invitation.api.InvitationRepository;
import app.invitation.api.InvitationRouter;
import app.ui.adapter.EndlessScrollListener;
import app.util.LoadingManager;
import app.util.SmsCodeCountdown;
import app.util.CommonUtils;
import app.util.ScreenUtils;
import app.util.LogUtil;
import app.net.ApiCallback;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class WeddingMusicActivity extends BaseActivity implements PtrHandler {
    @BindView(R.id.pflRoot)
    public LexiPtrClassicFrameLayout pflRoot;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.titlebar)
    public CommonTitleView titlebar;

    /**
     * Id handed in by the caller; comparing it with selectedMusic's id decides whether the user
     * changed anything on save or back.
     */
    public String musicId = "";
    /**
     * Invitation id, sent unchanged with every saveMusic request.
     */
    public String instId = "";
    /**
     * Self reference used as the Context inside the anonymous listeners and callbacks.
     */
    public WeddingMusicActivity activity;
    /**
     * Its state gates load-more: Loading blocks overlapping requests, TheEnd stops paging, Normal
     * allows the next page.
     */
    public LoadingFooter loadingFooter;
    /**
     * One-based page of system music; raised before a load-more request and lowered again if that
     * request fails.
     */
    public int page = 1;
    /**
     * Parsed from the response's total_count; if parsing fails it keeps its previous value, which
     * is 0 on the first load.
     */
    public int totalCount = 0;
    public List<MusicsBean> musicList = new ArrayList<MusicsBean>();
    /**
     * Only set in initView when extras exist, and then as a bean carrying just the id; each pick
     * in either list replaces it with the adapter's item.
     */
    public MusicsBean selectedMusic;

    public static final int REQUEST_UPLOAD_MUSIC = 3;

    /**
     * Becomes 1 only after a successful save; while it is 0, onStop and onDestroy notify the music
     * service.
     */
    public int savedFlag = 0;
    /**
     * Stays -1 when musicFrom is neither empty, "system" nor "myself"; save then sends "myself",
     * because the request tests selectedSource != 0.
     */
    public int selectedSource = -1;//0 - system;1 - myself
    public WeddingMusicItemsRecycleAdapter systemAdapter;
    public WeddingMusicItemsRecycleAdapter myselfAdapter;
    public View line2View;
    public View line1View;
    public ImageView noticeImage;
    public View headView;
    public RelativeLayout uploadLayout;
    public RecyclerView uploadRecycler;
    @BindView(R.id.emptryLayout)
    public View emptryLayout;
    /**
     * Rebuilt on every long press; onDestroy dismisses it if showing and drops the reference.
     */
    public Dialog deleteDialog;//删除音乐
    public String musicFrom = "";//music_from: system 系统默认的音乐  myself 自己自传的音乐
    public static final int RESULT_MUSIC_SELECTED = 6;
    public static final int RESULT_MUSIC_CANCELLED = 7;

    /**
     * Cleared by both exit paths right after finish(), so the later onStop and onDestroy skip
     * their service calls.
     */
    public boolean active = true;//返回或直接退出后为false，停止和销毁时不再通知音乐服务


    @Override
    public void initView() {
        activity = this;

        Intent intent = getIntent();
        // Without extras, musicId stays "" and selectedMusic stays null.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            String id = bundle.getString("musicId", "");
            musicId = id;
            instId = bundle.getString("instId", "");
            musicFrom = bundle.getString("music_from", "");
            MusicsBean musicsBean = new MusicsBean();
            musicsBean.setId(id);
            selectedMusic = musicsBean;
        }
        // setupLists reads musicFrom and musicId, so the extras must be read first.
        setupTitleBar();
        setupLists();
    }


    /**
     * 设置listview
     */
    private void setupLists() {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(activity);//创建布局管理
        recyclerView.setLayoutManager(linearLayoutManager);
        systemAdapter = new WeddingMusicItemsRecycleAdapter(activity);
        // An empty musicFrom counts as a system pick, but no row is highlighted because
        // setSelectedId is not called.
        if (CommonUtils.isObjectEmpty(musicFrom)) {
            selectedSource = 0;
        }

        if (CommonUtils.isObjectNotEmpty(musicFrom) && "system".equals(musicFrom)) {
            systemAdapter.setSelectedId(musicId);
            selectedSource = 0;
        }
        systemAdapter.setPlayStatus(0);
        // Picking a system track clears the selection in the upload list, so only one row in
        // either list shows as chosen.
        systemAdapter.setSelectListener(new MusicSelectListener() {

            @Override
            public void onMusicSelected(MusicsBean item) {
                selectedSource = 0;
                selectedMusic = item;
                systemAdapter.setSelectedId(item.getId());
                systemAdapter.refresh();
                if (myselfAdapter != null) {
                    myselfAdapter.setSelectedId("");
                    myselfAdapter.refresh();
                }
            }
        });
        recyclerView.setAdapter(systemAdapter);
        // Scrolling near the end of the list calls loadMoreListener.onLoadMore, which fetches the
        // next page.
        recyclerView.addOnScrollListener(loadMoreListener);
        // The footer is created and added only once, even if this method runs again.
        if (loadingFooter == null) {
            loadingFooter = new LoadingFooter(activity);
            systemAdapter.addFooterView(loadingFooter);
        }

        // The header holds the upload list; removing any header first keeps it to a single header.
        headView = LayoutInflater.from(activity).inflate(R.layout.invitation_music_new_headview, null);
        systemAdapter.removeHeaderView();
        systemAdapter.addHeaderView(headView);
        // Must run before the next lines, which use line1View and line2View, and before
        // uploadRecycler gets its adapter.
        bindHeaderViews(headView);
        line1View.setVisibility(View.GONE);
        line2View.setVisibility(View.GONE);
        myselfAdapter = new WeddingMusicItemsRecycleAdapter(activity);
        // A caller-marked upload highlights that row and marks the source as 1.
        if (CommonUtils.isObjectNotEmpty(musicFrom) && "myself".equals(musicFrom)) {
            myselfAdapter.setSelectedId(musicId);
            selectedSource = 1;
        }
        myselfAdapter.setPlayStatus(1);
        // Mirror of the system listener: picking an upload clears the system list's selection.
        myselfAdapter.setSelectListener(new MusicSelectListener() {

            @Override
            public void onMusicSelected(MusicsBean item) {
                selectedSource = 1;
                selectedMusic = item;
                myselfAdapter.setSelectedId(item.getId());
                myselfAdapter.refresh();
                if (systemAdapter != null) {
                    systemAdapter.setSelectedId("");
                    systemAdapter.refresh();
                }

            }
        });
        // A long press on an upload opens the delete dialog for that position.
        myselfAdapter.setLongClickListener(new WeddingMusicItemsRecycleAdapter.OnItemLongClickListener() {

            @Override
            public void onItemLongClick(View view, int position) {
                showDeleteDialog(position);
            }
        });
        uploadRecycler.setLayoutManager(new WrapContentLinearLayoutManager(activity));//创建布局管理
        uploadRecycler.setAdapter(myselfAdapter);
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        // This activity is the handler, so pull-down goes through checkCanDoRefresh and
        // onRefreshBegin.
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true); // 下拉刷新以后的Header是否仍然可见

    }

    public EndlessScrollListener loadMoreListener = new EndlessScrollListener(2) {
        @Override
        public void onLoadMore(View view) {
            // Requests are ignored while one is loading or after the last page; the footer is set
            // to Loading before page is raised, so repeated scroll events before the reply don't
            // fetch a page twice.
            super.onLoadMore(view);
            if (loadingFooter.getState() == LoadingFooter.State.Loading
                    || loadingFooter.getState() == LoadingFooter.State.TheEnd) {
                return;
            } else {
                loadingFooter.setState(LoadingFooter.State.Loading);
                page++;
                initData();
            }

        }
    };

    /**
     * 设置标题
     */
    private void setupTitleBar() {
        // The right text acts as the save button; the left button leaves the screen.
        titlebar.setTitle("选择音乐");
        titlebar.setStateVisibility(View.GONE);
        titlebar.setvisible(0, 0, 0, View.GONE);
        titlebar.setRightNewText("保存");
        titlebar.setLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the choice unchanged it just finishes, leaving the platform's default
                // canceled result. Otherwise it calls the music service with code 3 and returns
                // RESULT_MUSIC_CANCELLED.
                if (selectedMusic.getId().equals(musicId)) {
                    finish();
                } else {
                    InvitationRouter.controlMusicService(activity, 3, "", true);
                    setResult(RESULT_MUSIC_CANCELLED);
                    finish();
                }
                // Set after finish(), which only schedules the exit, so the later onStop and
                // onDestroy still see false.
                active = false;
            }
        });
        titlebar.setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to save until a selection exists.
                if (selectedMusic == null) {
                    return;
                }
                // A changed choice is saved with its source: "system" for source 0, "myself" for
                // anything else.
                if (!selectedMusic.getId().equals(musicId)) {
                    LoadingManager.getInstance().showLoadingMessage(activity, getString(R.string.tips_loadind));
                    InvitationRepository.getInstance(activity).saveMusic(instId, selectedMusic.getId(), selectedSource != 0 ? "myself" : "system", new ApiCallback<MJBaseHttpResult<String>>() {
                        @Override
                        public void onSuccess(MJBaseHttpResult<String> result, String msg) {
                            LoadingManager.getInstance().dismissLoading();
                            SmsCodeCountdown.showToast("保存成功", 1);
                            // Marks the choice saved so onStop and onDestroy no longer notify the
                            // music service; the caller gets url, id and source in the result
                            // Intent.
                            savedFlag = 1;
                            if (selectedMusic != null) {
                                String url = selectedMusic.getMusic_url();
                                Intent data = new Intent();
                                data.putExtra("url", url);
                                data.putExtra("id", selectedMusic.getId());
                                data.putExtra("music_from", selectedSource == 0 ? "system" : "myself");
                                setResult(RESULT_MUSIC_SELECTED, data);
                            }
                            finish();
                        }

                        @Override
                        public void onError(String msg) {
                            LoadingManager.getInstance().dismissLoading();
                            if (myselfAdapter != null) {
                                myselfAdapter.setPlaying(false);
                                myselfAdapter.notifyDataSetChanged();
                            }
                            if (systemAdapter != null) {
                                systemAdapter.setPlaying(false);
                                systemAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    // An unchanged choice is still saved when it is the "0" placeholder. Example:
                    // opened with musicId "0", pressing save with no new pick sends id "0" as
                    // "system".
                    if ("0".equals(musicId)) {//musicid =0 music_from = system  有音乐就保存，没有就做取消处理
                        LoadingManager.getInstance().showLoadingMessage(activity, getString(R.string.tips_loadind));
                        InvitationRepository.getInstance(activity).saveMusic(instId, "0", "system", new ApiCallback<MJBaseHttpResult<String>>() {
                            @Override
                            public void onSuccess(MJBaseHttpResult<String> result, String msg) {
                                LoadingManager.getInstance().dismissLoading();
                                SmsCodeCountdown.showToast("保存成功", 1);
                                savedFlag = 1;
                                if (selectedMusic != null) {
                                    String url = selectedMusic.getMusic_url();
                                    Intent data = new Intent();
                                    data.putExtra("url", url);
                                    data.putExtra("id", selectedMusic.getId());
                                    data.putExtra("music_from", selectedSource == 0 ? "system" : "myself");
                                    setResult(RESULT_MUSIC_SELECTED, data);
                                }
                                finish();
                            }

                            @Override
                            public void onError(String msg) {
                                LoadingManager.getInstance().dismissLoading();
                                if (myselfAdapter != null) {
                                    myselfAdapter.setPlaying(false);
                                    myselfAdapter.notifyDataSetChanged();
                                }
                                if (systemAdapter != null) {
                                    systemAdapter.setPlaying(false);
                                    systemAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    } else {
                        // Unchanged and not "0": leave without a request or a result code.
                        active = false;
                        finish();
                    }
                }
            }
        });
    }

    //设置listview的头部
    private void bindHeaderViews(View headView) {
        // These header views exist only after setupLists inflates the header, so they are null
        // before then.
        line2View = headView.findViewById(R.id.line2);
        line1View = headView.findViewById(R.id.line1);
        noticeImage = (ImageView) headView.findViewById(R.id.ivnotice);
        uploadLayout = (RelativeLayout) headView.findViewById(R.id.rlupload);
        uploadRecycler = (RecyclerView) headView.findViewById(R.id.recycle_upload);
        uploadLayout.setOnClickListener(new View.OnClickListener() {//去上传音乐
            @Override
            public void onClick(View arg0) {
                // Uploads are capped at five. Example: with 4 uploads the upload screen opens;
                // with 5 a toast asks the user to delete one first. Its OK result arrives in
                // onActivityResult under REQUEST_UPLOAD_MUSIC.
                if (myselfAdapter != null && myselfAdapter.getItems() != null && myselfAdapter.getItems().size() < 5) {
                    // Before the upload screen opens, the music service gets code 3 unless a
                    // choice has already been saved.
                    if (savedFlag == 0) {//如果没有保存，先停下播放
                        InvitationRouter.controlMusicService(activity, 3, "", true);
                    }
                    Intent intent = new Intent(WeddingMusicActivity.this, UploadMusicActivity.class);
                    WeddingMusicActivity.this.startActivityForResult(intent, REQUEST_UPLOAD_MUSIC);
                } else if (myselfAdapter.getItems().size() >= 5) {
                    SmsCodeCountdown.showToast("最多上传5首自定义音乐，可删除现有音乐后继续上传.", 1);
                }

            }
        });

    }

    @Override
    public int initLayout() {
        return R.layout.invitation_music_new;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh is allowed only when the content can be pulled down, as judged by the
        // library's default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }


    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Restarting at page 1 makes applyMusicList clear and rebuild the system list. The frame
        // argument is unused, so onActivityResult passes null.
        page = 1;
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logInfo("WeddingMusic====", "onStop");
        // Unless a choice was saved or the user left through back or the title button, the music
        // service gets code 2 here. Both lists always drop their playing state.
        if (savedFlag == 0) {
            if (activity != null && active) {
                InvitationRouter.controlMusicService(activity, 2, "", true);
            }
        }
        if (myselfAdapter != null) {
            myselfAdapter.setPlaying(false);
            myselfAdapter.notifyDataSetChanged();
        }
        if (systemAdapter != null) {
            systemAdapter.setPlaying(false);
            systemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        // Requests 20 items for the current page. A success with null data is handled in
        // applyMusicList the same way as an error.
        InvitationRepository.getInstance(activity).getMusicList(page, 20, new ApiCallback<MJBaseHttpResult<InvitationMusicListEntity>>() {


            @Override
            public void onSuccess(MJBaseHttpResult<InvitationMusicListEntity> result, String msg) {
                applyMusicList(result.getData());
            }

            @Override
            public void onError(String msg) {
                pflRoot.refreshComplete();
                LoadingManager.getInstance().dismissLoading();
                // A failed first page shows the empty layout. A failed later page undoes the
                // increment. Example: page 3 fails, page returns to 2, the footer goes back to
                // Normal, and the next scroll asks for 3 again.
                if (page == 1) {
                    emptryLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    page--;
                }
                loadingFooter.setState(LoadingFooter.State.Normal);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Last chance to notify the service with code 3 when no choice was saved and the exit did
        // not clear active.
        if (savedFlag == 0) {//销毁时候没有点击保存，则停止播放
            if (activity != null && active) {
                InvitationRouter.controlMusicService(activity, 3, "", true);
            }
        }
        if (deleteDialog != null && deleteDialog.isShowing())
            deleteDialog.dismiss();
        deleteDialog = null;
        LogUtil.logInfo("WeddingMusic====", "onDestroy");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful upload both lists reload from page 1 and playing flags are reset. Any
        // other result code only resets playing flags and redraws.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_UPLOAD_MUSIC:
                    onRefreshBegin(null);
                    if (myselfAdapter != null)
                        myselfAdapter.setPlaying(false);
                    if (systemAdapter != null)
                        systemAdapter.setPlaying(false);
                    break;
                default:
                    break;
            }
            return;
        } else {
            if (myselfAdapter != null) {
                myselfAdapter.setPlaying(false);
                myselfAdapter.notifyDataSetChanged();
            }
            if (systemAdapter != null) {
                systemAdapter.setPlaying(false);
                systemAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 给适配器赋值音乐数据
     */
    private void applyMusicList(InvitationMusicListEntity result) {
        // Always ends the pull-to-refresh indicator and the loading message, whatever the
        // response.
        pflRoot.refreshComplete();
        LoadingManager.getInstance().dismissLoading();

        // Null data is treated like a failed request: empty layout on page 1, otherwise page is
        // stepped back.
        if (result == null) {
            if (page == 1) {
                emptryLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                page--;
            }
            loadingFooter.setState(LoadingFooter.State.Normal);
            return;
        }
        try {
            totalCount = Integer.parseInt(result.getTotal_count());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The upload list is replaced, not appended, on every response, including load-more pages.
        // Its title line and notice image show only when it has items.
        if (result.getMyself() != null && CommonUtils.isCollectionNotEmpty(result.getMyself())) {
            myselfAdapter.clearData();
            line1View.setVisibility(View.VISIBLE);
            noticeImage.setVisibility(View.VISIBLE);
            myselfAdapter.addItems(result.getMyself());
        } else {
            myselfAdapter.clearData();
            myselfAdapter.refresh();
            noticeImage.setVisibility(View.GONE);
            line1View.setVisibility(View.GONE);//隐藏自己上传的title
        }
        // Page 1 rebuilds the system list with a leading "无音乐" entry whose id "0" is what save and
        // delete treat as no music.
        if (page == 1) {
            systemAdapter.clearData();
            MusicsBean music = new MusicsBean();
            music.setId("0");
            music.setMusic_name("无音乐");
            List<MusicsBean> emptyList = new ArrayList<MusicsBean>();
            emptyList.add(music);
            systemAdapter.addItems(emptyList);
        }
        if (CommonUtils.isCollectionNotEmpty(result.getSystem())) {
            systemAdapter.addItems(result.getSystem());
        }

        // The "无音乐" placeholder is left out of the count. With total_count 40, two pages of 20 give
        // 21 and then 41 items, and the footer switches to TheEnd at 41.
        if (systemAdapter.getItems().size() - 1 >= totalCount) {
            loadingFooter.updateState(LoadingFooter.State.TheEnd, true);
        } else {
            loadingFooter.setState(LoadingFooter.State.Normal);
        }
        // Once page 1 has loaded, the placeholder keeps this list non-empty, so the list is shown.
        if (!CommonUtils.isCollectionNotEmpty(systemAdapter.getItems())) {
            emptryLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptryLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    //删除我上传的音乐
    private void showDeleteDialog(final int position) {
        // The dialog is made full screen-width and pinned to the bottom after show(); tapping its
        // root view, cancel or delete closes it.
        deleteDialog = new Dialog(activity, R.style.NobackDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.item_music_delete_popupwindows, null);
        deleteDialog.setContentView(view);
        Button delete = (Button) deleteDialog.findViewById(R.id.item_popupwindows_delete);
        Button cancle = (Button) deleteDialog.findViewById(R.id.item_popupwindows_cancel);
        // Opening the dialog calls the music service with code 3 and clears both lists' playing
        // state.
        if (myselfAdapter != null && myselfAdapter.getItems().get(position) != null) {
            InvitationRouter.controlMusicService(activity, 3, "", true);
            if (myselfAdapter != null) {
                myselfAdapter.setPlaying(false);
                myselfAdapter.refresh();
            }
            if (systemAdapter != null) {
                systemAdapter.setPlaying(false);
                systemAdapter.refresh();
            }
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A null item at the pressed position aborts the delete.
                if (myselfAdapter.getItems().get(position) == null) {
                    return;
                }

                // Deletion is asynchronous; success reloads both lists from page 1, failure only
                // clears playing flags.
                InvitationRepository.getInstance(activity).deleteMusic(myselfAdapter.getItems().get(position).getId(), new ApiCallback<MJBaseHttpResult<String>>() {

                    @Override
                    public void onSuccess(MJBaseHttpResult<String> result, String msg) {
                        SmsCodeCountdown.showToast("删除成功", 1);
                        page = 1;
                        initData();
                    }

                    @Override
                    public void onError(String msg) {
                        if (myselfAdapter != null) {
                            myselfAdapter.setPlaying(false);
                            myselfAdapter.notifyDataSetChanged();
                        }
                        if (systemAdapter != null) {
                            systemAdapter.setPlaying(false);
                            systemAdapter.notifyDataSetChanged();
                        }
                    }
                });

                //判断是否是当前选中的 如果是改成 无音乐
                if (selectedMusic != null) {
                    MusicsBean item = myselfAdapter.getItems().get(position);
                    if (item.getId().equals(selectedMusic.getId())) {
                        InvitationRouter.controlMusicService(activity, 3, "", true);
                        MusicsBean music = new MusicsBean();
                        music.setId("0");
                        music.setMusic_name("无音乐");
                        selectedMusic = music;
                    }
                }
                deleteDialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deleteDialog.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

        deleteDialog.show();
        WindowManager.LayoutParams layoutParams = deleteDialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(activity);
        deleteDialog.getWindow().setAttributes(layoutParams);
        deleteDialog.getWindow().setGravity(Gravity.BOTTOM);
    }


    //监听返回键 直接退出 不再监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the title's left button: finish with no result if unchanged, otherwise
        // notify the service and return RESULT_MUSIC_CANCELLED. active is then cleared so onStop
        // and onDestroy skip the service.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (selectedMusic.getId().equals(musicId)) {
                finish();
            } else {
                InvitationRouter.controlMusicService(activity, 3, "", true);
                setResult(RESULT_MUSIC_CANCELLED);
                finish();
            }
            active = false;

        }
        return super.onKeyDown(keyCode, event);
    }
}
