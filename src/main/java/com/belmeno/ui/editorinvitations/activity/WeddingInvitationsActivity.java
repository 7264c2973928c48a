/*
 * Shows the user's invitations in a two-column pull-to-refresh grid, loading them 20 at a time
 * from InvitationRepository and keeping every loaded entry in insts and the category list in tags.
 * fetchInvitations requests the page held in pageIndex, and renderIndexData resets state on page
 * 1, appends later pages and sets canLoadMore. The scroll listener checks canLoadMore before
 * asking for the next page. Pull-to-refresh and the refresh broadcast restart from page 1. Adapter
 * callbacks delete an invitation, open the template picker with the tags, open one invitation's
 * items, or cache a template item's detail.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmeno.R;
import com.belmeno.entity.TagsEntity;
import com.belmeno.entity.invitition.IndexdataEntity;
import com.belmeno.entity.invitition.InstsBean;
import com.belmeno.ui.BaseActivity;
import com.belmeno.ui.editorinvitations.adapter.InvatationHomeRecyclerAdapter;
import com.belmeno.utils.LexiPtrClassicFrameLayout;
import com.belmeno.widget.CommonTitleView;
import com.mjhttplibrary.base.MJBaseHttpResult;

import app.editor.ReplaceRequest;
import app.invitation.listener.ActionCallback;
import app.invitation.listener.TouchActionListener;
import app.invitation.api.InvitationRepository;
import app.net.ApiCallback;
import app.ui.adapter.EndlessScrollListener;
import app.util.AppCache;
import app.util.AppConfig;
import app.util.CommonUtils;
import app.util.JumpHelper;
import app.util.LoadingManager;
import app.util.ResourceUtils;
import app.util.SmsCodeCountdown;
import app.util.StatusBarUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own PtrHandler, so pull gestures on pflRoot call checkCanDoRefresh and
 * onRefreshBegin here.
 */
public class WeddingInvitationsActivity extends BaseActivity implements PtrHandler {


    @BindView(R.id.titlebar)
    public CommonTitleView titlebar;

    @BindView(R.id.recycler_invitations)
    public RecyclerView recyclerInvitations;

    @BindView(R.id.tv_cutomer_rollback)
    public TextView tvCutomerRollback;

    @BindView(R.id.tv_guide)
    public TextView tvGuide;

    @BindView(R.id.pfl_root)
    public LexiPtrClassicFrameLayout pflRoot;

    public InvatationHomeRecyclerAdapter adapter = null;

    /**
     * Index of the invitation whose delete is in flight; stored before the request so the success
     * callback removes that entry from insts.
     */
    public int position;

    /**
     * Set to this in initView; the callbacks use it as the Context, so it is null until initView
     * runs.
     */
    public WeddingInvitationsActivity activity = null;

    /**
     * Holds every invitation loaded so far across pages; the adapter is refilled from this whole
     * list after each load or delete.
     */
    public List<InstsBean> insts = new ArrayList<>();
    /**
     * Category list handed to the template picker; rebuilt on page 1 with a leading "全部" entry
     * whose id is "0".
     */
    public List<TagsEntity.TagsBean> tags = new ArrayList<>();

    public int pageIndex = 1;
    /**
     * True once a page came back full (20 or more entries), so another may follow; cleared while
     * that next page is fetched.
     */
    public boolean canLoadMore = false;

    @Override
    public int initLayout() {
        return R.layout.invitation_home_list;
    }

    @Override
    public void initView() {
        // Must come before initAdapter, whose listeners pass activity to the repository and to new
        // intents.
        activity = this;
        initTitleBar();

        initAdapter();

        registerRefreshReceiver();

        StatusBarUtils.setTranslucent(this, null);
    }

