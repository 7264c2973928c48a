/*
 * Fills a list view with one row for each map search suggestion (Tip), showing its name and
 * district. The list passed to the constructor or to updateTips becomes the backing data as it is.
 * getView recycles rows through a ResultHolder kept in each row's tag, and that holder's text
 * views are bound by ButterKnife.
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

import com.amap.api.services.help.Tip;
import com.belmeno.R;

import app.util.CommonUtils;

import java.util.List;

public class InvitationMapSearchResultAdapter extends BaseAdapter{

    public List<Tip> tips;
    public Context context;

    public InvitationMapSearchResultAdapter(Context context, List<Tip> tips){
        this.context  = context;
        this.tips     = tips;
    }

    /**
     * Replaces the backing list and redraws the rows. The list must be non-null because getCount
     * calls size() on it.
     */
    public void updateTips(List<Tip> tips) {
        this.tips = tips;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

	@Override
	public long getItemId(int position) {
		
		// The position doubles as the id, so an id names a different tip after updateTips.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ResultHolder holder;
		// A recycled row already carries the holder stored in its tag when it was first inflated,
		// so it is not bound again.
		if(null!=convertView){
			holder=(ResultHolder) convertView.getTag();
		}else{
			convertView=LayoutInflater.from(this.context).inflate(R.layout.invitation_map_search_result, null);
			holder=new ResultHolder(convertView);
			convertView.setTag(holder);
		}
        Tip mTip = tips.get(position);
        if (CommonUtils.isObjectNotEmpty(mTip)) {
            // When the name is blank the text view is left as it was, so a recycled row keeps the
            // text of the tip it showed before. The same holds for the district below.
            if (CommonUtils.isNotBlank(mTip.getName())) {
                holder.resultPlaceView.setText(mTip.getName());
            }
            if (CommonUtils.isNotBlank(mTip.getDistrict())) {
                holder.resultAddrView.setText(mTip.getDistrict());
            }
        }
		return convertView;
	}

	/**
	 * Its fields are filled by ButterKnife.bind in the constructor, using the ids in the
	 * annotations.
	 */
	public class ResultHolder {
		@BindView(R.id.result_place)
		public TextView resultPlaceView;
		@BindView(R.id.result_addr)
		public TextView resultAddrView;
		public ResultHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
