/*
 * Wraps a TextView that folds to a set number of lines, with a row below it holding a label, an
 * icon and a fading background view that toggles between folded and full text. Each constructor
 * first fixes showLines, from the first ExpandTextView styleable attribute or DEFAULT_MAX_LINES,
 * then inflates the layout and caps the text at that many lines. setText registers a one-shot
 * pre-draw check that, once the new text is laid out, decides whether the toggle row is shown at
 * all. A click on the row flips the fold state, updates isExpand and notifies any
 * ExpandStatusListener.
 */
package com.belmeno.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.CommonUtils;
import app.util.SpannableUtils;

import com.belmeno.R;
import com.belmeno.app.GaudetenetApplication;
import com.belmeno.widget.spannable.CircleMovementMethod;
import com.belmeno.widget.spannable.SpannableClickable;

/**
 * description:可折叠TextView
 * 注意:这里设置有最大行数计算过程是异步的,所以当有一些需要获取最大行数做较多处理的事，可能得不到最大行数
 * 布局引用 layout_product_magic_text
 */

public class ExpandTranslucentTextView extends LinearLayout {

    /**
     * Used when the layout gives no line count and by the single-argument constructor.
     */
    public static final int DEFAULT_MAX_LINES = 3;

    public ExpandStatusListener expandStatusListener;
    public LinearLayout lLayout;
    public View bgview;
    public ImageView img;
    public OnItemLongClickListener mOnItemLongClickListener;
    public boolean isExpand;//当前是否全文
    /**
     * Line limit for the folded state; values of zero or below leave the limit unset at inflation.
     */
    public int showLines;//显示的行数

    public TextView contentText; //文本内容
    public TextView textPlus;//展开文本

    /**
     * Skips initAttrs, so showLines takes DEFAULT_MAX_LINES.
     */
    public ExpandTranslucentTextView(Context context) {
        super(context);
        showLines = DEFAULT_MAX_LINES;
        initView();
    }

    public ExpandTranslucentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initView();
    }

    public ExpandTranslucentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    /**
     * description:获取自定义属性
     */
    private void initAttrs(AttributeSet attrs) {
        // The attribute is read by index 0 of the styleable, so that entry's position in the
        // declared styleable fixes which attribute is used.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            //获取自定义属性和默认值
            showLines = typedArray.getInt(0, DEFAULT_MAX_LINES);
        } finally {
            // Recycling in finally returns the TypedArray even when reading the value throws.
            typedArray.recycle();
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_product_magic_text, this);
        lLayout = (LinearLayout) findViewById(R.id.ll_layout);
        contentText = (TextView) findViewById(R.id.contentText);
        bgview = findViewById(R.id.view);
        img = (ImageView) findViewById(R.id.img);
        contentText.setBackgroundResource(R.drawable.txt_choice);
        // With a non-positive showLines the text starts with no line cap.
        if (showLines > 0) {
            contentText.setMaxLines(showLines);
        }
        contentText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onLongClick(v);
                }
                // Returning false reports the long click as not consumed, so the framework can
                // still act on it after the listener runs.
                return false;
            }
        });
        textPlus = (TextView) findViewById(R.id.textPlus);
        lLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next state is chosen from the visible label, not from isExpand, so the label
                // text and isExpand must be kept in step by every path that changes either.
                String textPlusString = textPlus.getText().toString().trim();
                if ("全文".equals(textPlusString)) {
                    // Integer.MAX_VALUE removes the cap so every line shows.
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    textPlus.setText("收起");
                    bgview.setVisibility(View.GONE);
                    img.setImageResource(R.drawable.ic_shouqi);
                    setExpand(true);
                } else {
                    contentText.setMaxLines(showLines);
                    textPlus.setText("全文");
                    bgview.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.ic_zhankai_quanbu);
                    setExpand(false);
                }
                // Called after setExpand, so the listener receives the state just entered.
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand());
                }
            }
        });
    }

    @Nullable
    private SpannableString setClickableSpan(String content) {
        // The color is looked up even when content is blank.
        int color = GaudetenetApplication.getApplication().getResources().getColor(R.color.color_fe6e5d);//点击字体颜色

        SpannableString spannableStringBuilder = null;
        // Blank or empty content yields null instead of a span.
        if (CommonUtils.isNotBlank(content)) {
            spannableStringBuilder = new SpannableString(content);
            SpannableClickable clickableSpan = new SpannableClickable(color) {

                @Override
                public void onClick(View widget) {

                }
            };
            // The span covers the whole string, e.g. "abc" gets a span over 0 to 3.
            // Exclusive-exclusive means text inserted at either edge is not covered.
            spannableStringBuilder.setSpan(clickableSpan, 0, spannableStringBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }


    /**
     * description:判断是否全文
     */
    public boolean isExpand() {
        return isExpand;
    }

    /**
     * description:设置true（展开），false（收起）
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * Only stores the listener.
     */
    public void setOnTagClicListener(onTagClicListener onTagClicListener) {
        this.onTagClicListener = onTagClicListener;
    }

    public onTagClicListener onTagClicListener;

    public interface onTagClicListener {
        public void oTagClick(View widget);
    }

    public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    public interface ExpandStatusListener {
        //true(展开),false(收起)
        public void statusChange(boolean isExpand);
    }

    public interface OnItemLongClickListener {
        void onLongClick(View view);
    }


    public void setText(CharSequence text) {
        // The listener is attached before the new text is set, so the next pre-draw pass runs
        // after the new text has been laid out and sees its line count.
        contentText.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing itself first makes the check run once per setText, so later
                        // redraws do not reset the toggle.
                        contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                        // With showLines 3, text of five lines shows the toggle row, while text of
                        // three lines hides it.
                        if (contentText.getLineCount() > showLines) {
                            // The current isExpand is kept, so text set while expanded stays
                            // expanded and its label reads as the collapse label.
                            if (isExpand) {
                                contentText.setMaxLines(Integer.MAX_VALUE);
                                textPlus.setText("收起");
                                bgview.setVisibility(View.GONE);
                                img.setImageResource(R.drawable.ic_shouqi);
                            } else {
                                contentText.setMaxLines(showLines);
                                textPlus.setText("全文");
                                img.setImageResource(R.drawable.ic_zhankai_quanbu);
                                bgview.setVisibility(View.VISIBLE);
                            }
                            textPlus.setVisibility(View.VISIBLE);

                        } else {
                            // Text that fits hides the label, the background and the icon
                            // together.
                            textPlus.setVisibility(View.GONE);
                            bgview.setVisibility(View.GONE);
                            img.setVisibility(View.GONE);
                        }
                        // Returning true lets the pending draw go ahead with the updated views.
                        return true;
                    }
                });
        // Blank text replaces the previous content but keeps the movement method in place, while
        // the listener above still runs against it.
        if (CommonUtils.isNotBlank(text.toString())) {
            SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
            contentBuilder.append(SpannableUtils.toSpannable(text.toString()));
            // The copy is wrapped in a SpannableStringBuilder before it is handed to the TextView.
            contentText.setText(contentBuilder);
            // A movement method is what lets a TextView pass touches on to clickable spans inside
            // its text. The two colors come from resources each time text is set.
            contentText.setMovementMethod(new CircleMovementMethod(
                    getResources().getColor(R.color.praise_item_selector_default),
                    getResources().getColor(R.color.transcolor)));
        } else {
            contentText.setText(text);
        }
    }
}
