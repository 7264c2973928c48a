/*
 * Builds the whole title bar in code: a spacer as tall as the system status bar, then a 44dp white
 * RelativeLayout. The bar holds the back arrow at the left and the title in the centre. On the
 * right, a text button and a share button share the same spot, and both start hidden. Callers then
 * fill the bar through the setters. setRightText() hides the share button whenever it shows text,
 * while showShareIcon() leaves the text button as it is.
 */
package com.belmeno.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the invitation screens: a status-bar spacer on top, then a back button on the left,
 * the title in the middle and on the right either a text button or a share button. The right text
 * and the share button share one click listener.
 */
public class InvitationTitleView extends LinearLayout {
    private View stateView;
    private TextView leftView;
    private TextView titleView;
    private TextView rightText;
    private TextView shareView;

    public InvitationTitleView(Context context) {
        this(context, null);
    }

    public InvitationTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initViews(context);
    }

    private void initViews(Context context) {
        stateView = new View(context);
        // Height comes from getStatusBarHeight(), which is 0 when the platform gives none; that
        // collapses the spacer.
        addView(stateView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));

        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        // A text arrow with no click action until setLeftListener() is called.
        leftView = createText(context, "〈", 18, Color.parseColor("#333333"));
        leftView.setPadding(dp(15), 0, dp(15), 0);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(leftView, leftParams);

        titleView = createText(context, "", 17, Color.parseColor("#333333"));
        titleView.setSingleLine(true);
        titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        // Leaves 150dp for the side buttons. A 1080px-wide screen at density 3 allows 1080 − 450 =
        // 630px, and longer titles end in an ellipsis.
        titleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp(150));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Centred on the whole bar, not on the space between the side views.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(titleView, titleParams);

        rightText = createText(context, "", 15, Color.parseColor("#333333"));
        rightText.setPadding(dp(15), 0, dp(15), 0);
        rightText.setVisibility(GONE);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(rightText, rightParams);

        shareView = createText(context, "分享", 15, Color.parseColor("#333333"));
        shareView.setPadding(dp(15), 0, dp(15), 0);
        shareView.setVisibility(GONE);
        RelativeLayout.LayoutParams shareParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Same anchor as rightText. Because it is added later, the share button is drawn over the
        // text button if both are visible.
        shareParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(shareView, shareParams);
    }

    private TextView createText(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        // Centred, so the text sits in the middle of the bar's full height.
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private int getStatusBarHeight() {
        // Looks the platform's dimen up by name; getIdentifier() returns 0 when it is not found.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setLeftVisibility(int visibility) {
        leftView.setVisibility(visibility);
    }

    /**
     * Shows the text button in place of the share button; an empty text hides it.
     */
    public void setRightText(String text) {
        rightText.setText(text);
        // Null or empty text hides the button.
        rightText.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        // The share button is hidden only when text is shown; clearing the text does not bring it
        // back.
        if (text != null && !text.isEmpty()) {
            shareView.setVisibility(GONE);
        }
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightTextClickable(boolean clickable) {
        rightText.setClickable(clickable);
    }

    public void setRightVisibility(int visibility) {
        // Changes only the text button, not the share button in the same spot.
        rightText.setVisibility(visibility);
    }

    public void setRightListener(OnClickListener listener) {
        // One listener serves both right views. onClick() receives the tapped view, so the handler
        // can tell them apart.
        rightText.setOnClickListener(listener);
        shareView.setOnClickListener(listener);
    }

    /**
     * 0 (View.VISIBLE) shows the share button, 1 hides it but keeps its space; other values change
     * nothing.
     */
    public void showShareIcon(int state) {
        if (state == 0) {
            shareView.setVisibility(VISIBLE);
        } else if (state == 1) {
            shareView.setVisibility(INVISIBLE);
        }
    }

    public void setStateVisibility(int visibility) {
        stateView.setVisibility(visibility);
    }
}
