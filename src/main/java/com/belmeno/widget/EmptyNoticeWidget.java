/*
 * Builds, in code, a vertical layout centred on one grey 14sp TextView. showEmptyView() fills that
 * text according to the list type and also makes the whole widget visible. The widget never hides
 * itself.
 */
package com.belmeno.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Placeholder shown where a list has nothing to show. showEmptyView(type) picks the notice for the
 * kind of list and makes the widget visible; callers hide it again with setVisibility.
 */
public class EmptyNoticeWidget extends LinearLayout {
    /** 请帖列表 */
    public static final int TYPE_INVITATION = 0;
    /** 礼金 */
    public static final int TYPE_GIFT = 1;
    /** 祝福 */
    public static final int TYPE_BLESS = 2;
    /** 出席回复 */
    public static final int TYPE_ATTEND = 3;
    /** 模板 */
    public static final int TYPE_TEMPLATE = 4;
    /** 记录 */
    public static final int TYPE_RECORD = 6;

    /**
     * The only child; showEmptyView() rewrites its text on each call.
     */
    private TextView noticeText;

    public EmptyNoticeWidget(Context context) {
        // Creation from code goes through the XML constructor with no attributes, so both paths
        // build the same children.
        this(context, null);
    }

    public EmptyNoticeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        noticeText = new TextView(context);
        noticeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        noticeText.setTextColor(Color.parseColor("#999999"));
        noticeText.setGravity(Gravity.CENTER);
        // 40dp of top and bottom padding converted to pixels, for example 120px on a density-3
        // screen.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        noticeText.setPadding(0, padding, 0, padding);
        // Full width, so the centred text spans the widget.
        addView(noticeText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void showEmptyView(int type) {
        noticeText.setText(getNotice(type));
        setVisibility(VISIBLE);
    }

    private String getNotice(int type) {
        switch (type) {
            case TYPE_INVITATION:
                return "还没有请帖，快去制作一个吧";
            case TYPE_GIFT:
                return "暂无礼金记录";
            case TYPE_BLESS:
                return "暂无祝福";
            case TYPE_ATTEND:
                return "暂无宾客回复";
            case TYPE_TEMPLATE:
                return "暂无模板";
            case TYPE_RECORD:
                return "暂无记录";
            // Reached by 5 and by any other value without a constant, such as a negative type.
            default:
                return "暂无数据";
        }
    }
}
