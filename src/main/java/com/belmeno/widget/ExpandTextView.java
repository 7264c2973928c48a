/*
 * Shows text in a TextView limited to a set number of lines, with a toggle label under it that
 * expands and collapses the text and an optional delete control. The line cap and a visual type
 * come from XML attributes or from defaults, and initView wires click handlers that pass events on
 * to the listener fields. Each setText overload builds the styled content: a clickable prefix or
 * clickable topic tags, and optionally a highlighted search term. On the next pre-draw it compares
 * the laid-out line count with showLines to show or hide the toggle and apply the cap. isExpand is
 * shared by the toggle click and these checks, so a state stored with setExpand before setText is
 * applied once the text is laid out.
 */
package com.belmeno.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belmeno.R;
import com.belmeno.app.GaudetenetApplication;
import com.belmeno.widget.spannable.CircleMovementMethod;
import com.belmeno.widget.spannable.SpannableClickable;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.SpannableUtils;
import app.util.StringUtils;

import java.util.List;

public class ExpandTextView extends LinearLayout {
    /**
     * Selects the text style and the toggle labels in initView. Type 1 uses the 15sp style with
     * the label 全文, and type 2 the 14sp style with 查看全部. Any other value applies neither, so the
     * label stays as inflated.
     */
    public static final int TEXT_TYPE_NORMAL = 1;
    public static final int TEXT_TYPE_OTHER = 2;

    public static final int DEFAULT_TEXT_TYPE = 1;
    /**
     * Line cap used when no attribute supplies one. A value of zero or less from the attributes
     * skips the initial cap in initView.
     */
    public static final int DEFAULT_MAX_LINES = 6;

    private TextView contentText;
    private TextView textPlus;
    private TextView deletePlus;

    private int txtType;
    /**
     * Collapsed line cap, and also the threshold in every pre-draw check: text laid out to more
     * lines than this shows the toggle.
     */
    private int showLines;
    /**
     * Shared by the toggle click and the setText pre-draw listeners. It is not reset by setText,
     * so a view given new text keeps its expanded or collapsed state.
     */
    private boolean isExpand;
    private OnDeleteClickListener mOnDeleteClickListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private ExpandStatusListener expandStatusListener;
    private onTagClicListener onTagClicListener;

    /**
     * 内容文本下方是展开全文的按钮。
     * 如果文本内容超过设定的行数，就会默认把多余文字隐藏，底部就是 展开全文的按钮。
     */
    public ExpandTextView(Context context) {
        super(context);
        // No attributes are read here, so showLines and txtType take the defaults used when the
        // layout gives no attribute.
        showLines = DEFAULT_MAX_LINES;
        txtType = DEFAULT_TEXT_TYPE;
        initView(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initView(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView(context);
    }

    private void initAttrs(AttributeSet attrs) {
        // 用obtainStyledAttributes 方法获取自定义属性资源
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandTextView, 0, 0);

        try {
            // Attributes are read by position in the styleable array: the first entry fills
            // showLines and the second fills txtType, so reordering the styleable would swap them.
            // Recycling in finally releases the array even if a read throws.
            showLines = typedArray.getInt(0, DEFAULT_MAX_LINES);
            txtType = typedArray.getInt(1, DEFAULT_TEXT_TYPE);
        } finally {
            typedArray.recycle();
        }
    }

    private void initView(Context context) {
        // Inflates with this layout as the parent, so the child views exist for the findViewById
        // calls below. Every later method assumes these children are non-null.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_magic_text, this);

        contentText = (TextView) findViewById(R.id.contentText);
        deletePlus = (TextView) findViewById(R.id.deletePlus);
        contentText.setBackgroundResource(R.drawable.txt_choice);
        if (showLines > 0) {
            contentText.setMaxLines(showLines);
        }
        contentText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) mOnItemLongClickListener.onLongClick(v);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        contentText.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnItemClickListener != null) mOnItemClickListener.onClick(v);
                // The analytics helper records the click after the listener runs, and the same
                // call ends each click handler in this class.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        textPlus = (TextView) findViewById(R.id.textPlus);

