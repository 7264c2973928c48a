/*
 * Shows a tabbed pager of wedding invitation template lists, one page per tag passed in the
 * launching intent's "tags" extra, falling back to a single "全部" tab with id "0" when none arrive.
 * initView reads the tags, and setupTabs builds one WeddingInvitationTemplistFragment and one
 * title per tag, sets the pager adapter and hooks the TabBar to the ViewPager and MagicIndicator.
 * A broadcast receiver registered in initView closes the screen on a matching action. onDestroy
 * unregisters that receiver and cancels pending "getTemplates" requests. The fragments list and
 * tags list are shared between the activity and its inner adapter.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belmeno.R;
import com.belmeno.entity.TagsEntity;
import com.belmeno.ui.BaseActivity;
import com.belmeno.ui.editorinvitations.fragment.WeddingInvitationTemplistFragment;

import app.fragment.BaseFragment;
import app.invitation.api.InvitationRepository;
import app.util.CommonUtils;
import app.util.LoadingManager;
import app.util.StatusBarUtils;

import magicindicator.TabBar;

import java.util.ArrayList;
import java.util.List;

import magicindicator.MagicIndicator;

/**
 * 婚礼邀请函模板选择
 */

public class WeddingInvitationSelectAcctvity extends BaseActivity {


    @BindView(R.id.img_back)
    public ImageView imgBack;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    public List<BaseFragment> templateFragments = new ArrayList<>();

    @BindView(R.id.magicIndicator)
    public MagicIndicator magicIndicator;
    public TabBar navigator;
    public TemplatePagerAdapter pagerAdapter = null;
    public WeddingInvitationSelectAcctvity activity;
    public List<TagsEntity.TagsBean> tags = new ArrayList<>();

    public WeddingInvitationSelectAcctvity() {
        // The TabBar is created at construction time, before any view exists; it is only attached
        // to the indicator and pager later in setupTabs.
        navigator = new TabBar(this);

    }

    @Override
    public int initLayout() {
        return R.layout.invitation_temp_selelct;
    }

    @Override
    public void initView() {
        activity = this;
        if (getIntent() != null) {
            // The unchecked cast trusts the extra to hold a list of TagsBean; when the extra is
            // absent this leaves tags null, which setupTabs then replaces if
            // CommonUtils.isCollectionEmpty reports it empty.
            tags = (List<TagsEntity.TagsBean>) getIntent().getSerializableExtra("tags");

        }
        setupTabs();
        registerFinishReceiver();
        StatusBarUtils.setTranslucent(this, null);
        // The loading message stays up until hideLoading dismisses it through the same
        // LoadingManager singleton.
        showLoading();
    }

    public void showLoading() {
        LoadingManager.getInstance().showLoadingMessage(activity, getString(R.string.tips_loadind));
    }

    @Override
    public void initData() {

    }

    private void setupTabs() {

        List<String> tabdatas = new ArrayList<>();
        // Pages and titles are only built while the fragment list is empty, so a repeat call does
        // not add duplicate pages, although the adapter is still recreated; for tags [A, B] this
        // yields two fragments and the titles [A's name, B's name] in that order.
        if (templateFragments != null && templateFragments.size() == 0) {
            // Fall back to a single "all" tab when no tags were passed in
            if (CommonUtils.isCollectionEmpty(tags)) {
                tags = new ArrayList<>();
                tags.add(new TagsEntity.TagsBean("0", "全部"));
            }
            for (int i = 0; i < tags.size(); i++) {
                templateFragments.add(WeddingInvitationTemplistFragment.newInstance(tags.get(i).getTag_id()));
                tabdatas.add(tags.get(i).getTag_name());

            }

        }
        pagerAdapter = new TemplatePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        navigator.setMagicIndicator(magicIndicator)
                .setViewPager(viewPager)
                .setCurrentItem(0)
                .setNormalColor(R.color.color_ffe9e8)
                .setSelectedColor(R.color.white)
                .setAdjustMode(true)
                .setSmoothScroll(false)
                .setTitles(tabdatas);


    }

    /**
     * Finishes this screen when a broadcast carries this class's full name as its action; any
     * other action is ignored.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.belmeno.ui.editorinvitations.activity.WeddingInvitationSelectAcctvity")) {
                finish();
            }
        }
    };
    public boolean receiverRegistered = true;

    /**
     * Must pair with the unregister in onDestroy, which only runs while receiverRegistered is
     * true.
     */
    private void registerFinishReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belmeno.ui.editorinvitations.activity.WeddingInvitationSelectAcctvity");
        registerReceiver(finishReceiver, filter);
        receiverRegistered = true;
    }

    @Override
    public void onDestroy() {
        try {
            // The catch covers unregisterReceiver throwing, so cleanup still goes on to cancel
            // requests and call super.onDestroy.
            if (finishReceiver != null && receiverRegistered) {
                unregisterReceiver(finishReceiver);
            }
            receiverRegistered = false;
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        if (activity != null) {
            // Cancels in-flight repository requests tagged "getTemplates" so their results do not
            // arrive after the screen is gone.
            InvitationRepository.getInstance(activity).cancelRequests("getTemplates");
        }

        super.onDestroy();
    }

    public void hideLoading() {
        LoadingManager.getInstance().dismissLoading();
    }


    @OnClick({R.id.img_back})
    public void onViewClicked() {
        finish();
    }

    /**
     * Reads pages from the activity's templateFragments list; getItem returns null for any
     * position at or beyond getCount.
     */
    public class TemplatePagerAdapter extends FragmentStatePagerAdapter {


        public TemplatePagerAdapter(FragmentManager fm) {
            super(fm);

        }


        @Override
        public int getCount() {
            return templateFragments.size();
        }


        @Override
        public Fragment getItem(int position) {
            return getCount() > position ? templateFragments.get(position) : null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Keeps titles available even if tags is empty, by adding the default "全部" entry to
            // the shared list.
            if (CommonUtils.isCollectionEmpty(tags)) {
                tags.add(new TagsEntity.TagsBean("0", "全部"));
            }
            if (tags.get(position) == null) {
                // A null entry is replaced by inserting a default at that position, shifting later
                // entries one place right.
                tags.add(position, new TagsEntity.TagsBean("0", "全部"));
            }
            // An empty or missing name falls back to "全部"; for example a tag named "" at position
            // 1 shows "全部".
            return CommonUtils.isNullOrEmpty(tags.get(position).getTag_name()) ? "全部" : tags.get(position).getTag_name();
        }
    }

}
