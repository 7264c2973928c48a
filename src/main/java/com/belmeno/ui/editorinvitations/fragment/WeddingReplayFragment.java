/*
 * Shows one of two paged lists of wedding replies, chosen by the "type" argument. Type 0 shows
 * attendees through the go adapter, and any other value shows wishes through the wish adapter.
 * Pull-to-refresh resets page to 1. Scrolling near the end raises page and fetches the next 20
 * items, and the shared LoadingFooter state keeps two loads from running at once. Each response
 * updates totalCount, appends or replaces the list, and sets the footer and the empty view. The
 * root view is built once and reused across view recreation.
 */
package com.belmeno.ui.editorinvitations.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmeno.R;
import com.belmeno.entity.weddingtools.WeddingReplayEntity;
import com.belmeno.entity.weddingtools.WeddingWishEntity;
import com.belmeno.ui.editorinvitations.adapter.WeddingRepalyGoAdapter;
import com.belmeno.ui.editorinvitations.adapter.WeddingRepalyWishAdapter;
import com.belmeno.ui.findbusinesses.recyclerloadmore.LoadingFooter;
import com.belmeno.utils.LexiPtrClassicFrameLayout;
import com.belmeno.widget.WrapContentLinearLayoutManager;
import com.mjhttplibrary.base.MJBaseHttpResult;