        if (txtType == TEXT_TYPE_NORMAL) {
            contentText.setTextAppearance(context, R.style.txt_15sp_222222);
            textPlus.setText("全文");
        } else if (txtType == TEXT_TYPE_OTHER) {
            contentText.setTextAppearance(context, R.style.txt_14sp_4d4d4d);
            textPlus.setText("查看全部");
        }
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The toggle reads its state from its own label rather than from isExpand, so the
                // label and the flag must stay in step. Any label other than the two expand
                // labels, such as 收起, takes the collapse branch. Example: with showLines 6,
                // tapping 全文 lifts the cap to Integer.MAX_VALUE and shows 收起, and tapping again
                // restores 6 lines.
                String status = textPlus.getText().toString().trim();

                if ("全文".equals(status) || "查看全部".equals(status)) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    textPlus.setText("收起");
                    setExpand(true);
                } else {
                    contentText.setMaxLines(showLines);
                    if (txtType == TEXT_TYPE_NORMAL) {
                        textPlus.setText("全文");
                    } else if (txtType == TEXT_TYPE_OTHER) {
                        textPlus.setText("查看全部");
                    }
                    setExpand(false);
                }
                // The listener is told the flag after it was updated, so an expand reports
                // statusChange(true).
                if (expandStatusListener != null) expandStatusListener.statusChange(isExpand());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        deletePlus.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnDeleteClickListener != null) mOnDeleteClickListener.onDeleteClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 添加附加组件
     * @param frontText  前面字符串
     */
    private @Nullable
    SpannableString setClickableSpan(final String frontText) {
        // The colour is read before the empty check. When StringUtils reports the text as empty,
        // null is returned, and the callers of this form check frontText themselves first. The
        // span covers the whole string, and its click only reports to analytics.
        int textColor = GaudetenetApplication.getInstance().getResources().getColor(R.color.color_fe6e5d);
        if (!StringUtils.isStringNotEmpty(frontText)) return null;
        SpannableString frontString = new SpannableString(frontText);
        frontString.setSpan(new SpannableClickable(textColor) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 0, frontString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return frontString;
    }

    private @Nullable
    SpannableString setClickableSpan(final String frontText, final String tagId) {
        // Works like the single-argument form with a different colour and is used for topic tags.
        // A null result makes the caller skip that tag.
        int textColor = GaudetenetApplication.getInstance().getResources().getColor(R.color.color_e94653);
        if (!StringUtils.isStringNotEmpty(frontText)) return null;
        SpannableString frontString = new SpannableString(frontText);
        frontString.setSpan(new SpannableClickable(textColor) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("topicId", tagId);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 0, frontString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return frontString;
    }

    /**
     * 是否可以删除
     */
    public void canDelete(boolean flag) {
        // GONE rather than INVISIBLE, so a hidden delete control takes no space in the layout.
        if (flag) {
            deletePlus.setVisibility(View.VISIBLE);
        } else {
            deletePlus.setVisibility(View.GONE);
        }
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Only stores the flag. The lines shown change at the next toggle click or the next setText
     * pre-draw, so call it before setText to restore a saved state.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        expandStatusListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        mOnDeleteClickListener = onDeleteClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    public void setOnTagClicListener(onTagClicListener onTagClicListener) {
        this.onTagClicListener = onTagClicListener;
    }

    public void setText(CharSequence text) {
        final CharSequence contentText = text;

        // Registered before the text is set, so it fires at the first draw after the new text has
        // been laid out, when getLineCount reflects that text.
        this.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes itself first, so the check runs once per setText call instead of on
                // every frame.
                ExpandTextView.this.contentText.getViewTreeObserver().removeOnPreDrawListener(this);

                // Example: with showLines 6 and getLineCount returning 9 while collapsed, the cap
                // becomes 6, the label becomes 全文 or 查看全部 by type, and the toggle is shown. A
                // result of 4 hides the toggle.
                if (ExpandTextView.this.contentText.getLineCount() > showLines) {
                    // 当前为展开状态
                    if (isExpand) {
                        // Re-applies the stored state, because the cap left from the previous text
                        // may be the other one.
                        ExpandTextView.this.contentText.setMaxLines(Integer.MAX_VALUE);
                        ExpandTextView.this.textPlus.setText("收起");
                    } else {// 当前为收起状态
                        ExpandTextView.this.contentText.setMaxLines(showLines);
                        if (txtType == TEXT_TYPE_NORMAL) {
                            ExpandTextView.this.textPlus.setText("全文");
                        } else if (txtType == TEXT_TYPE_OTHER) {
                            ExpandTextView.this.textPlus.setText("查看全部");
                        }
                    }
                    ExpandTextView.this.textPlus.setVisibility(View.VISIBLE);
                } else {
                    // Short text hides the toggle but leaves isExpand and the current cap as they
                    // were.
                    ExpandTextView.this.textPlus.setVisibility(View.GONE);
                }

                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
        // Empty text replaces the previous content. toString drops any spans on the incoming
        // CharSequence; only its plain characters are converted.
        if (StringUtils.isStringNotEmpty(contentText.toString())) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(SpannableUtils.toSpannable(contentText.toString()));
            this.contentText.setText(builder);
            // Installs a movement method so the spans in the text respond to touches. This
            // overload passes two colours; the prefix overloads pass one and the tag overloads
            // three.
            this.contentText.setMovementMethod(new CircleMovementMethod
                    (getResources().getColor(R.color.praise_item_selector_default), getResources()
                            .getColor(R.color.transcolor)));
        } else {
            this.contentText.setText(contentText);
        }
    }

    /**
     * 给TextView设置内容.
     * <p/>
     * 用Observe提前观察TextView的行数。
     * 1. 超过设定的行数就显示 “全文”按钮。
     * 2. 展开全文之后，行数会很多， 那么按钮就是“收起”
     * 3. 收起之后，就又变成了控件一开始的状态
     * 4. 要注意状态切换的时候的代码逻辑
     *
     * @param text content text
     */
    public void setText(String text, String frontText) {
        final String contentText = text;
        final String fText = frontText;

        // Same one-shot line check as in setText(CharSequence), run against the prefixed text.
        this.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ExpandTextView.this.contentText.getViewTreeObserver().removeOnPreDrawListener(this);

                if (ExpandTextView.this.contentText.getLineCount() > showLines) {
                    // 当前为展开状态
                    if (isExpand) {
                        ExpandTextView.this.contentText.setMaxLines(Integer.MAX_VALUE);
                        ExpandTextView.this.textPlus.setText("收起");
                    } else {// 当前为收起状态
                        ExpandTextView.this.contentText.setMaxLines(showLines);
                        if (txtType == TEXT_TYPE_NORMAL) {
                            ExpandTextView.this.textPlus.setText("全文");
                        } else if (txtType == TEXT_TYPE_OTHER) {
                            ExpandTextView.this.textPlus.setText("查看全部");
                        }
                    }
                    ExpandTextView.this.textPlus.setVisibility(View.VISIBLE);
                } else {
                    ExpandTextView.this.textPlus.setVisibility(View.GONE);
                }

                return true;
            }
        });
        // Empty content is set as is, and the front text is dropped even if present, because the
        // prefix is only added inside this branch.
        if (StringUtils.isStringNotEmpty(contentText)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (StringUtils.isStringNotEmpty(fText)) {
                // The prefix is prepended as one clickable span ahead of the content. The guard
                // keeps the null return of setClickableSpan out of the builder.
                builder.append(setClickableSpan(fText));
            }
            builder.append(SpannableUtils.toSpannable(contentText));
            this.contentText.setText(builder);
            this.contentText.setMovementMethod(new CircleMovementMethod
                    (getResources().getColor(R.color.praise_item_selector_default)));
        } else {
            this.contentText.setText(contentText);
        }
    }

    /**
     * @param text      内容
     * @param frontText 前导部分 例如 【分享】 活动
     * @param search    需要高亮的字段
     */
    public void setText(String text, String frontText, String search) {
        final String contentText = text;
        final String fText = frontText;

        // Same one-shot line check as the other overloads.
        this.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ExpandTextView.this.contentText.getViewTreeObserver().removeOnPreDrawListener(this);

                if (ExpandTextView.this.contentText.getLineCount() > showLines) {
                    // 当前为展开状态
                    if (isExpand) {
                        ExpandTextView.this.contentText.setMaxLines(Integer.MAX_VALUE);
                        ExpandTextView.this.textPlus.setText("收起");
                    } else {// 当前为收起状态
                        ExpandTextView.this.contentText.setMaxLines(showLines);
                        if (txtType == TEXT_TYPE_NORMAL) {
                            ExpandTextView.this.textPlus.setText("全文");
                        } else if (txtType == TEXT_TYPE_OTHER) {
                            ExpandTextView.this.textPlus.setText("查看全部");
                        }
                    }

                    ExpandTextView.this.textPlus.setVisibility(View.VISIBLE);
                } else {
                    ExpandTextView.this.textPlus.setVisibility(View.GONE);
                }
                return true;
            }
        });
        if (StringUtils.isStringNotEmpty(contentText)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (StringUtils.isStringNotEmpty(fText)) {
                builder.append(setClickableSpan(fText));
            }
            builder.append(SpannableUtils.toSpannable(contentText));
            if (StringUtils.isStringNotEmpty(search)) {
                // Searches the whole builder text, prefix included, and highlights only the first
                // case-sensitive match. Example: prefix 【分享】 of 4 characters and search hello in
                // the content hello world give indexOf 4 and a red span from 4 to 9.
                int hightLight = search.length();
                int indexOf = builder.toString().indexOf(search);
                if (indexOf != -1) {
                    builder.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.color_ff3344)),
                            indexOf, indexOf + hightLight, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            this.contentText.setText(builder);
            this.contentText.setMovementMethod(new CircleMovementMethod
                    (getResources().getColor(R.color.praise_item_selector_default)));
        } else {
            this.contentText.setText(contentText);
        }
    }

    /**
     * @param text      主贴
     * @param topicList 标签
     * @param topicIds  标签id
     * @param isJing    精华
     */
    public void setText(String text, List<String> topicList, List<String> topicIds, String isJing) {
        // Builds optional leading spacing, clickable topic tags, and then the content, all in one
        // builder.
        final String contentText = text;

        // Same one-shot line check, measured on the text including the tags.
        this.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ExpandTextView.this.contentText.getViewTreeObserver().removeOnPreDrawListener(this);

                if (ExpandTextView.this.contentText.getLineCount() > showLines) {
                    // 当前为展开状态
                    if (isExpand) {
                        ExpandTextView.this.contentText.setMaxLines(Integer.MAX_VALUE);
                        ExpandTextView.this.textPlus.setText("收起");
                    } else {// 当前为收起状态
                        ExpandTextView.this.contentText.setMaxLines(showLines);
                        if (txtType == TEXT_TYPE_NORMAL) {
                            ExpandTextView.this.textPlus.setText("全文");
                        } else if (txtType == TEXT_TYPE_OTHER) {
                            ExpandTextView.this.textPlus.setText("查看全部");
                        }
                    }
                    ExpandTextView.this.textPlus.setVisibility(View.VISIBLE);
                } else {
                    ExpandTextView.this.textPlus.setVisibility(View.GONE);
                }
                return true;
            }
        });
        if (StringUtils.isStringNotEmpty(contentText)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (StringUtils.isCollectionNotEmpty(topicList)) {
                // When isJing is "1" and there are tags, a normal space and a wide space go before
                // the tags. With no tags nothing is added, even when isJing is "1".
                if ("1".equals(isJing)) {
                    builder.append(" ");
                    builder.append("　");
                }
                // topicIds is read at the same index, so it needs at least as many entries as
                // topicList or get throws IndexOutOfBoundsException. Tags are appended back to
                // back with no separator, and a tag whose name is empty is skipped.
                for (int i = 0; i < topicList.size(); i++) {
                    SpannableString topic = setClickableSpan(topicList.get(i), topicIds.get(i));
                    if (topic != null) builder.append(topic);
                }
            }
            builder.append(SpannableUtils.toSpannable(contentText));
            this.contentText.setText(builder);
            // Three colours here, against one in the prefix overloads. Their roles are set by
            // CircleMovementMethod.
            this.contentText.setMovementMethod(new CircleMovementMethod
                    (getResources().getColor(R.color.color_e5e5e5), getResources().getColor(R.color.praise_item_selector_default),
                            getResources().getColor(R.color.order_shop_pressed)));
        } else {
            this.contentText.setText(contentText);
        }
    }

    /**
     * @param text      主帖
     * @param topicList 标签
     * @param topicIds  标签id
     * @param isJing    精华
     * @param search    需要高亮的字段
     */
    public void setText(String text, List<String> topicList, List<String> topicIds, String isJing, String search) {
        // Combines the topic-tag layout of the previous overload with the search highlight of the
        // prefix-and-search overload.
        final String contentText = text;

        // Same one-shot line check as the other overloads.
        this.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ExpandTextView.this.contentText.getViewTreeObserver().removeOnPreDrawListener(this);

                if (ExpandTextView.this.contentText.getLineCount() > showLines) {
                    // 当前为展开状态
                    if (isExpand) {
                        ExpandTextView.this.contentText.setMaxLines(Integer.MAX_VALUE);
                        ExpandTextView.this.textPlus.setText("收起");
                    } else {// 当前为收起状态
                        ExpandTextView.this.contentText.setMaxLines(showLines);
                        if (txtType == TEXT_TYPE_NORMAL) {
                            ExpandTextView.this.textPlus.setText("全文");
                        } else if (txtType == TEXT_TYPE_OTHER) {
                            ExpandTextView.this.textPlus.setText("查看全部");
                        }
                    }
                    ExpandTextView.this.textPlus.setVisibility(View.VISIBLE);
                } else {
                    ExpandTextView.this.textPlus.setVisibility(View.GONE);
                }
                return true;
            }
        });
        if (StringUtils.isStringNotEmpty(contentText)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (StringUtils.isCollectionNotEmpty(topicList)) {
                if ("1".equals(isJing)) {
                    builder.append(" ");
                    builder.append("　");
                }
                for (int i = 0; i < topicList.size(); i++) {
                    SpannableString topic = setClickableSpan(topicList.get(i), topicIds.get(i));
                    if (topic != null) builder.append(topic);
                }
            }
            builder.append(SpannableUtils.toSpannable(contentText));
            if (StringUtils.isStringNotEmpty(search)) {
                // The search covers the leading spaces and the tag names too, so a term that also
                // appears in a tag is highlighted there and not in the content.
                String string = builder.toString();
                int hightLight = search.length();
                int indexOf = string.indexOf(search);
                if (indexOf != -1) {
                    builder.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.color_ff3344)),
                            indexOf, indexOf + hightLight, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            this.contentText.setText(builder);
            this.contentText.setMovementMethod(new CircleMovementMethod
                    (getResources().getColor(R.color.color_e5e5e5), getResources().getColor(R.color.praise_item_selector_default),
                            getResources().getColor(R.color.order_shop_pressed)));
        } else {
            this.contentText.setText(contentText);
        }
    }

    /**
     * Takes a colour resource id, not a colour value. The id is resolved through
     * getResources().getColor.
     */
    public void setTextCcolor(int colorid) {
        contentText.setTextColor(getResources().getColor(colorid));
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled pixels.
     */
    public void setTextSize(float textSize) {
        contentText.setTextSize(textSize);
    }

    public void setmOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Receives the new expanded state after each toggle click. setText never calls it.
     */
    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }

    public interface onTagClicListener {
        void oTagClick(View v);
    }

    /**
     * Called when the delete control is tapped. That control is only visible after
     * canDelete(true).
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(View v);
    }

    public interface OnItemLongClickListener {
        void onLongClick(View v);
    }

    public interface OnItemClickListener {
        void onClick(View v);
    }
}
