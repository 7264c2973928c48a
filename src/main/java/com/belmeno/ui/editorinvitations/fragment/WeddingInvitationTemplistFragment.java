/*
 * Shows a paged two-column grid of invitation templates for one category, with pull-to-refresh and
 * loading more on scroll. createContentView inflates and binds the layout only once, sets up the
 * grid and requests page 1. Pull-to-refresh resets page to 1 and the scroll listener advances it;
 * both then call requestTemplates, whose callback passes data to renderEntity or rolls the page
 * back on error. page, totalCount and the footer state are shared by these paths: the footer state
 * decides whether another page may load, and totalCount from page 1 decides when the list has
 * ended. A receiver registered on each view creation redraws the grid when the TAG action is
 * broadcast.
 */
package com.belmeno.ui.editorinvitations.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmeno.R;
import com.belmeno.entity.invitition.TempSelectEntity;
import com.belmeno.ui.editorinvitations.activity.WeddingInvitationSelectAcctvity;
import com.belmeno.ui.editorinvitations.adapter.InvitationTempSelectAdapter;
import com.belmeno.ui.findbusinesses.recyclerloadmore.LoadingFooter;
import com.belmeno.utils.LexiPtrClassicFrameLayout;
import com.mjhttplibrary.base.MJBaseHttpResult;

