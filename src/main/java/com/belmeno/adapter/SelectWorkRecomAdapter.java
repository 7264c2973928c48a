/*
 * Shows recommended works as rows, each with a photo, a title and a like count. getView reuses
 * rows through a CaseItemHolder kept in the view's tag. It sizes the photo to the screen width
 * minus 20dp at a fixed 385:208 ratio, and loads the photo only when its URL is non-empty. The
 * list field is public, so callers can read or replace it, but the adapter never redraws on its
 * own.
 */
package com.belmeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmeno.R;
import com.belmeno.entity.LiveShowSelectWorkDetailEntity;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

import java.util.List;

public class SelectWorkRecomAdapter extends BaseAdapter {

    private Context context;
    /**
     * Public and read directly by getCount, getItem and getView; it must be non-null. Replacing it
     * needs a notifyDataSetChanged call from the caller.
     */
    public List<LiveShowSelectWorkDetailEntity.DetailBean.RetShopLikesBean> recomCases;

    public SelectWorkRecomAdapter(Context mContext, List<LiveShowSelectWorkDetailEntity.DetailBean.RetShopLikesBean> recomCases){
        this.context = mContext;
        this.recomCases = recomCases;
    }

    @Override
    public int getCount() {
        return recomCases.size();
    }

    @Override
    public Object getItem(int position) {
        return recomCases.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        CaseItemHolder holder;
        if (contentView == null){
            contentView = LayoutInflater.from(context).inflate(R.layout.shop_case_detail_recom_item,null);
            holder = new CaseItemHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (CaseItemHolder) contentView.getTag();
        }
        // Guards against a position beyond the current list, which leaves the recycled row
        // unchanged.
        if(position < recomCases.size()) {
            LiveShowSelectWorkDetailEntity.DetailBean.RetShopLikesBean bean = recomCases.get(position);

            // Screen width in pixels less 20dp. At density 3, 20dp is 60 pixels, so a 1080-pixel
            // screen gives 1020.
            int imgWidth = context.getResources().getDisplayMetrics().widthPixels - AppUtils.dpToPx(context, 20.0F);
            ViewGroup.LayoutParams lp = holder.caseFrameLayout.getLayoutParams();
            // Fixed 385:208 ratio. With imgWidth 1020, the height is 1020*208/385 = 551 after
            // integer truncation.
            lp.height = imgWidth * 208 / 385;
            lp.width = imgWidth;
            holder.casePhotoImageView.setLayoutParams(lp);
            // With an empty URL no load starts, so a recycled row keeps whatever image it showed
            // before.
            if (StringUtils.isStringNotEmpty(bean.getGuess_photo())) {
                ImageLoader.getInstance().loadPlaceholder(context, bean.getGuess_photo(), holder.casePhotoImageView);
            }

            holder.caseNameView.setText(bean.getGuess_title());
            // Prefixing an empty string makes the argument a String, so setText shows the count as
            // text.
            holder.caseLikeNumView.setText("" + bean.getGuess_count());
        }
        return contentView;
    }
    public class CaseItemHolder {

        @BindView(R.id.case_frame)
        public FrameLayout caseFrameLayout;
        @BindView(R.id.recom_case_photo)
        public ImageView casePhotoImageView;
        @BindView(R.id.recom_case_name)
        public TextView caseNameView;
        @BindView(R.id.recom_case_like)
        public TextView caseLikeNumView;

        public CaseItemHolder(View item) {
            ButterKnife.bind(this, item);
        }
    }
}
