/*
 * Base fragment that builds its view through createView and loads data lazily: loadData runs
 * onLoadData and marks data loaded only when the fragment is visible and the network is connected,
 * then refreshes the network-unavailable views. onActivityCreated chooses initData or restoreState
 * from the saved state, then loads if already visible. setUserVisibleHint loads later, once the
 * view exists and nothing has been loaded yet. onResume and onPause report page start and end, and
 * onDestroyView dismisses the loading indicator before releaseResources.
 */
package app.base;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.DeviceUtils;
import app.util.LoadingManager;
import app.util.StringUtils;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and returned by getContext; stays null until the fragment is attached.
     */
    private Context hostActivity;

    /**
     * 是否已经创建控件树
     */
    private boolean viewCreated;

    /**
     * 数据是否已经加载
     */
    private boolean dataLoaded;

    /**
     * Returns the activity stored in onAttach instead of using Fragment's own host lookup.
     */
    @Override
    public Context getContext() {
        return hostActivity;
    }

    /**
     * 标识当前数据已加载
     */
    public void markDataLoaded(){
        // Nothing in this class resets the flag, so once it is true setUserVisibleHint stops
        // triggering loads.
        dataLoaded = true;
    }

    /**
     * 构建View树，返回根节点
     */
    public abstract View createView(LayoutInflater inflater);

    /**
     * 加载网络数据，子类不用手动调用
     */
    public void onLoadData() {
    }

    /**
     * 有网络时加载数据，并刷新网络状态视图
     */
    private void loadData(boolean isVisibleToUser) {
        // When not visible no load happens, but the network views below are still refreshed.
        if (isVisibleToUser) {
            // Without a connection onLoadData is skipped and dataLoaded stays false, so a later
            // visible hint retries the load.
            if (StringUtils.isNetworkConnected(hostActivity)) {
                onLoadData();
                markDataLoaded();
            }
        }
        updateNetworkView();
    }

    /**
     * 刷新数据
     */
    public static void lazyLoad(BaseFragment fragment, boolean isVisibleToUser) {
        // Static entry to the private loadData, used by the refresh listener; passing false only
        // refreshes the network views.
        fragment.loadData(isVisibleToUser);
    }

    /**
     * 释放所有资源，子类实现
     */
    public abstract void releaseResources();

    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getContext(), pClass);
        // A null bundle starts the activity with a bare intent.
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    public void openAction(String pAction) {
        openAction(pAction, null);
    }

    public void openAction(String pAction, Bundle pBundle) {
        // Implicit intent resolved by the action string alone.
        Intent intent = new Intent(pAction);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * Default handler consumes no keys and returns false.
     */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    public void onFragmentResume() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null bundle means first creation, so initial data is set; otherwise the subclass
        // rebuilds from the saved bundle.
        if (null == savedInstanceState) {
            initData();
        } else {
            restoreState(savedInstanceState);
        }

        // Covers a visible hint that arrived before the view existed, which setUserVisibleHint
        // skipped because viewCreated was still false; dataLoaded is not checked here.
        if (getUserVisibleHint()) {
            loadData(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before createView runs and never cleared, so from here on setUserVisibleHint treats
        // the view as existing.
        viewCreated = true;
        return createView(inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loading indicator is dismissed before the subclass releases its resources.
        cancelRequests();
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the page start in onResume; both are keyed by the concrete class name.
        DeviceUtils.onPageEnd(getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        DeviceUtils.onPageStart(getClass().getName());
        // The subclass hook runs after page start and before analytics resume tracking.
        onFragmentResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * 初始化数据（首次设置数据在该方法中完成）
     */
    public void initData() {
    }

    /**
     * 恢复数据
     */
    public void restoreState(Bundle savedInstanceState) {
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void openActivityForResult(Class<?> pClass) {
        openActivityForResult(pClass, null);
    }

    public void openActivityForResult(Class<?> pClass, Bundle pBundle) {
        // Uses request code 0 when none is given.
        openActivityForResult(pClass, pBundle, 0);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 可见、控件树已创建且数据未加载时加载数据
        if (isVisibleToUser && viewCreated && !dataLoaded) {
            loadData(true);
        }
        // Analytics tracking runs on every hint change, whether or not a load happened.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public void openActivityForResult(Class<?> pClass, Bundle pBundle, int requestCode) {
        Intent intent = new Intent(getContext(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * 视图销毁时关闭加载提示
     */
    public void cancelRequests() {
        // Dismisses only while the fragment is added to its activity.
        if (isAdded())
            LoadingManager.getInstance().dismissLoading();
    }

    public void updateNetworkView() {
        // Both views are looked up in the whole activity, not the fragment's own view, and either
        // may be null.
        View networkUnavalilbaleLayout = ((Activity) hostActivity).findViewById(getNetworkLayoutId());
        NoticeWidget noticeWidget = (NoticeWidget)((Activity) hostActivity).findViewById(getNetworkWidgetId());

        // Connected: hide both views. Disconnected: show the layout and attach a refresh to the
        // widget, which is touched only if the layout was found.
        if (StringUtils.isNetworkConnected(hostActivity)) {
            if (networkUnavalilbaleLayout != null) {
                networkUnavalilbaleLayout.setVisibility(View.GONE);
            }
            if (noticeWidget != null) {
                noticeWidget.setVisibility(View.GONE);
            }
        } else if (networkUnavalilbaleLayout != null) {
            networkUnavalilbaleLayout.setVisibility(View.VISIBLE);
            if (noticeWidget != null) {
                noticeWidget.setRefreshOnClickListener(new NoticeWidget.freshOnClickListener() {
                    @Override
                    public void onRefresh() {
                        // Retries as a visible load, so data loads if the network is back and the
                        // views are refreshed again.
                        lazyLoad(BaseFragment.this,true);
                    }
                });
            }
        }
    }
    /**
     * Subclasses can override these ids to point at their own network views.
     */
    public int getNetworkLayoutId() {
        return R.id.networkUnavalilbaleLayout;
    }
    public int getNetworkWidgetId() {
        return R.id.networkUnavalilbaleLayout;
    }
    public void showToast(String pMsg){
        Toast.makeText(getContext(),pMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
