/*
 * Hosts a five-page template picker: a ViewPager with four TemplateSelectNewFragment pages (type
 * codes "1" to "4") and one TemplateVideoFragment page, under a row of five tab labels, each with
 * an underline view. setupViewPager builds every page from the templateId, instId, sortAfter and
 * hasVideo fields, which initView fills from the launching intent, so those fields hold the extras
 * only if initView has already run. A tab tap and a swipe both end in selectTab. selectTab
 * recolors the labels, shows one underline, records currentIndex and moves the pager. On destroy
 * the screen cancels two tagged InvitationRepository requests.
 */
package com.belmeno.ui.editorinvitations.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmeno.R;
import com.belmeno.ui.BaseActivity;

import app.pager.FragmentListAdapter;
import app.invitation.api.InvitationRepository;
import app.util.CommonUtils;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class TemplateSelectFragmentActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.singleTitle)
    public TextView singleTitleView;
    @BindView(R.id.singleTitleSelect)
    public TextView singleTitleLineView;
    @BindView(R.id.twoTitle)
    public TextView twoTitleView;
    @BindView(R.id.twoTitleSelect)
    public TextView twoTitleLineView;
    @BindView(R.id.morePic)
    public TextView moreTitleView;
    @BindView(R.id.morePicSelect)
    public TextView moreTitleLineView;
    @BindView(R.id.threeTitle)
    public TextView threeTitleView;
    @BindView(R.id.threeTitleSelect)
    public TextView threeTitleLineView;

    @BindView(R.id.select_video)
    public TextView selectVideo;

    @BindView(R.id.select_video_select)
    public TextView selectVideoLine;

    /**
     * Index of the selected page, from 0 to 4. setupViewPager opens the pager on it, and selectTab
     * overwrites it on every tab change.
     */
    public int currentIndex = 0;
    public List<Fragment> fragments;
    public String instId;
    public String templateId;
    /**
     * Starts as an empty string but is replaced by the sort_after extra, which Bundle.getString
     * returns as null when the key is absent.
     */
    public String sortAfter = "";

    /**
     * Read with a false default and passed to the video page only.
     */
    public boolean hasVideo = false;

    @Override
    public int initLayout() {
        return R.layout.invitation_template_select_view;
    }

    @Override
    public void initData() {
        setupViewPager();
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(
                this,
                getResources().getColor(R.color.white),0);
        StatusBarUtils.setLightMode(this);
        fragments = new ArrayList<>();
        // Extras are read only when the intent carries a bundle. Otherwise templateId and instId
        // stay null, sortAfter stays empty, and no tab is highlighted here.
        if (getIntent() != null && getIntent().getExtras() != null) {
            hasVideo = getIntent().getBooleanExtra("hasVideo", false);
            templateId = getIntent().getExtras().getString("templateId");
            instId = getIntent().getExtras().getString("instId");
            sortAfter = getIntent().getExtras().getString("sort_after");
            // Highlights the first tab and sets currentIndex to 0. It also calls
            // viewPager.setCurrentItem, so viewPager must already be bound when initView runs.
            selectTab(0);
        }
    }

    /**
     * Rebuilds the page list and attaches a new adapter on each call. The order of the adds fixes
     * the page indices: 0 to 3 are the picture types and 4 is video, matching the cases in
     * selectTab and onViewClicked.
     */
    private void setupViewPager() {
        if (CommonUtils.isObjectNotEmpty(fragments)) {
            fragments.clear();
        }
        fragments = new ArrayList<>();
        fragments.add(TemplateSelectNewFragment.newInstance(templateId, "1", "", sortAfter, instId));
        fragments.add(TemplateSelectNewFragment.newInstance(templateId, "2", "", sortAfter, instId));
        fragments.add(TemplateSelectNewFragment.newInstance(templateId, "3", "", sortAfter, instId));
        fragments.add(TemplateSelectNewFragment.newInstance(templateId, "4", "", sortAfter, instId));
        // The video page reuses type code "4", the same code as the fourth picture page, and is
        // the only page that receives hasVideo.
        fragments.add(TemplateVideoFragment.newInstance(templateId, "4", sortAfter, instId, hasVideo));
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(currentIndex);
        // Swipes go through the same selectTab as taps, so the labels and underline stay in step
        // with the visible page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel pending requests started from this screen.
        InvitationRepository.getInstance(this).cancelRequests("addInstItem");
        InvitationRepository.getInstance(this).cancelRequests("getGettempitemsCopy");
    }

    /**
     * Tab ids map to page indices out of the order their names suggest: threeTitle opens page 2
     * and morePic opens page 3, because morePic's page is the fourth one added. pager_back closes
     * the screen.
     */
    @OnClick({R.id.pager_back, R.id.singleTitle, R.id.twoTitle, R.id.select_video, R.id.threeTitle, R.id.morePic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.singleTitle:
                selectTab(0);
                break;
            case R.id.twoTitle:
                selectTab(1);
                break;
            case R.id.threeTitle:
                selectTab(2);
                break;
            case R.id.morePic:
                selectTab(3);
                break;
            case R.id.select_video:
                selectTab(4);
                break;
            case R.id.pager_back:
                finish();
                break;
            default:
        }
    }

    /**
     * Sets all five labels to the unselected color #666666 and hides all five underlines, so
     * selectTab only has to mark the chosen tab.
     */
    private void resetTabColors() {
        singleTitleView.setTextColor(Color.parseColor("#666666"));
        twoTitleView.setTextColor(Color.parseColor("#666666"));
        moreTitleView.setTextColor(Color.parseColor("#666666"));
        threeTitleView.setTextColor(Color.parseColor("#666666"));
        selectVideo.setTextColor(Color.parseColor("#666666"));
        singleTitleLineView.setVisibility(View.GONE);
        twoTitleLineView.setVisibility(View.GONE);
        threeTitleLineView.setVisibility(View.GONE);
        moreTitleLineView.setVisibility(View.GONE);
        selectVideoLine.setVisibility(View.GONE);
    }

    /**
     * Example: position 3 recolors morePic to #e94653, shows morePicSelect, sets currentIndex to 3
     * and moves the pager to the fourth page. Any position outside 0 to 4 leaves every tab reset
     * and the pager where it was.
     */
    private void selectTab(int position) {
        resetTabColors();
        switch (position) {
            case 0:
                singleTitleView.setTextColor(Color.parseColor("#e94653"));
                singleTitleLineView.setVisibility(View.VISIBLE);
                twoTitleLineView.setVisibility(View.GONE);
                moreTitleLineView.setVisibility(View.GONE);
                threeTitleLineView.setVisibility(View.GONE);
                selectVideoLine.setVisibility(View.GONE);

                currentIndex = 0;
                // When reached from onPageSelected, the pager is already on this page. After a
                // tap, this call moves the pager, and the page change then triggers
                // onPageSelected.
                viewPager.setCurrentItem(currentIndex);
                break;
            case 1:
                twoTitleView.setTextColor(Color.parseColor("#e94653"));
                singleTitleLineView.setVisibility(View.GONE);
                twoTitleLineView.setVisibility(View.VISIBLE);
                moreTitleLineView.setVisibility(View.GONE);
                threeTitleLineView.setVisibility(View.GONE);
                selectVideoLine.setVisibility(View.GONE);
                currentIndex = 1;
                viewPager.setCurrentItem(currentIndex);
                break;
            case 2:
                threeTitleView.setTextColor(Color.parseColor("#e94653"));
                singleTitleLineView.setVisibility(View.GONE);
                twoTitleLineView.setVisibility(View.GONE);
                moreTitleLineView.setVisibility(View.GONE);
                threeTitleLineView.setVisibility(View.VISIBLE);
                selectVideoLine.setVisibility(View.GONE);
                currentIndex = 2;
                viewPager.setCurrentItem(currentIndex);
                break;
            case 3:
                moreTitleView.setTextColor(Color.parseColor("#e94653"));
                singleTitleLineView.setVisibility(View.GONE);
                twoTitleLineView.setVisibility(View.GONE);
                moreTitleLineView.setVisibility(View.VISIBLE);
                threeTitleLineView.setVisibility(View.GONE);
                selectVideoLine.setVisibility(View.GONE);
                currentIndex = 3;
                viewPager.setCurrentItem(currentIndex);
                break;
            case 4:
                selectVideo.setTextColor(Color.parseColor("#e94653"));
                singleTitleLineView.setVisibility(View.GONE);
                twoTitleLineView.setVisibility(View.GONE);
                moreTitleLineView.setVisibility(View.GONE);
                threeTitleLineView.setVisibility(View.GONE);
                selectVideoLine.setVisibility(View.VISIBLE);
                currentIndex = 4;
                viewPager.setCurrentItem(currentIndex);
                break;
            default:
                break;
        }
    }
}
