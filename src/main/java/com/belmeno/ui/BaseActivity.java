/*
 * Gives every subclass a fixed startup sequence. onCreate sets a title-less window, inflates the
 * layout id from initLayout and binds views with ButterKnife. It then calls initView and, when the
 * network is connected, initData, before styling the status bar and attaching a swipe-back layout.
 * setNetwork shows or hides a shared no-network notice, and its refresh re-runs the data step.
 * Slide animations wrap opening and finishing, except for two named activities. The openActivity
 * helpers build explicit or action-based Intents with optional extras.
 */
package com.belmeno.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.belmeno.R;
import com.belmeno.widget.NoticeWidget;
import com.belmeno.widget.SwipeBackLayout;

import app.util.LoadingManager;
import app.util.StatusBarUtils;
import app.util.StringUtils;
import app.util.DeviceUtils;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Only set when isSliping is still true at the end of onCreate; it stays null otherwise.
     */
    public SwipeBackLayout backlayout;
    /**
     * Stored in onCreate before initView runs, so subclasses may read it from initView or
     * initData; it is null on a fresh start.
     */
    public Bundle savedInstanceState;
    /**
     * 记录是否需要侧滑关闭 默认true
     */
    private boolean isSliping = true;

    /**
     * 初始化网络数据/网络监听,查看网络是否连接有效,如果有效,初始化数据,无效设置网络
     */
    private void initData(boolean canAutoSetNetwork) {
        // With canAutoSetNetwork false the subclass data step is skipped entirely; setNetwork runs
        // either way, so the notice follows the current connection state.
        if (canAutoSetNetwork && StringUtils.isNetworkConnected(this)) {
            initData();
        }
        setNetwork();
    }

    @Override
    public void finish() {
        super.finish();
        // Matched by exact runtime class name, so a subclass of either excluded activity still
        // gets the slide-right exit animation; it comes after super.finish so it replaces the
        // closing transition.
        if (!"com.belmeno.ui.welcome.UserLoginActivity".equals(getClass().getName()) && !"com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity".equals(getClass().getName()))
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because the window rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置页面内容
        setContentView(initLayout());
        // Binding needs the content view set above and must happen before initView, which reads
        // the bound fields.
        ButterKnife.bind(this);
        this.savedInstanceState = savedInstanceState;
        //初始化控件
        initView();
        //初始化数据
        initData(true);

        /**
         * 状态栏颜色
         */
        StatusBarUtils.setStatusBarColor(this, R.color.white);

        // Same exact-name exclusion as in finish, here applying the slide-left entry animations.
        if (!"com.belmeno.ui.welcome.UserLoginActivity".equals(getClass().getName()) && !"com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity".equals(getClass().getName()))
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

        // Checked last, so setRightSlipdingClose only takes effect if it is called before this
        // point, for example from initView or initData.
        if (isSliping) {
            backlayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.base, null);
            backlayout.attachToActivity(this);
        }
    }

    /**
     * 初始化布局
     */
    public abstract int initLayout();

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared LoadingManager instance whenever any subclass is destroyed.
        LoadingManager.getInstance().release();
    }


    @Override
    public void onPause() {
        super.onPause();
        DeviceUtils.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        DeviceUtils.onResume(this);
    }

    /**
     * 打开指定页面
     *
     * @param pClass Class
     */
    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    /**
     * 打开指定页面
     *
     * @param pClass Class
     */
    public void openActivityResult(Class<?> pClass, Bundle pBundle) {
        // Uses request code 0, so results from this call arrive with that code in
        // onActivityResult.
        openActivityResult(pClass, pBundle, 0);
    }

    /**
     * 设置网络监听
     */
    public void setNetwork() {
        // The same id is looked up twice: once as a plain View for visibility and once cast to
        // NoticeWidget for the refresh hook; both stay null when the current layout lacks the id.
        View layout = findViewById(R.id.networkUnavalilbaleLayout);
        NoticeWidget view = null;
        if (layout != null)
            view = (NoticeWidget) findViewById(R.id.networkUnavalilbaleLayout);

        if (StringUtils.isNetworkConnected(this)) {//网络有效
            if (layout != null)
                layout.setVisibility(View.GONE);
            if (view != null)
                view.setVisibility(View.GONE);
        } else {//网络无效,显示网络无效
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
                if (view != null) {
                    // Refresh calls initData(true), which loads data if the connection is back and
                    // calls setNetwork again to hide or keep the notice.
                    view.setRefreshOnClickListener(new NoticeWidget.freshOnClickListener() {
                        @Override
                        public void onRefresh() {
                            //重新加载数据
                            initData(true);
                        }
                    });
                }
            }
        }
    }

    /**
     * Turns off swipe-to-close; see the check at the end of onCreate for when this must be called.
     */
    public void setRightSlipdingClose() {
        isSliping = false;
    }

    /**
     * 打开指定页面
     *
     * @param pClass  Class
     * @param pBundle Bundle
     */
    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * 打开指定页,同时获取返回结果
     *
     * @param pClass Class
     */
    public void openActivityResult(Class<?> pClass, int requestCode) {
        Intent intent = new Intent(this, pClass);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 打开指定页,同时获取返回结果(带参数)
     *
     * @param pClass  Class
     * @param pBundle Bundle
     */
    public void openActivityResult(Class<?> pClass, Bundle pBundle, int requestCode) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 指定页面打开
     *
     * @param pAction Activity的Action
     */
    public void openActivity(String pAction) {
        openActivity(pAction, null);
    }

    /**
     * 指定页面打开
     *
     * @param pAction Activity的Action
     * @param pBundle 参数
     */
    public void openActivity(String pAction, Bundle pBundle) {
        // Implicit intent resolved by the action string alone, so the target activity must declare
        // a matching intent filter.
        Intent intent = new Intent(pAction);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

}
