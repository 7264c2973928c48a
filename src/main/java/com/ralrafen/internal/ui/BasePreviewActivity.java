/*
 * Base screen for paging through media items and editing a selection before returning it. onCreate
 * reads the SelectionSpec and restores the SelectedItemCollection from the intent bundle or the
 * saved state. It then wires the bars, buttons and ViewPager, leaving the pager adapter empty for
 * a subclass to fill after super.onCreate. Taps on the check view or the select text add or remove
 * the current item, with additions gated by checkSelectable, and updateBottomBar then redraws the
 * OK button and the video controls for the page shown. Every exit path goes through
 * finishWithResult, which sets RESULT_OK with the selection bundle plus apply and edit flags.
 */
package com.ralrafen.internal.ui;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ralrafen.internal.ui.widget.CheckView;
import com.belmeno.R;

import com.ralrafen.internal.entity.IncapableCause;
import com.ralrafen.internal.entity.Item;
import com.ralrafen.internal.entity.SelectionSpec;
import com.ralrafen.internal.model.SelectedItemCollection;
import com.ralrafen.internal.ui.adapter.PreviewPagerAdapter;
import app.util.AppUtils;
import app.util.StatusBarUtils;
import app.util.StringUtils;

public abstract class BasePreviewActivity extends FragmentActivity implements View.OnClickListener
        , ViewPager.OnPageChangeListener, MediaPreviewFragment.Callback {

    /**
     * Bundle given to restoreState in onCreate when there is no saved state;
     * SelectedPreviewActivity also reads its state_selection list to fill the pager.
     */
    public static final String EXTRA_DEFAULT_BUNDLE = "extra_default_bundle";
    /**
     * Extras written by finishWithResult: the selection bundle, whether the selection was applied
     * and whether editing was asked for.
     */
    public static final String EXTRA_RESULT_BUNDLE = "extra_result_bundle";
    public static final String EXTRA_RESULT_APPLY = "extra_result_apply";
    public static final String EXTRA_RESULT_EDIT="extra_result_edit";
    /**
     * Created with this activity before onCreate runs; its contents come only from restoreState in
     * onCreate.
     */
    public final SelectedItemCollection selectedCollection = new SelectedItemCollection(this);
    public SelectionSpec selectionSpec;
    public ViewPager viewPager;
    public PreviewPagerAdapter pagerAdapter;
    public  Button completeButton;
    public  ImageView backButton;
    public  Button okButton;
    public  View topBar;
    public  View footer;
    public  View footerBar;
    public  View previewContent;
    public TextView descriptionView;
    public CheckView checkView;
    public View selectView;
    public  Button editButton;

    /**
     * -1 means no page has been recorded yet, and onPageSelected skips its reset step while it
     * holds that value; subclasses set it once their pages exist.
     */
    public int lastPosition = -1;
    public int currentPosition = -1;
    /**
     * 20 * 1000 = 20,000 and 5 * 1000 = 5,000. Both are compared directly with Item.duration
     * in updateBottomBar.
     */
    public long maxDuration = 20 * 1000;
    public long minDuration = 5 *1000;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        selectionSpec = SelectionSpec.getInstance();
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_media_preview);

        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        topBar = findViewById(R.id.top_bar);
        footer = findViewById(R.id.mfooter);
        previewContent=findViewById(R.id.previewcontent);
        selectView = findViewById(R.id.txtselect);
        footerBar = findViewById(R.id.footer_bar);


        // A fresh start takes the selection from the intent, while a recreated activity takes it
        // from onSaveInstanceState, so changes made on this screen survive recreation.
        if (savedInstanceState == null) {
            selectedCollection.restoreState(getIntent().getBundleExtra(EXTRA_DEFAULT_BUNDLE));
        } else {
            selectedCollection.restoreState(savedInstanceState);
        }
        backButton = findViewById(R.id.btn_back);
        okButton = findViewById(R.id.btn_ok);
        descriptionView=findViewById(R.id.tv_des);
        completeButton=findViewById(R.id.btn_complete);
        editButton=findViewById(R.id.btn_edit);

        editButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        selectView.setOnClickListener(this);
        viewPager = findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(this);

        // Starts with no items; AlbumPreviewActivity fills it from the album cursor and
        // SelectedPreviewActivity from the intent bundle.
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), null);
        viewPager.setAdapter(pagerAdapter);
        checkView = findViewById(R.id.check_view);
        // An item already selected is removed. Otherwise, when maxSelectable is 1, the selection
        // is cleared before the acceptance check: tapping B while A is selected drops A, then adds
        // B if it is acceptable. With a larger limit the item is simply added if acceptable.
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Item mediaItem = pagerAdapter.getMediaItem(viewPager.getCurrentItem());
                if (selectedCollection.isSelected(mediaItem)) {
                    selectedCollection.remove(mediaItem);
                    checkView.setChecked(false);
                } else if(SelectionSpec.getInstance().maxSelectable==1) {
                    selectedCollection.clear();
                    if (isItemSelectable(BasePreviewActivity.this, mediaItem)) {
                        selectedCollection.add(mediaItem);
                        checkView.setChecked(true);
                    }
                } else {
                    if (isItemSelectable(BasePreviewActivity.this, mediaItem)) {
                        selectedCollection.add(mediaItem);
                            checkView.setChecked(true);
                    }
                }
                refreshBottomBar(BasePreviewActivity.this);
            }
        });

        // Runs before a subclass has added pages; subclasses call refreshBottomBar again once they
        // have.
        updateBottomBar();

        StatusBarUtils.setLightMode(this,true);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            // Offsets the top bar by the status bar height so it starts below the status bar.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)topBar.getLayoutParams();
            params.topMargin = AppUtils.getStatusBarHeight(this);
            topBar.setLayoutParams(params);
        }

        selectionSpec.applyTheme();
    }

    /**
     * Sets the OK button from the selection size, then the video controls from the current page.
     * Zero selected disables the button with the faded background. Any other count enables it,
     * with text built from the count and maxSelectable, for example 2 and 9 for two of nine.
     */
    private void updateBottomBar() {

        int selectedCount = selectedCollection.count();
        if (selectedCount == 0) {
            okButton.setText(R.string.complete);
            okButton.setBackgroundResource(R.drawable.shape_bg_80alpa_e94653_retangle);
            okButton.setEnabled(false);
        } else if (selectedCount == 1&&selectionSpec.isSingleSelectionMode()) {
            okButton.setText(getString(R.string.select_complete,selectedCount,selectionSpec.maxSelectable));
            okButton.setBackgroundResource(R.drawable.shape_bg_e94653_retangle);
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(true);
            okButton.setBackgroundResource(R.drawable.shape_bg_e94653_retangle);
            okButton.setText(getString(R.string.select_complete,selectedCount,selectionSpec.maxSelectable));
        }
        // The video controls below follow the page shown. They are skipped when nothing is
        // selected or the pager has no item at the current position.
        if(StringUtils.isCollectionEmpty(selectedCollection.asList())){
            return;
        }

        // Stops when the current index is not below the adapter count, so getMediaItem is only
        // asked for an index under getCount().
        if(viewPager.getCurrentItem()>=pagerAdapter.getCount()){
            return;
        }
        Item mediaItem=pagerAdapter.getMediaItem(viewPager.getCurrentItem());
        if(mediaItem!=null){
            // Photos show the footer and hide the video bar; videos hide the OK button and counter
            // and show the video bar instead.
            if(!mediaItem.isVideo()){
                footerBar.setVisibility(View.GONE);
                footer.setVisibility(View.VISIBLE);
            }else{

                okButton.setVisibility(View.GONE);
                descriptionView.setVisibility(View.GONE);
                footerBar.setVisibility(View.VISIBLE);
                footer.setVisibility(View.GONE);
                // Durations are compared in the same unit as maxDuration and minDuration. A
                // duration of 20,000 or more gives the complete button the literal text that
                // onClick treats as edit, and 5,000 or less gives the plain complete label.
                // Anything in between, such as 12,000, leaves both buttons as they were.
                if(mediaItem.duration>=maxDuration){
                    editButton.setVisibility(View.GONE);
                    completeButton.setVisibility(View.VISIBLE);
                    completeButton.setText("编辑");
                }else if(mediaItem.duration<=minDuration){
                    editButton.setVisibility(View.GONE);
                    completeButton.setVisibility(View.VISIBLE);
                    completeButton.setText(R.string.complete);
                }
            }
        }
    }

    private void updateCounter(int position,int total) {
        // position is zero-based, so the first of five pages reads 1/5.
        descriptionView.setText((position+1)+"/"+total);
    }

    @Override
    public void onBackPressed() {
        // Sets a result with both flags false before super.onBackPressed finishes the activity, so
        // the caller still receives the current selection.
        finishWithResult(false,false);
        super.onBackPressed();
    }
    /**
     * Only sets the result, always RESULT_OK; callers finish the activity themselves. issure
     * becomes EXTRA_RESULT_APPLY and isEditor becomes EXTRA_RESULT_EDIT.
     */
    public void finishWithResult(boolean issure,boolean isEditor) {


        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_BUNDLE, selectedCollection.getDataWithBundle());
        intent.putExtra(EXTRA_RESULT_APPLY, issure);
        intent.putExtra(EXTRA_RESULT_EDIT, isEditor);

        setResult(RESULT_OK, intent);
    }

    @Override
    public void onClick(View v) {
        // The back button goes through onBackPressed so it returns the same unapplied result as
        // the system back key.
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_ok) {
            finishWithResult(true,false);

            finish();
        } else if (v.getId() == R.id.txtselect) {
            // Unlike the check view, this path never clears the selection first, even when
            // maxSelectable is 1.
            Item item = pagerAdapter.getMediaItem(viewPager.getCurrentItem());
            if (selectedCollection.isSelected(item)) {
                selectedCollection.remove(item);
                checkView.setChecked(false);
            } else if(isItemSelectable(BasePreviewActivity.this, item)) {
                selectedCollection.add(item);
                checkView.setChecked(true);
            }
           updateBottomBar();
        }  else if(v.getId()==R.id.btn_complete){

            // The button's label, set in updateBottomBar from the video's duration, decides
            // whether the edit flag is sent.
            if("编辑".equals(completeButton.getText())){
                finishWithResult(true,true);
                finish();
            }else{
                finishWithResult(true,false);
                finish();
            }
        }else if(v.getId()==R.id.btn_edit){

            finishWithResult(true,true);
            finish();
        }
    }

    /**
     * Static bridges to private checkSelectable and updateBottomBar, called from the check-view
     * listener and from subclasses.
     */
    public static boolean isItemSelectable(BasePreviewActivity basePreviewActivity, Item mediaItem) {
        return basePreviewActivity.checkSelectable(mediaItem);
    }

    public static void refreshBottomBar(BasePreviewActivity basePreviewActivity) {
        basePreviewActivity.updateBottomBar();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        currentPosition = position;
        PreviewPagerAdapter adapter = (PreviewPagerAdapter) viewPager.getAdapter();
        // Runs only when the page really changes from a recorded one. The fragment being left gets
        // resetView, and the check view follows the new item: it stays enabled for a selected
        // item, and otherwise only while the selection limit is not reached.
        if (lastPosition != -1 && lastPosition != position) {
            ((MediaPreviewFragment) adapter.instantiateItem(viewPager, lastPosition)).resetView();
            Item item = adapter.getMediaItem(position);
                boolean checked = selectedCollection.isSelected(item);
                checkView.setChecked(checked);
                if (checked) {
                    checkView.setEnabled(true);
                } else {
                    checkView.setEnabled(!selectedCollection.maxSelectionReached());
                }
        }
        lastPosition = position;
        // Unlike the block above, the counter is updated on every call.
        updateCounter(position,pagerAdapter.getCount());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved here and read back by restoreState in onCreate on recreation.
        selectedCollection.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 用来检查系统返回的媒体资源是否符合设置的选择条件
     *
     * @param item 媒体资源
     *
     * @return true 代表可以选择，反之不能
     */
    private boolean checkSelectable(Item item) {
        // isAcceptable returns null for an acceptable item. The cause is passed to
        // IncapableCause.handleCause either way, and the item counts as selectable only when it is
        // null.
        IncapableCause cause = selectedCollection.isAcceptable(item);
        IncapableCause.handleCause(this, cause);
        return cause == null;
    }
    /**
     * Switches on the top bar's visibility. Hiding animates both bars out, makes the status bar
     * transparent and requests fullscreen on the content. Showing restores the top margin,
     * animates the bars in, turns the status bar white and requests a full-screen layout instead.
     */
    public void toggleBarsVisibility() {
        if (topBar.getVisibility() == View.VISIBLE) {
            topBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.matisse_top_out));
            footer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.matisse_fade_out));
            topBar.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);

            StatusBarUtils.setStatusBarColor(this, R.color.transparent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                previewContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        } else {
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)topBar.getLayoutParams();
                params.topMargin = AppUtils.getStatusBarHeight(this);
                topBar.setLayoutParams(params);
            }
            topBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.matisse_top_in));
            footer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.matisse_fade_in));
            topBar.setVisibility(View.VISIBLE);
            footer.setVisibility(View.VISIBLE);

            StatusBarUtils.setStatusBarColor(this, R.color.white);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                previewContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }


}