import app.net.ApiCallback;
import app.http.HttpHelper;
import app.fragment.BaseFragment;
import app.invitation.api.InvitationRepository;
import app.invitation.api.InvitationRouter;
import app.invitation.listener.ItemSelectListener;
import app.ui.adapter.EndlessScrollListener;
import app.util.CommonUtils;
import app.util.ScreenUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class WeddingInvitationTemplistFragment extends BaseFragment implements PtrHandler {

    /**
     * Passed to HttpHelper.cancelRequest in onDestroy, and also the only broadcast action that
     * refreshReceiver reacts to.
     */
    public static final String TAG = "com.belmeno.ui.editorinvitations.fragment.WeddingInvitationTemplistFragment";

    /**
     * The binding class assigns these directly, so they cannot be private, and they stay null
     * until createContentView calls ButterKnife.bind.
     */
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;
    @BindView(R.id.root_refresh_layout)
    public LexiPtrClassicFrameLayout pflRoot;
    @BindView(R.id.empty_view)
    public View emptryLayout;
    /**
     * Re-read only on page 1, and kept at its old value if total_count fails to parse.
     */
    private int totalCount = 0;
    /**
     * One-based page sent with each request of 20 items; raised before a load-more and lowered
     * again if that request fails.
     */
    private int page = 1;
    /**
     * Cached so a recreated view reuses the same inflated tree, and so setup and the first request
     * run only once.
     */
    private View rootView = null;

    private InvitationTempSelectAdapter adapter;
    private LoadingFooter loadingFooter;
    /**
     * Taken from the "id" argument, or "0" when the bundle lacks that key.
     */
    private String categoryId = "";

    public static WeddingInvitationTemplistFragment newInstance(String categoryId) {
        Bundle b = new Bundle();
        b.putString("id", categoryId);
        WeddingInvitationTemplistFragment fragment = new WeddingInvitationTemplistFragment();
        fragment.setArguments(b);
        return fragment;
    }

    public void initRecyclerView() {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setPadding(ScreenUtils.dpToPx(getActivity(), 15.0F), 0, ScreenUtils.dpToPx(getActivity(), 5.0F), 0);
        recyclerView.setBackgroundResource(R.color.transcolor);
        adapter = new InvitationTempSelectAdapter();
        adapter.setListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(String item, String itemShow, boolean isSelected) {
                InvitationRouter.openPreview(getActivity(), item, itemShow, isSelected, 0, null, "");
            }
        });
        recyclerView.setAdapter(adapter);

        // The footer's state is what onLoadMore and renderEntity read to allow or stop further
        // pages.
        recyclerView.addOnScrollListener(loadMoreListener);
        if (loadingFooter == null) {
            loadingFooter = new LoadingFooter(getContext());
            adapter.addFooterView(loadingFooter);
        }
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        // Routes pull gestures to checkCanDoRefresh and onRefreshBegin below.
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setBackgroundResource(R.color.color_ffc6c2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpHelper.cancelRequest(TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag prevents a second unregister, and any exception from unregistering is only
        // logged.
        try {
            if (refreshReceiver != null && registered) {
                getActivity().unregisterReceiver(refreshReceiver);
            }
            registered = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the grid is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Because page is 1, renderEntity clears the current list before adding the new results.
        page = 1;
        requestTemplates();
    }

    private EndlessScrollListener loadMoreListener = new EndlessScrollListener(2) {
        @Override
        public void onLoadMore(View parent) {
            super.onLoadMore(parent);
            // This check stops a second request while one is loading and stops any request after
            // the last page.
            if (loadingFooter.getState() == LoadingFooter.State.Loading ||
                    loadingFooter.getState() == LoadingFooter.State.TheEnd) {
                return;
            }
            loadingFooter.setState(LoadingFooter.State.Loading);
            page++;
            requestTemplates();
        }
    };

    @Override
    public View createContentView(LayoutInflater inflater) {
        // On reuse, the cached root is detached from its old parent so it can be returned again,
        // because a View can have only one parent.
        if (rootView == null) {
            Bundle b = getArguments();
            if (b != null) {
                categoryId = b.getString("id", "0");
            }
            rootView = inflater.inflate(R.layout.fragment_common_recycler_refresh, null);
            ButterKnife.bind(this, rootView);
            initRecyclerView();
            page = 1;
            requestTemplates();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        //注册广播
        registerReceiver2();
        return rootView;
    }

    /**
     * Redraws the items already loaded without fetching them again.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(TAG)) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Set to false only after unregistering, so onDestroyView skips unregistering when the
     * receiver is already off.
     */
    private boolean registered = true;

    private void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(TAG);
        getActivity().registerReceiver(refreshReceiver, filter);
        registered = true;
    }

    @Override
    public void releaseResources() {

    }

    private void requestTemplates() {
        // Skips the request when the fragment is detached, so the callbacks never run without an
        // activity.
        if (getActivity() == null || !isAdded())
            return;
        InvitationRepository.getInstance(getActivity()).getTemplates(categoryId, page, 20, new ApiCallback<MJBaseHttpResult<TempSelectEntity>>() {

            @Override
            public void onSuccess(MJBaseHttpResult<TempSelectEntity> model, String desc) {
                // This cast assumes the host activity is WeddingInvitationSelectAcctvity.
                if (getActivity() != null)
                    ((WeddingInvitationSelectAcctvity) getActivity()).hideLoading();
                renderEntity(model.getData());
            }

            @Override
            public void onError(String error) {
                if (getActivity() != null)
                    ((WeddingInvitationSelectAcctvity) getActivity()).hideLoading();
                pflRoot.refreshComplete();
                // If a load-more fails, page goes back so the next scroll retries the same page.
                // If page 1 fails, page stays at 1.
                if (page > 1) {
                    page--;
                    loadingFooter.setState(LoadingFooter.State.Normal);
                }
                emptryLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void renderEntity(TempSelectEntity entity) {
        pflRoot.refreshComplete();
        recyclerView.setVisibility(View.VISIBLE);
        // When the data is null, the empty view is shown and the list and footer are left as they
        // were.
        if (entity == null) {
            emptryLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (page == 1) {
            try {
                totalCount = Integer.parseInt(entity.getTotal_count());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            adapter.clearData();
        }

        if (CommonUtils.isCollectionNotEmpty(entity.getTemplates())) {
            adapter.addAll(entity.getTemplates());
        }

        // Worked example: with total_count "45", pages of 20 give sizes 20, 40 and 45, so the
        // footer becomes TheEnd at 45. If page 1 never set totalCount, it stays 0 and the first
        // result already ends the list.
        if (adapter.getData().size() >= totalCount) {
            loadingFooter.updateState(LoadingFooter.State.TheEnd, false);
        } else {
            loadingFooter.setState(LoadingFooter.State.Normal);
        }

        // Either the grid or the empty view is shown, based on everything loaded so far.
        if (CommonUtils.isCollectionNotEmpty(adapter.getData())) {
            emptryLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptryLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

}
