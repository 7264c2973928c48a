/*
 * Shows question-and-answer pairs, one row per DetailsBean. The question's description goes into
 * one text view and the answer's into the other. Rows are reused through a MyHolder kept in the
 * view's tag. The list passed to the constructor replaces the field's initial empty list.
 */
package com.belmeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmeno.R;
import com.belmeno.entity.SweetNewQuestion;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直提问列表adapter
 */
public class StraightQuestionAdapter extends BaseAdapter {

    private List<SweetNewQuestion.DetailsBean> questions = new ArrayList<>();
    private Context context;

    public StraightQuestionAdapter(List<SweetNewQuestion.DetailsBean> questions, Context context) {
        this.questions = questions;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Requires the constructor's list to be non-null, since it replaces the initial empty
        // list.
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        MyHolder holder;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.straight_tiquestion_item_layout, null);
            holder = new MyHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (MyHolder) contentView.getTag();
        }
        // getQuestion and getAnswer are dereferenced without checks, so every item needs both.
        // Each text is set only when non-empty, so a recycled row whose new item has an empty
        // description keeps the previous row's text.
        if(StringUtils.isStringNotEmpty(questions.get(position).getQuestion().getDesc())) {
            holder.tiwen.setText(questions.get(position).getQuestion().getDesc());
        }
        // Same rule for the answer: an empty description leaves huifuTitle showing whatever it
        // held before.
        if(StringUtils.isStringNotEmpty(questions.get(position).getAnswer().getDesc())) {
            holder.huifuTitle.setText(questions.get(position).getAnswer().getDesc());
        }
        return contentView;
    }

    public class MyHolder {
        public MyHolder(View item) {
            ButterKnife.bind(this, item);
        }

        @BindView(R.id.tiwen_title)
        public TextView tiwen;

        @BindView(R.id.huifu_title)
        public TextView huifuTitle;
    }
}
