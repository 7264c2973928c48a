/*
 * Shows guest replies using one of two pager setups, chosen from the "comefrom" extra. With "0" it
 * shows two WeddingReplayFragment pages driven by a MagicIndicator and asks MessageBadgeHelper for
 * message status. Any other value, including a missing extra, gives three BlessAttendGiftFragment
 * pages under hand-styled title tabs. In the three-tab mode, swipes and title taps both go through
 * selectTab, which restyles the titles and keeps currentTab and the pager in step. Only the lists
 * for the chosen mode are created, so the other mode's lists and adapter stay null.
 */
package com.belmeno.ui.editorinvitations.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmeno.R;
import com.belmeno.ui.BaseActivity;
import com.belmeno.ui.editorinvitations.fragment.WeddingReplayFragment;
import com.belmeno.widget.InvitationTitleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.MessageBadgeHelper;
import app.util.IntentLauncher;
import app.util.StringUtils;

import app.base.BaseFragment;
import app.invitation.fragment.BlessAttendGiftFragment;

import tabs.TabIndicatorBuilder;

import java.util.ArrayList;
import java.util.List;

import magicindicator.MagicIndicator;

/**
 * 婚礼回播页
 */
public class WeddingReplayActivity extends BaseActivity {

    /**
     * Page indexes shared by the pager, the titles list and selectTab; the third page uses the
     * literal 2.
     */
    private static final int FIRST_TAB = 0;
    private static final int SECOND_TAB = 1;

    /**
     * Only tracked in the three-tab mode: initTitleTabs opens the pager on it and selectTab
     * updates it.
     */
    private int currentTab = FIRST_TAB;
    /**
     * Built at construction with this activity, before any views exist; it only receives its
     * indicator and pager in initReplayTabs.
     */
    private TabIndicatorBuilder indicatorHelper = new TabIndicatorBuilder(this);

    @BindView(R.id.title_bar)
    public InvitationTitleView titlebar;
    @BindView(R.id.pager)
    public ViewPager viewPager;

    //comeFrom 为 "0" 时的两页
    private List<BaseFragment> replayFragments;
    private ReplayFragmentAdapter replayAdapter;
    //祝福、出席、礼物三页
    private List<Fragment> fragments;
    /**
     * Page titles for TitledReplayAdapter, kept in the same order as fragments.
     */
    private List<String> titles;
    private TitledReplayAdapter titleAdapter;
    @BindView(R.id.bless_title)
    public TextView blessTitle;
    @BindView(R.id.bless_title_line)
    public TextView blessTitleLine;
    @BindView(R.id.attend_title)
    public TextView attendTitle;
    @BindView(R.id.attend_title_line)
    public TextView attendTitleLine;
    @BindView(R.id.gift_title)
    public TextView giftTitle;
    @BindView(R.id.gift_title_line)
    public TextView giftTitleLine;
    @BindView(R.id.new_tab_layout)
    public RelativeLayout newTabLayout;
    @BindView(R.id.tabs)
    public MagicIndicator magicIndicator;

    // "0" 显示 MagicIndicator 两页, 其他显示三个标题页
    private String comeFrom = "1";

    @Override
    public int initLayout() {
        return R.layout.invitation_replay;
    }

    private void initFragments() {
        // Fills the list only when it exists and is still empty, so a second call adds no
        // duplicate pages; the order here defines tab positions 0, 1 and 2.
        if (fragments != null && fragments.size() == 0) {
            fragments.add(BlessAttendGiftFragment.Companion.newInstance(1));
            fragments.add(BlessAttendGiftFragment.Companion.newInstance(2));
            fragments.add(BlessAttendGiftFragment.Companion.newInstance(3, "WeddingReplay"));
        }
    }

