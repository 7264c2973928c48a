/*
 * Fills a list view with marriage-registry offices. Each row shows the title and the address and
 * time text with their label prefixes, and has three tappable areas. Every tap writes into the one
 * shared extraParams map and passes it to the OperationCallback. registry_isdaohang tells the
 * receiver which area was tapped: "0" for map, "1" for arrive, "3" for phone. Rows are recycled
 * through a holder kept in the view tag, which is also recorded by position in holders.
 */
package com.belmeno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmeno.R;
import com.belmeno.entity.weddingtools.MarriageRegistryEntity;

import app.callback.OperationCallback;
import app.util.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 婚姻登记
 */
@SuppressLint("NewApi")
public class MarriageRegistryAdapter extends BaseAdapter {

    public List<MarriageRegistryEntity.RetDataBean> items;
    public Context context;
    public OperationCallback listener;
    /**
     * Maps each position to the holder that last drew it. Entries are overwritten as rows recycle,
     * so several positions can end up pointing at one holder.
     */
    public Map<Integer, RegistryHolder> holders = new HashMap<>();
    /**
     * This map is shared by all rows and taps and is never cleared, so keys from an earlier tap
     * remain when a later one is sent. For example, after an arrive tap and then a map tap,
     * registry_address is still present alongside registry_isdaohang "0".
     */
    public Map<String, Object> extraParams = new HashMap<>();

    public MarriageRegistryAdapter(List<MarriageRegistryEntity.RetDataBean> items, Context context, OperationCallback listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RegistryHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.marriageregistry_items_layout, null);
            viewHolder = new RegistryHolder(convertView);
            convertView.setTag(viewHolder);
            holders.put(position, viewHolder);
        }
        // The holder is read from the tag for both new and recycled rows.
        viewHolder = (RegistryHolder) convertView.getTag();
        holders.put(position, viewHolder);
        final MarriageRegistryEntity.RetDataBean item = items.get(position);
        viewHolder.title.setText(item.getTitle());
        viewHolder.address.setText("办理地点：" + item.getAddress());
        viewHolder.desc.setText("办理时间：" + item.getDesc());
        // This is the same object as viewHolder, since it was stored under this position just
        // above.
        final RegistryHolder holder = holders.get(position);
        // The listeners are replaced every time the row is drawn. Each one captures the final
        // item, so a recycled row's taps refer to the item at its current position.
        holder.map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A map tap sends the coordinates under registry_lng and registry_lat.
                extraParams.put("registry_isdaohang", "0");
                extraParams.put("registry_lng", item.getLng());
                extraParams.put("registry_lat", item.getLat());
                listener.onOperation(extraParams);
            }
        });
        holder.arrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraParams.put("registry_isdaohang", "1");
                // An arrive tap uses separate coordinate keys. The city is a fixed value, not
                // taken from the item.
                extraParams.put("registry_daohang_lat", item.getLat());           //纬度
                extraParams.put("registry_daohang_lng", item.getLng());           //经度
                extraParams.put("registry_city", "长沙");                          //城市
                extraParams.put("registry_address", item.getAddress());
                listener.onOperation(extraParams);
            }
        });
        holder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone tap sends nothing unless ensureLoggedIn returns true.
                if (CommonUtils.ensureLoggedIn()) {
                    extraParams.put("registry_isdaohang", "3");
                    // The number is passed under the key "tag", trimmed, and getPhone must not
                    // return null.
                    extraParams.put("tag", item.getPhone().toString().trim());
                    listener.onOperation(extraParams);
                }
            }
        });
        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields from the ids in the annotations.
     */
    public class RegistryHolder {

        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.address)
        public TextView address;
        @BindView(R.id.desc)
        public TextView desc;
        @BindView(R.id.iphone)
        public RelativeLayout phone;
        @BindView(R.id.map)
        public LinearLayout map;
        @BindView(R.id.arrive)
        public RelativeLayout arrive;

        public RegistryHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