    /**
     * Lets other screens force a reload by broadcasting an action equal to this class's name; the
     * reload restarts at page 1 without the loading dialog.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WeddingInvitationsActivity.class.getName().equals(intent.getAction())) {
                pageIndex = 1;
                fetchInvitations(false);
            }

        }
    };
    /**
     * Checked in onDestroy so unregisterReceiver is only attempted while this flag is set.
     */
    public boolean receiverRegistered = true;

    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WeddingInvitationsActivity.class.getName());
        registerReceiver(refreshReceiver, filter);
        receiverRegistered = true;
    }

    /**
     * 请帖模板适配器
     */
    private void initAdapter() {
        adapter = new InvatationHomeRecyclerAdapter();
        // Tapping a template fetches its detail and caches it through saveTemplateItem; a failed
        // fetch does nothing.
        adapter.setTemplateListener(new TouchActionListener() {


            @Override
            public void onSelect(String id) {
                InvitationRepository.getInstance(activity).getTempItemDetail(
                        id, new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String data, String des) {
                                saveTemplateItem(data);
                            }

                            @Override
                            public void onError(String reason) {

                            }
                        }
                );

            }

            @Override
            public void onDrag(ReplaceRequest replaceRequest, float x, float y, boolean isClick) {

            }
        });
        // ActionCallback carries three actions here: onResult deletes an invitation, onStart opens
        // the template picker, and onError opens one invitation.
        adapter.setOnItemClickListener(new ActionCallback() {


            @Override
            public void onResult(final int position, final String instid) {
                // Stored for the success callback below, which removes insts at this index.
                WeddingInvitationsActivity.this.position = position;
                LoadingManager.getInstance().showLoadingMessage(activity, ResourceUtils.getString2(R.string.tips_loadind));
                InvitationRepository.getInstance(activity).deleteInvitation(
                        instid, new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String data, String des) {
                                LoadingManager.getInstance().dismissLoading();
                                SmsCodeCountdown.showToast("删除成功", 1);
                                /**
                                 * 删除操作成功之后，从对应的数据集合中remove掉对应的item，通知列表刷新
                                 */
                                if(insts.size() > WeddingInvitationsActivity.this.position){
                                    insts.remove(WeddingInvitationsActivity.this.position);
                                    adapter.clearData();
                                    adapter.addAll(insts);
                                }

                            }

                            @Override
                            public void onError(String reason) {
                                LoadingManager.getInstance().dismissLoading();
                            }
                        }
                );
            }

            @Override
            public void onStart() {
                Bundle bundle = new Bundle();
                // tags is an ArrayList, so the cast to Serializable holds; it travels under the
                // key "tags".
                bundle.putSerializable("tags",(Serializable)tags);
                Intent it = new Intent(activity, WeddingInvitationSelectAcctvity.class);
                it.putExtras(bundle);
                startActivity(it);
            }

            /**
             * onError 回调传过来的是 instId
             */
            @Override
            public void onError(String instId) {
                Bundle bundle = new Bundle();
                bundle.putString("inst_id", instId);
                Intent it = new Intent(activity, WeddingInvitationItemsActivity.class);
                it.putExtras(bundle);
                startActivity(it);
            }
        });

        // Two columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        recyclerInvitations.setLayoutManager(gridLayoutManager);
        recyclerInvitations.setHasFixedSize(true);
        recyclerInvitations.setAdapter(adapter);

        // Routes pulls to this activity's PtrHandler methods and keeps the header shown while a
        // refresh runs.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        // Scrolling to the end of the grid fetches the next page, which renderIndexData appends.
        recyclerInvitations.addOnScrollListener(new EndlessScrollListener(2) {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                // Skips when a page is still in flight or the last page came back short, for
                // example with 13 entries.
                if (!canLoadMore) {
                    return;
                }
                // Cleared before the request so further scroll events do not ask for the same page
                // twice.
                canLoadMore = false;
                pageIndex++;
                fetchInvitations(false);
            }
        });
    }


    private void initTitleBar() {
        titlebar.setTitle(getResources().getString(R.string.str_invitation));
        titlebar.setTitleColor(getResources().getColor(R.color.white));
        titlebar.setLayoutColor(R.color.colorless);
        titlebar.setStateColor(R.color.colorless);
        titlebar.setStateVisibility(View.GONE);
        titlebar.setvisible(0, 0, View.GONE, View.GONE);
        titlebar.setLeftIcon(R.drawable.fanhui01);
        titlebar.setLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void initData() {
        // Passes true so this load shows the loading dialog, unlike the refresh paths, which pass
        // false.
        fetchInvitations(true);
    }


    @Override
    public void onDestroy() {
        // Cancels pending list and delete requests by their tag names before the screen is torn
        // down.
        InvitationRepository.getInstance(activity).cancelRequests("getInvitationIndexData");
        InvitationRepository.getInstance(activity).cancelRequests("getDeleteinst");
        try {
            // The flag and the try keep a repeated or failing unregister from stopping
            // super.onDestroy.
            if (refreshReceiver != null && receiverRegistered) {
                unregisterReceiver(refreshReceiver);
            }
            receiverRegistered = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @OnClick({R.id.tv_cutomer_rollback, R.id.tv_guide, R.id.networkUnavalilbaleLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Retries the load when the network-unavailable view is tapped.
            case R.id.networkUnavalilbaleLayout:
                initData();
                break;
            case R.id.tv_cutomer_rollback:
                // Both buttons act only when ensureLoggedIn returns true.
                if (CommonUtils.ensureLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("comefrom", "0");
                    openActivity(WeddingReplayActivity.class, bundle);
                }
                break;
            case R.id.tv_guide:
                if (CommonUtils.ensureLoggedIn()) {
                    JumpHelper.openWebView(activity, AppConfig.baseWebUrl + "activity/xtjc", "教程", null);
                }
                break;
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull resets to page 1, so renderIndexData clears insts and tags before adding the
        // fresh page.
        pageIndex = 1;
        fetchInvitations(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // Allows the pull only when the grid is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }

    /**
     * 获取请帖列表数据
     */
    private void fetchInvitations(boolean isShowLoading) {
        if (isShowLoading) {
            LoadingManager.getInstance().showLoadingMessage(activity, ResourceUtils.getString2(R.string.tips_loadind));
        }
        // Requests page pageIndex with 20 entries per page; renderIndexData uses the same 20 to
        // decide whether more pages may follow.
        InvitationRepository.getInstance(activity).getInvitationIndexData(
                pageIndex,
                20,
                new ApiCallback<MJBaseHttpResult<IndexdataEntity>>() {
                    @Override
                    public void onSuccess(MJBaseHttpResult<IndexdataEntity> indexdataEntityBaseHttpResult, String des) {
                        // renderIndexData also ends the refresh and dismisses the dialog on this
                        // path.
                        renderIndexData(indexdataEntityBaseHttpResult.getData());
                    }

                    @Override
                    public void onError(String reason) {
                        pflRoot.refreshComplete();
                        LoadingManager.getInstance().dismissLoading();
                        // A failed later page is asked for again on the next scroll.
                        if (pageIndex > 1) {
                            pageIndex--;
                            canLoadMore = true;
                        }
                    }
                }
        );
    }


    /**
     * Expects a body shaped as {"data":{"template_item":{... "item_id": ...}}} and caches the
     * item's JSON text under its item_id, then redraws the grid; empty input returns early, and
     * bad JSON or a missing key is caught and printed.
     */
    private void saveTemplateItem(final String data) {
        try {
            if (CommonUtils.isNullOrEmpty(data)) {
                return;
            }
            JSONObject wholeObject = new JSONObject(data);
            JSONObject dataObject = wholeObject.getJSONObject("data");
            JSONObject item = dataObject.getJSONObject("template_item");
            AppCache.saveInvitationItemDetail(activity,
                    item.toString(), item.getString("item_id"));
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 继续渲染页面
     */
    private void renderIndexData(IndexdataEntity data) {
        // Done before the null check, so an empty payload still stops the pull header and
        // dismisses the dialog.
        pflRoot.refreshComplete();
        LoadingManager.getInstance().dismissLoading();
        if (data == null) {
            return;
        }
        if (adapter != null) {
            // The adapter is emptied each time and refilled from insts below, so after a load it
            // shows every page fetched so far, not only the new one.
            adapter.clearData();
        }
        // Page 1 replaces everything: tags are rebuilt and old invitations dropped before the new
        // ones are appended.
        if (pageIndex == 1) {
            tags.clear();
            TagsEntity.TagsBean tagsBean = new TagsEntity.TagsBean("0", "全部");
            tags.add(tagsBean);
            if (CommonUtils.isCollectionNotEmpty(data.getTags())) {
                tags.addAll(data.getTags());
            }
            insts.clear();
        }

        if (data.getInvitationInfo() != null) {
            AppCache.saveInvitationInfo(data.getInvitationInfo());
        }
        if (CommonUtils.isCollectionNotEmpty(data.getInsts())) {
            insts.addAll(data.getInsts());
        }
        // A null insts list counts as a short page, so no further page is requested until a
        // refresh.
        canLoadMore = data.getInsts() != null && data.getInsts().size() >= 20;
        adapter.addAll(insts);
    }

}
