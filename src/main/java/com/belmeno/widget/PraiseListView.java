/*
 * TextView that renders a list of nicknames as comma-separated clickable spans and reports the
 * tapped entry's list index to an OnItemClickListener. Two data sources feed it: praise entries
 * through setDatas and reward entries through setUserRewardsBeens. Each setter rebuilds the whole
 * text from its own list, so whichever was set last is what is shown. Link and pressed colours
 * come from the PraiseListView attributes, and CircleMovementMethod routes the taps to the spans.
 */
package com.belmeno.widget;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.belmeno.R;
import com.belmeno.app.GaudetenetApplication;
import com.belmeno.entity.LiveShowItemEntity.RetDetailItemsBean.UserRewardsBean;
import com.belmeno.entity.LiveShowItemEntity.RetDetailItemsBean.ZansBean;
import com.belmeno.widget.spannable.CircleMovementMethod;
import com.belmeno.widget.spannable.SpannableClickable;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.StringUtils;

import java.util.List;

/**
 * 说明:点赞列表view
 */
public class PraiseListView extends AppCompatTextView {

    /**
     * Link text colour; it stays 0 when the one-argument constructor is used, since only the
     * attribute constructors call initAttrs.
     */
    private int itemColor;
    /**
     * Passed to CircleMovementMethod for the pressed-span highlight; it is also 0 without
     * attributes.
     */
    private int itemSelectorColor;
    private List<ZansBean> datas;
    private List<UserRewardsBean> userRewardsBeens;
    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PraiseListView(Context context) {
        super(context);
    }


    public List<ZansBean> getDatas() {
        return datas;
    }

    public List<UserRewardsBean> getUserRewardsBeens() {
        return userRewardsBeens;
    }

    public void setUserRewardsBeens(List<UserRewardsBean> userRewardsBeans) {
        this.userRewardsBeens = userRewardsBeans;
        notifyDataSetChangedDashang();
    }

    public void setDatas(List<ZansBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public PraiseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // The default style attribute and resource are both 0, so values come from the XML
        // attributes, or from the colour resources below when they are missing.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = typedArray.getColor(R.styleable.PraiseListView_itemColor, getResources().getColor(R.color.text_color_common_content));
            itemSelectorColor = typedArray.getColor(R.styleable.PraiseListView_itemSelectorColor, getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            typedArray.recycle();
        }
    }

    public void notifyDataSetChanged() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (datas != null && datas.size() > 0) {
            // Entries with an empty nickname are skipped but keep their place in the index count,
            // so a click reports the position in datas, not in the text. Example: nicknames A and
            // B give "A, " then "B", clickable with index 0 and 1.
            for (int index = 0; index < datas.size(); index++) {
                ZansBean zansBean = datas.get(index);
                if (StringUtils.isStringNotEmpty(zansBean.getNickname())) {
                    if (index != datas.size() - 1) {
                        builder.append(setClickableSpan(zansBean.getNickname() + ", ", index, itemColor));
                    } else {
                        builder.append(setClickableSpan(zansBean.getNickname(), index, itemColor));
                    }
                }
            }
        }
        // setText runs even for a null or empty list, which clears any earlier names.
        setText(builder);
        // The movement method must be set for span clicks to be routed; a new one is made on each
        // rebuild.
        setMovementMethod(new CircleMovementMethod(itemSelectorColor));

    }

    public void notifyDataSetChangedDashang() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Same build as notifyDataSetChanged but over the reward list, so click indexes refer to
        // userRewardsBeens.
        if (userRewardsBeens != null && userRewardsBeens.size() > 0) {
            for (int index = 0; index < userRewardsBeens.size(); index++) {
                UserRewardsBean zansBean = userRewardsBeens.get(index);
                if (StringUtils.isStringNotEmpty(zansBean.getNickname())) {
                    if (index != userRewardsBeens.size() - 1) {
                        builder.append(setClickableSpan(zansBean.getNickname() + ", ", index, itemColor));
                    } else {
                        builder.append(setClickableSpan(zansBean.getNickname(), index, itemColor));
                    }
                }
            }
        }
        setText(builder);
        setMovementMethod(new CircleMovementMethod(itemSelectorColor));

    }

    @NonNull
    private SpannableString setClickableSpan(String nickName, final int index, int color) {
        SpannableString spannableString = null;
        if (StringUtils.isStringNotEmpty(nickName)) {
            spannableString = new SpannableString(nickName);
            ClickableSpan clickableSpan = new SpannableClickable(color) {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // index is captured per span and the listener is read at click time, so a
                    // listener set after rendering still receives clicks.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(index);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            };
            // The span covers the whole string, including any trailing ", ", so the separator is
            // clickable too.
            spannableString.setSpan(clickableSpan, 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;

    }


    /**
     * 动态设置图片
     */
    private SpannableString setImageSpan() {

        SpannableString imageSpannableString = new SpannableString("  ");
        ImageSpan imageSpan = new ImageSpan(GaudetenetApplication.getInstance(),
                R.drawable.dianzan02, ImageSpan.ALIGN_BASELINE);
        imageSpannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return imageSpannableString;
    }

    /**
     * position is the index in whichever list was rendered last.
     */
    public interface OnItemClickListener {
        public void onClick(int position);
    }
}