    private void initTitleTabs() {
        titles.add("祝福");
        titles.add("出席");
        titles.add("礼物");

        titleAdapter = new TitledReplayAdapter(getSupportFragmentManager());
        viewPager.setAdapter(titleAdapter);
        // The listener is attached after this call, so selectTab is not invoked for the opening
        // page.
        viewPager.setCurrentItem(currentTab);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps title styling in step with swipes; selectTab then asks the pager for the
                // page it already shows.
                selectTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initReplayTabs() {
        // Clears any earlier pages so that repeated setup leaves exactly two.
        if (StringUtils.isCollectionNotEmpty(replayFragments)) {
            replayFragments.clear();
        }
        replayFragments.add(WeddingReplayFragment.newInstance(0));
        replayFragments.add(WeddingReplayFragment.newInstance(1));
        replayAdapter = new ReplayFragmentAdapter(getSupportFragmentManager());
        // With two pages, a limit of 2 keeps both fragments alive while switching between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(replayAdapter);
        viewPager.setCurrentItem(FIRST_TAB);
        // This local array shadows the titles field, which stays null in this mode.
        String[] titles = new String[]{"是否赴宴", "弹幕祝福"};
        indicatorHelper.setMagicIndicator(magicIndicator)
                .setViewPager(viewPager)
                .bindTitleArray(titles);
    }

    @Override
    public void initView() {
        // Runs from BaseActivity.onCreate after binding, so every @BindView field is already set
        // here.
        initTitleBar();
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or key keeps the default "1", which selects the three-tab mode.
        if (bundle != null && bundle.containsKey("comefrom")) {
            comeFrom = bundle.getString("comefrom");
        }
        // Example: comefrom "0" hides the custom tab row and shows the MagicIndicator; "1", "2" or
        // no extra at all take the else branch.
        if (comeFrom.equals("0")) {
            replayFragments = new ArrayList<>();
            newTabLayout.setVisibility(View.GONE);
            magicIndicator.setVisibility(View.VISIBLE);
            initReplayTabs();
            // The unread count is fetched only in this mode, but onDestroy cancels the fetch in both.
            MessageBadgeHelper.getInstance().fetchMessageStatus(this);
        } else {
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
            newTabLayout.setVisibility(View.VISIBLE);
            magicIndicator.setVisibility(View.GONE);
            initFragments();
            initTitleTabs();
        }
    }

    private void initTitleBar() {
        titlebar.setTitle("宾客回复");
        // The lambdas route clicks through the instrumented handlers below, each of which reports
        // the click after acting on it.
        titlebar.setLeftListener(view -> onBackClick(view));
        titlebar.setRightText("我的请帖");
        titlebar.setRightListener(view -> onRequestClick(view));
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        // finish plays BaseActivity's slide-right exit animation, since this class is not one of
        // the excluded names.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRequestClick(View view) {
        IntentLauncher.openHomeFrom(this, false, "宾客回复-我的请帖");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void initData() {

    }

    /**
     * Serves the three-tab pages from the fragments list; it depends on that list, so it is only
     * created in the non-"0" mode.
     */
    public class TitledReplayAdapter extends FragmentStatePagerAdapter {

        public TitledReplayAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past the end of the list return null.
            if (getCount() > position) {
                return fragments.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly, so titles must hold an entry for every page in fragments.
            return titles.get(position);
        }
    }

    public class ReplayFragmentAdapter extends FragmentStatePagerAdapter {

        public ReplayFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (getCount() > position) {
                return replayFragments.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Null-guarded, so the adapter reports zero pages if it is queried before the list is
            // built.
            return replayFragments == null ? 0 : replayFragments.size();
        }

    }

    /**
     * Puts all three titles in the unselected look: grey, normal weight, underline hidden.
     */
    private void resetTabStyles() {
        blessTitle.setTextColor(getResources().getColor(R.color.color_848488));
        attendTitle.setTextColor(getResources().getColor(R.color.color_848488));
        giftTitle.setTextColor(getResources().getColor(R.color.color_848488));
        blessTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        attendTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        giftTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        blessTitleLine.setVisibility(View.INVISIBLE);
        attendTitleLine.setVisibility(View.INVISIBLE);
        giftTitleLine.setVisibility(View.INVISIBLE);
    }

    private void selectTab(int position) {
        // Each case then highlights one title in red and bold with its underline visible, records
        // it in currentTab and moves the pager; a position outside 0 to 2 leaves every title
        // unselected and the pager where it was. Example: tapping the gift title calls
        // selectTab(2), which turns giftTitle red and bold, shows giftTitleLine and moves to page
        // 2.
        resetTabStyles();
        switch (position) {
            case 0:
                blessTitle.setTextColor(getResources().getColor(R.color.color_dc0000));
                attendTitle.setTextColor(getResources().getColor(R.color.color_848488));
                giftTitle.setTextColor(getResources().getColor(R.color.color_848488));
                blessTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                attendTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                giftTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                blessTitleLine.setVisibility(View.VISIBLE);
                attendTitleLine.setVisibility(View.INVISIBLE);
                giftTitleLine.setVisibility(View.INVISIBLE);
                currentTab = FIRST_TAB;
                viewPager.setCurrentItem(FIRST_TAB);
                break;

            case 1:
                blessTitle.setTextColor(getResources().getColor(R.color.color_848488));
                attendTitle.setTextColor(getResources().getColor(R.color.color_dc0000));
                giftTitle.setTextColor(getResources().getColor(R.color.color_848488));
                blessTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                attendTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                giftTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                blessTitleLine.setVisibility(View.INVISIBLE);
                attendTitleLine.setVisibility(View.VISIBLE);
                giftTitleLine.setVisibility(View.INVISIBLE);
                currentTab = SECOND_TAB;
                viewPager.setCurrentItem(SECOND_TAB);
                break;

            case 2:
                blessTitle.setTextColor(getResources().getColor(R.color.color_848488));
                attendTitle.setTextColor(getResources().getColor(R.color.color_848488));
                giftTitle.setTextColor(getResources().getColor(R.color.color_dc0000));
                blessTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                attendTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                giftTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                blessTitleLine.setVisibility(View.INVISIBLE);
                attendTitleLine.setVisibility(View.INVISIBLE);
                giftTitleLine.setVisibility(View.VISIBLE);
                currentTab = 2;
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Maps each title tab to its page index; the view binding class attaches this handler to the
     * three ids.
     */
    @OnClick({R.id.bless_title, R.id.attend_title, R.id.gift_title})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bless_title:
                selectTab(0);
                break;

            case R.id.attend_title:
                selectTab(1);
                break;

            case R.id.gift_title:
                selectTab(2);
                break;
        }
        // Reported after the tab switch has been applied.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after BaseActivity.onDestroy has released the loading manager.
        MessageBadgeHelper.getInstance().clearUnread();
    }
}
