/*
 * Builds a reusable header bar by inflating common_header_view into this frame and caching its
 * children once in the constructor. Every public method then changes the visibility, text, color
 * or listeners of those cached views. Several methods compete for the right-hand slot: showing
 * right text, tv_dow or next hides the share icon.
 */
package com.belmeno.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belmeno.R;

import app.util.StringUtils;

public class CommonTitleView extends FrameLayout {
    private RelativeLayout layout;
    private CardView header_title_color;
    private ImageView header_back;
    private TextView header_title;
    private ImageView header_share;
    private TextView header_share_point;
    private View fake_status_bar;
    private View view;
    private View line;
    private TextView tv_state;
    private TextView tv_dow;
    private TextView tv_new_state;
    private TextView header_text_back;
    private TextView next;
    private TextView cancle;
    private TextView tvShort;

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because this frame is passed as the root, the layout is attached under it, and the frame
        // itself is returned and stored in view. findIdView must follow, because it reads from
        // view.
        view = LayoutInflater.from(context).inflate(R.layout.common_header_view, this);
        findIdView();
    }

    /**
     * Changes only whether next is clickable. Its color is set separately by setRightTextNormal or
     * setRightTextVageue.
     */
    public void canPublish(boolean clickable) {
        next.setClickable(clickable);
    }

    public TextView getTitle() {
        return header_title;
    }

    public void hideLine() {
        line.setVisibility(GONE);
    }

    public void isShort(boolean isisShort) {
        if (isisShort) {
            tvShort.setVisibility(VISIBLE);
        } else {
            tvShort.setVisibility(GONE);
        }
    }


    private void findIdView() {
        // This id comes from the Material library's R class, not this app's. The inflated header
        // must contain a view with that id for setLayoutColor to work.
        layout = view.findViewById(com.google.android.material.R.id.layout);
        header_back = (ImageView) view.findViewById(R.id.header_back);
        header_title = (TextView) view.findViewById(R.id.header_title);
        header_title_color = view.findViewById(R.id.header_title_color);
        header_share = (ImageView) view.findViewById(R.id.header_share);
        fake_status_bar = view.findViewById(R.id.fake_status_bar);
        header_share_point = (TextView) view.findViewById(R.id.header_share_point);
        tv_state = view.findViewById(R.id.tv_state);
        tv_dow = view.findViewById(R.id.tv_dow);
        tv_new_state = view.findViewById(R.id.tv_new_state);
        header_text_back = view.findViewById(R.id.header_text_back);
        cancle = view.findViewById(R.id.cancle);
        next = view.findViewById(R.id.next);
        tvShort = view.findViewById(R.id.text_is_short);
        line = view.findViewById(R.id.line);
    }

    /**
     * Swaps the back icon for the cancel text. Cancel shares the left listener set by
     * setLeftOnclickListener.
     */
    public void sendMessage() {
        header_back.setVisibility(GONE);
        cancle.setVisibility(VISIBLE);
    }

    /**
     * The listener is on the whole header, so it receives touches anywhere on it unless a child
     * consumes them.
     */
    public void setDoubleclickListener(OnTouchListener onTouchListener) {
        view.setOnTouchListener(onTouchListener);
    }

    /**
     * Returns with no change when StringUtils rejects the color. A missing '#' is added, so
     * "FF0000" and "#FF0000" give the same card color.
     */
    public void setHeaderTitleColor(String color) {
        if (!StringUtils.isHexColor(color)) {
            return;
        }
        header_title_color.setVisibility(VISIBLE);
        if (StringUtils.isStringNotEmpty(color)) {
            if (color.contains("#")) {
                header_title_color.setCardBackgroundColor(Color.parseColor(color));
            } else {
                header_title_color.setCardBackgroundColor(Color.parseColor("#" + color));
            }
        }

    }

    /**
     * Takes a resource id, such as a drawable or color resource, not a packed color int.
     * setStateColor works the same way.
     */
    public void setLayoutColor(int color) {
        layout.setBackgroundResource(color);
    }

    /**
     * icon is a drawable resource id. setShareIcon follows the same rule.
     */
    public void setLeftIcon(int icon) {
        header_back.setImageDrawable(getResources().getDrawable(icon));
    }

    /**
     * One listener serves the back icon, the text back and cancel, so whichever of them is visible
     * triggers the same action.
     */
    public void setLeftOnclickListener(OnClickListener onClickListener) {
        header_back.setOnClickListener(onClickListener);
        header_text_back.setOnClickListener(onClickListener);
        cancle.setOnClickListener(onClickListener);
    }

    /**
     * Shows tv_dow in place of the share icon and wires its click handler.
     */
    public void setOneDown(OnClickListener onClickListener) {
        tv_dow.setVisibility(VISIBLE);
        tv_dow.setOnClickListener(onClickListener);
        header_share.setVisibility(GONE);
    }

    /**
     * A null or empty state leaves the header unchanged. Otherwise tv_new_state takes the right
     * slot and both tv_state and the share icon are hidden.
     */
    public void setRightNewText(String state) {
        if (StringUtils.isStringNotEmpty(state)) {
            tv_state.setVisibility(GONE);
            tv_new_state.setVisibility(VISIBLE);
            if (StringUtils.isStringNotEmpty(state)) {
                tv_new_state.setText(state);
            }
            header_share.setVisibility(View.GONE);
        }
    }

    /**
     * The share icon and next share this handler, so the handler must tell them apart by view if
     * both can be shown.
     */
    public void setRightOnclickListener(OnClickListener onClickListener) {
        header_share.setOnClickListener(onClickListener);
        next.setOnClickListener(onClickListener);
    }

    public void setRightStateVisibility(int visibility) {
        tv_state.setVisibility(visibility);
    }

    /**
     * Uses the same empty guard as setRightNewText. It shows tv_state and hides the share icon but
     * does not touch tv_new_state. Calling setRightText after setRightNewText can therefore leave
     * both right texts visible.
     */
    public void setRightText(String state) {
        if (StringUtils.isStringNotEmpty(state)) {
            tv_state.setVisibility(VISIBLE);
            if (StringUtils.isStringNotEmpty(state)) {
                tv_state.setText(state);
            }
            header_share.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only tv_state. tv_new_state keeps its typeface.
     */
    public void setRightTextBold(boolean isBold) {
        if (isBold) {
            tv_state.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tv_state.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Applies to both right texts together, matching setRightTextOnclickListener.
     */
    public void setRightTextClickable(boolean trueOrfalse) {
        tv_state.setClickable(trueOrfalse);
        tv_new_state.setClickable(trueOrfalse);
    }

    /**
     * A value of 0 is skipped, so a fully transparent color cannot be applied this way. The
     * argument is a packed ARGB int, not a resource id.
     */
    public void setRightTextColor(int color) {
        if (color != 0) {
            tv_state.setTextColor(color);
        }
    }

    /**
     * Resolves a color resource. setRightTextVageue uses a fixed ARGB value instead; the two
     * switch the look of next.
     */
    public void setRightTextNormal() {
        next.setTextColor(getResources().getColor(R.color.common_title_color));
    }

    public void setRightTextOnclickListener(OnClickListener onClickListener) {
        tv_state.setOnClickListener(onClickListener);
        tv_new_state.setOnClickListener(onClickListener);
    }

    public void setRightTextVageue() {
        next.setTextColor(Color.argb(76, 233, 70, 83));
    }

    public void setRightVisibility(int visibility) {
        header_share.setVisibility(visibility);
    }

    public void setShareIcon(int icon) {
        header_share.setImageDrawable(getResources().getDrawable(icon));
    }

    public void setStateColor(int color) {
        fake_status_bar.setBackgroundResource(color);
    }

    public void setStateVisibility(int visible) {
        fake_status_bar.setVisibility(visible);
    }

    public void setTitle(String title) {
        header_title.setText(title);
    }

    public void setTitle(int title) {
        header_title.setText(title);
    }

    public void setTitleColor(int color) {
        header_title.setTextColor(color);
    }

    /**
     * Each argument is a View visibility constant (VISIBLE, INVISIBLE or GONE). They apply, in
     * order, to the back icon, the title, the share icon and the share point.
     */
    public void setvisible(int header_left, int header_middle, int header_right, int share_point) {
        header_back.setVisibility(header_left);
        header_title.setVisibility(header_middle);
        header_share.setVisibility(header_right);
        header_share_point.setVisibility(share_point);
    }

    /**
     * Sets the cancel label at run time. sendMessage shows the same view but leaves its text
     * unchanged.
     */
    public void showLeftText() {
        cancle.setText("取消");
        cancle.setVisibility(VISIBLE);
    }

    public void showLeftTextBackIcon() {
        header_back.setVisibility(GONE);
        header_text_back.setVisibility(VISIBLE);
    }

    /**
     * name becomes the label of next, which takes the share icon's place.
     */
    public void showRightText(String name) {
        header_share.setVisibility(GONE);
        next.setText(name);
        next.setVisibility(VISIBLE);
    }

    /**
     * Only 0 and 1 have an effect. 0 shows the share icon, and 1 hides it while keeping its space.
     * Any other value leaves it as it is.
     */
    public void showShareIcon(int state) {
        if (state == 0) {
            header_share.setVisibility(VISIBLE);
        } else if (state == 1) {
            header_share.setVisibility(INVISIBLE);
        }
    }
}
