/*
 * Abstract fragment base that loads page data once the view exists and the page is visible,
 * toggles a network-unavailable view, and wraps activity launching. onAttach stores the activity
 * used by getContext and the class-based launch helpers. fetchData runs onLazyLoad only while
 * online and then refreshes the network view; it is reached from onActivityCreated,
 * setUserVisibleHint and the reload widget. Destroying the view dismisses the loading dialog and
 * releases subclass resources, while resume and pause report page start and end to DeviceUtils.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belmeno.R;
import com.belmeno.widget.NoticeWidget;

import app.util.CommonUtils;
import app.util.DeviceUtils;
import app.util.LoadingManager;

/**
 * Base fragment with lazy loading and network state handling.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and used as the Context for network checks, view lookups, toasts and
     * intents; it is null until the fragment is attached.
     */
    public Activity activity;
    /**
     * Set only through markDataLoaded after an online onLazyLoad. While offline it stays false, so
     * the next time the page becomes visible setUserVisibleHint tries the load again.
     */
    public boolean dataLoaded;
    /**
     * Set true in onCreateView; setUserVisibleHint waits for it so no load starts before the
     * content view exists.
     */
    public boolean viewCreated;
    /**
     * Request code 0, used by the openResultActivity overloads that take no request code.
     */
    private static final int FRAGMENT_RESULT = 0;



    public abstract View createContentView(LayoutInflater inflater);

    public void initData() {}

    public void restoreState(Bundle savedInstanceState) {}

    public boolean handleKeyEvent(int keyCode, KeyEvent event) { return false; }

    /**
     * With force false nothing loads; with force true, onLazyLoad runs only when the network is
     * connected. Either way the network view is refreshed afterwards, so an offline attempt shows
     * the unavailable layout.
     */
    private void fetchData(boolean force) {
        if (force && CommonUtils.isNetworkConnected(activity)) {
            onLazyLoad();
            markDataLoaded();
        }
        updateNetworkView();
    }

    public void markDataLoaded() {
        dataLoaded = true;
    }

    public void hideLoading() {
        if (isAdded()) {
            LoadingManager.getInstance().dismissLoading();
        }
    }

    public void onLazyLoad() {}

    public void onVisible() {}

    public abstract void releaseResources();

    /**
     * Returns the stored activity rather than the framework host context, so a caller before
     * onAttach gets null.
     */
    @Override
    public Context getContext() {
        return activity;
    }

    public void updateNetworkView() {
        // This assumes the fragment is attached, so activity is set. It looks the views up in the
        // activity, not in this fragment's view.
        View networkLayout = activity.findViewById(getNetworkLayoutId());
        NoticeWidget reload = (NoticeWidget) activity.findViewById(getNetworkWidgetId());

        boolean networkOk = CommonUtils.isNetworkConnected(activity);
        if (networkOk) {
            if (networkLayout != null) networkLayout.setVisibility(View.GONE);
            if (reload != null) reload.setVisibility(View.GONE);
        } else if (networkLayout != null) {
            networkLayout.setVisibility(View.VISIBLE);
            // The listener is set only when the network is down and the layout exists; a tap calls
            // fetchData(true), which retries the load and updates this view again.
            if (reload != null) {
                reload.setRefreshOnClickListener(new NoticeWidget.freshOnClickListener() {
                    @Override
                    public void onRefresh() {
                        fetchData(true);
                    }
                });
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null bundle means a fresh start, so initData runs; after recreation restoreState
        // receives the saved bundle instead.
        if (savedInstanceState == null) {
            initData();
        } else {
            restoreState(savedInstanceState);
        }
        // Loads at once for a page that is already visible; pages that become visible later load
        // through setUserVisibleHint.
        if (getUserVisibleHint()) {
            fetchData(true);
        }
    }

    public void openResultActivity(Class<?> targetClass) {
        openResultActivity(targetClass, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public void openResultActivity(Class<?> targetClass, Bundle bundle) {
        openResultActivity(targetClass, bundle, FRAGMENT_RESULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCreated = true;
        return createContentView(inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();
        releaseResources();
    }

    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Class<?> targetClass) {
        openActivity(targetClass, null);
    }

    public void openActivity(Class<?> targetClass, Bundle bundle) {
        Intent intent = new Intent(getContext(), targetClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openAction(String action) {
        openAction(action, null);
    }

    public void openAction(String action, Bundle bundle) {
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openResultActivity(Class<?> targetClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getContext(), targetClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPause() {
        super.onPause();
        DeviceUtils.onPageEnd(getClass().getName().toString());

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: a pager page made visible before onCreateView is skipped here and loads in
        // onActivityCreated instead; once dataLoaded is true, swiping back to it does not reload.
        if (isVisibleToUser && viewCreated && !dataLoaded) {
            fetchData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, both passing the full class name so start and end events match per
        // subclass; onVisible then runs on every resume, not only the first.
        DeviceUtils.onPageStart(getClass().getName().toString());

        onVisible();
    }

    public int getNetworkLayoutId() {
        return R.id.networkUnavalilbaleLayout;
    }

    public int getNetworkWidgetId() {
        return R.id.networkUnavalilbaleLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