import app.base.BaseFragment;
import app.ui.adapter.EndlessScrollListener;
import app.util.LoadingManager;
import app.util.SmsCodeTimer;
import app.util.StringUtils;
import app.wedding.WeddingToolsManager;
import app.http.HttpRequestHelper;
import app.net.ApiCallback;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class WeddingReplayFragment extends BaseFragment implements PtrHandler {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.pfl_root)
    public LexiPtrClassicFrameLayout pflRoot;
    @BindView(R.id.emptryLayout)
    public View emptryLayout;

    private WeddingRepalyGoAdapter goAdapter;
    private WeddingRepalyWishAdapter wishAdapter;
    private LoadingFooter footer;
    /**
     * Taken from the latest response's total_count. It decides whether more pages remain.
     */
    private int totalCount = 0;
    /**
     * 1-based page number sent with each request. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Cached so that a second createView call returns the same view and does not fetch again.
     */
    private View rootView = null;
    /**
     * 0 selects the attendee list; anything else selects the wish list.
     */
    private int type;
    private static final String TAG = "com.belmeno.ui.editorinvitations.fragment.WeddingReplayFragment";

    /**
     * The type is stored in the arguments bundle so that createView can read it.
     */
    public static WeddingReplayFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        WeddingReplayFragment fragment = new WeddingReplayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh always starts over from the first page, and the response handler then clears
        // the adapter.
        page = 1;
        loadData(type);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is only allowed when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public View createView(LayoutInflater inflater) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_common_recycler_refresh, null);
            ButterKnife.bind(this, rootView);
            // type must be read before initRecyclerView, because that method picks the adapter
            // from it.
            type = getArguments().getInt("type", 0);
            initRecyclerView();
            page = 1;
            // The first load shows a loading dialog, and both the success and failure callbacks
            // dismiss it.
            LoadingManager.getInstance().showLoadingMessage(getActivity(), getString(R.string.tips_loadind));
            loadData(type);
        } else {
            // The cached view may still sit in an old container. It is detached by clearing that
            // container's children before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        return rootView;
    }


    private void loadData(int type) {
        // Both branches fetch 20 items per page for the current page.
        if (type == 0) {
            WeddingToolsManager.getInstance(getActivity()).fetchAttendedList(page, 20, new ApiCallback<MJBaseHttpResult<WeddingReplayEntity>>() {
                @Override
                public void onFailure(String errorResponse) {
                    LoadingManager.getInstance().dismissLoading();
                    onLoadFailed();
                    SmsCodeTimer.showToast(errorResponse, 1);
                }

                @Override
                public void onSuccess(MJBaseHttpResult<WeddingReplayEntity> response, String path) {
                    LoadingManager.getInstance().dismissLoading();
                    showGoEntity(response.getData());
                }
            });
        } else {
            WeddingToolsManager.getInstance(getActivity()).fetchDanmuList(page, 20, new ApiCallback<MJBaseHttpResult<WeddingWishEntity>>() {
                @Override
                public void onFailure(String errorResponse) {
                    LoadingManager.getInstance().dismissLoading();
                    onLoadFailed();
                    SmsCodeTimer.showToast(errorResponse, 1);
                }

                @Override
                public void onSuccess(MJBaseHttpResult<WeddingWishEntity> response, String path) {
                    LoadingManager.getInstance().dismissLoading();
                    showWishEntity(response.getData());
                }
            });
        }
    }

    /**
     * Ends the pull-refresh animation. If a load-more was in progress, the footer goes back to
     * Normal and page steps back, so the next scroll asks for the same page again. Page never
     * drops below 1.
     */
    private void onLoadFailed() {
        pflRoot.refreshComplete();
        if (footer.getState() == LoadingFooter.State.Loading) {
            footer.setState(LoadingFooter.State.Normal);
            if (page > 1)
                page--;
        }
    }

    private void showGoEntity(WeddingReplayEntity entity) {
        pflRoot.refreshComplete();
        recyclerView.setVisibility(View.VISIBLE);
        // A null payload still shows the list and also shows the empty view, and it leaves the
        // footer unchanged.
        if (entity == null) {
            emptryLayout.setVisibility(View.VISIBLE);
            return;
        }
        try {
            // If total_count is not a number, totalCount keeps its previous value.
            totalCount = Integer.parseInt(entity.getTotal_count());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The first page replaces the list, and later pages append to it.
        if (page == 1)
            goAdapter.clearItems();

        if (StringUtils.isCollectionNotEmpty(entity.getAttends())) {
            goAdapter.addItems(entity.getAttends());
        }

        // Once every item is loaded, a total of 10 or fewer leaves the footer Normal with no end
        // marker. A larger total shows TheEnd, which also blocks further loads. For example, 8 of
        // 8 gives Normal, while 25 of 25 gives TheEnd. If fewer items than the total are loaded,
        // the footer goes back to Normal so loading can continue.
        if (goAdapter.getItems().size() >= totalCount) {
            if (totalCount <= 10)
                footer.setState(LoadingFooter.State.Normal);
            else
                footer.updateState(LoadingFooter.State.TheEnd, true);
        } else
            footer.setState(LoadingFooter.State.Normal);

        if (StringUtils.isCollectionNotEmpty(goAdapter.getItems())) {
            emptryLayout.setVisibility(View.GONE); //have data, hide the empty view
            recyclerView.setVisibility(View.VISIBLE);
        } else {//not have data, set empty view visible and set recyclerview gone
            emptryLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Mirrors showGoEntity for the wish list, using danmus as the items.
     */
    private void showWishEntity(WeddingWishEntity entity) {
        pflRoot.refreshComplete();
        recyclerView.setVisibility(View.VISIBLE);
        if (entity == null) {
            emptryLayout.setVisibility(View.VISIBLE);
            return;
        }
        try {
            totalCount = Integer.parseInt(entity.getTotal_count());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (page == 1)
            wishAdapter.clearItems();

        if (StringUtils.isCollectionNotEmpty(entity.getDanmus())) {
            wishAdapter.addItems(entity.getDanmus());
        }

        // Same footer rule as the attendee list. For example, 40 of 40 wishes gives TheEnd, while
        // 30 of 40 gives Normal.
        if (wishAdapter.getItems().size() >= totalCount) {
            if (totalCount <= 10)
                footer.setState(LoadingFooter.State.Normal);
            else
                footer.updateState(LoadingFooter.State.TheEnd, true);
        } else
            footer.setState(LoadingFooter.State.Normal);


        if (StringUtils.isCollectionNotEmpty(wishAdapter.getItems())) {
            emptryLayout.setVisibility(View.GONE); //have data, hide the empty view
            recyclerView.setVisibility(View.VISIBLE);
        } else {//not have data, set empty view visible and set recyclerview gone
            emptryLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Only the adapter for the current type is created, so the other adapter field stays null. The
     * single footer goes to whichever adapter is created.
     */
    public void initRecyclerView() {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        if (type == 0) {
            goAdapter = new WeddingRepalyGoAdapter(getActivity());
            recyclerView.setAdapter(goAdapter);
            recyclerView.addOnScrollListener(loadMoreListener);
            if (null == footer) {
                footer = new LoadingFooter(getContext());
                goAdapter.setFooterView(footer);
            }
        } else {
            wishAdapter = new WeddingRepalyWishAdapter(getActivity());
            recyclerView.setAdapter(wishAdapter);
            recyclerView.addOnScrollListener(loadMoreListener);
            if (null == footer) {
                footer = new LoadingFooter(getContext());
                wishAdapter.setFooterView(footer);
            }
        }
        // Pull-to-refresh ignores horizontal drags, reports to this fragment through PtrHandler,
        // and keeps the header visible during a refresh.
        pflRoot.disableWhenHorizontalMove(true);
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);

    }

    /**
     * Shared by both list types. It reads type and footer at scroll time.
     */
    private EndlessScrollListener loadMoreListener = new EndlessScrollListener(2) {
        @Override
        public void onLoadMore(View v) {
            super.onLoadMore(v);
            // Loading and TheEnd both block a new request, so a request already in flight or a
            // finished list is never fetched again.
            if (footer.getState() != LoadingFooter.State.Loading
                    && footer.getState() != LoadingFooter.State.TheEnd) {
                footer.setState(LoadingFooter.State.Loading);
                // page is raised first, so loadData asks for the next page. onLoadFailed undoes
                // the raise if the request fails.
                page++;
                loadData(type);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending HTTP requests registered under this fragment's TAG.
        HttpRequestHelper.cancelRequests(TAG);
    }

}
