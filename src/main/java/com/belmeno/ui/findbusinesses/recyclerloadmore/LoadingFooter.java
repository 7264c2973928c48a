/*
 * Footer view for a paged list that shows one of four states: hidden (Normal), a loading spinner,
 * an end-of-list view and a network-error view. Each state's child view comes from a ViewStub in
 * view_recycler_footer and is inflated the first time that state is entered; after that it is only
 * shown or hidden. updateState and updateStateWithEmpty share the state field and skip any call
 * whose state equals the current one. The second variant also toggles an empty view inside the end
 * view. Every constructor inflates the layout, and the footer starts in Normal.
 */
package com.belmeno.ui.findbusinesses.recyclerloadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmeno.R;

public class LoadingFooter extends RelativeLayout {
    private View contentView;
    private View emptyView;
    /**
     * Public, and also written by both update methods; setting it directly changes which call is
     * treated as a repeat.
     */
    public State state = State.Normal;
    private ProgressBar progressBar;
    private TextView loadingText;
    private View loadingView;
    private View networkErrorView;//网络不好时的view
    private View endView;//到达底部的View

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    //上拉加载更多显示
    public void initView(Context context) {
        // Inflating with this as root attaches the layout as children of the footer; contentView
        // guards against inflating it twice if initView runs again.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.view_recycler_footer, this);
        }
        setOnClickListener(null);
        // state already starts as Normal here, so this call returns without touching any
        // visibility.
        updateState(State.Normal, true);
    }

    /**
     * 设置状态 刷新 加载  没数据 没网络 默认不显示
     * 刚开始显示为空
     * bothLoading  是否都显示刷新
     */
    public void updateState(State status, boolean bothLoading) {
        // A repeat of the current state is ignored even if bothLoading differs, so changing only
        // bothLoading has no effect until the state itself changes.
        if (this.state == status) {
            return;
        }
        this.state = status;
        switch (status) {
            case Normal:   //  默认状态
                // Normal hides the whole footer and every child view that was ever inflated.
                setVisibility(GONE);
                this.setOnClickListener(null);
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                if (endView != null) {
                    endView.setVisibility(GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(GONE);
                }
                break;
            case Loading:
                setVisibility(VISIBLE);
                this.setOnClickListener(null);
                if (endView != null) {
                    endView.setVisibility(GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(GONE);
                }
                if (loadingView == null) {
                    // A ViewStub can be inflated only once because it replaces itself in the
                    // layout; loadingView caches the result, so later entries only change
                    // visibility.
                    ViewStub viewStub = (ViewStub) findViewById(R.id.loading_viewstub);
                    loadingView = viewStub.inflate();
                    progressBar = (ProgressBar) loadingView.findViewById(R.id.pg_loading);
                    loadingText = (TextView) loadingView.findViewById(R.id.tv_loaddata);
                } else {
                    loadingView.setVisibility(VISIBLE);
                }
                // bothLoading decides the final visibility, overriding the VISIBLE set just above;
                // the progress bar inside is always shown.
                loadingView.setVisibility(bothLoading ? View.VISIBLE : View.GONE);
                progressBar.setVisibility(VISIBLE);
                break;
            case TheEnd:
                setVisibility(VISIBLE);
                this.setOnClickListener(null);
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(GONE);
                }
                if (endView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.end_viewstub);
                    endView = viewStub.inflate();
                } else {
                    endView.setVisibility(VISIBLE);
                }
                // With bothLoading false, both the end view and the footer are hidden, so TheEnd
                // then looks the same as Normal.
                endView.setVisibility(bothLoading  ? VISIBLE : GONE);
                setVisibility(bothLoading ? VISIBLE : GONE);
                break;
            // This case changes only the child views, not the footer's own visibility, so the
            // footer keeps whatever visibility the previous state left.
            case NetWorkError:
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                if (endView != null) {
                    endView.setVisibility(GONE);
                }
                if (networkErrorView == null) {
                    ViewStub networkView = (ViewStub) findViewById(R.id.network_error_viewstub);
                    networkErrorView = networkView.inflate();
                } else {
                    networkErrorView.setVisibility(VISIBLE);
                }
                networkErrorView.setVisibility(bothLoading  ? VISIBLE : GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Same state machine as updateState; bothEmptyView only matters in the TheEnd case, where it
     * controls the empty view inside the end view.
     */
    public void updateStateWithEmpty(State status, boolean bothLoading, boolean bothEmptyView) {
        if (this.state == status) {
            return;
        }
        this.state = status;
        switch (status) {
            case Normal:       //初始状态啊
                setVisibility(GONE);
                this.setOnClickListener(null);
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                if (endView != null) {
                    endView.setVisibility(GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(GONE);
                }
                break;
            case Loading:
                setVisibility(VISIBLE);
                this.setOnClickListener(null);
                if (endView != null) {
                    endView.setVisibility(GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(GONE);
                }
                if (loadingView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.loading_viewstub);
                    loadingView = viewStub.inflate();
                    progressBar = (ProgressBar) loadingView.findViewById(R.id.pg_loading);
                    loadingText = (TextView) loadingView.findViewById(R.id.tv_loaddata);
                } else {
                    loadingView.setVisibility(VISIBLE);
                }
                loadingView.setVisibility(bothLoading ? View.VISIBLE : View.GONE);
                progressBar.setVisibility(VISIBLE);
                break;
            case TheEnd:
                setVisibility(VISIBLE);
                this.setOnClickListener(null);
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(GONE);
                }
                if (endView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.end_viewstub);
                    endView = viewStub.inflate();
                    emptyView = endView.findViewById(R.id.viewempty);
                } else {
                    endView.setVisibility(VISIBLE);
                }
                // the end view may have been inflated by updateState without looking up the empty view
                if (emptyView == null) {
                    emptyView = endView.findViewById(R.id.viewempty);
                }
                endView.setVisibility(bothLoading ? VISIBLE : GONE);
                // For example, bothLoading true with bothEmptyView false shows the end view with
                // its empty view hidden.
                emptyView.setVisibility(bothEmptyView ? VISIBLE : GONE);
                setVisibility(bothLoading ? VISIBLE : GONE);
                break;
            case NetWorkError:
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                if (endView != null) {
                    endView.setVisibility(GONE);
                }
                if (networkErrorView == null) {
                    ViewStub networkView = (ViewStub) findViewById(R.id.network_error_viewstub);
                    networkErrorView = networkView.inflate();
                } else {
                    networkErrorView.setVisibility(VISIBLE);
                }
                networkErrorView.setVisibility(bothLoading ? VISIBLE : GONE);
                break;
            default:
                break;
        }
    }

    public State getState() {
        return state;
    }

    /**
     * 设置状态时  默认显示加载更多
     */
    public void setState(State status) {
        updateState(status, true);
    }

    /**
     * Same as updateState(status, bothLoading).
     */
    public void setState(State status, boolean bothLoading) {
        updateState(status, bothLoading);
    }

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here, so initView runs for every constructor.
     */
    public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


}
