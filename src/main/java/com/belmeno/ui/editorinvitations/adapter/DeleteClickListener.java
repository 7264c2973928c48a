/*
 * Click listener for a preview's delete icon, built on each bind with the adapter, the bind-time
 * position and the first InstItemsBean of that row. A click opens a confirmation dialog on the
 * adapter's Context. The dialog's buttons get CancelDeleteListener and ConfirmDeleteListener, and
 * both receive this object and read its public fields when clicked.
 */
package com.belmeno.ui.editorinvitations.adapter;

import android.view.View;

import com.belmeno.entity.invitition.InstItemsBean;
import com.belmeno.widget.WhiteNormaleActionDialog;

public class DeleteClickListener implements View.OnClickListener {

    public final InvatationHomeRecyclerAdapter adapter;
    public final int position;
    public final InstItemsBean instItem;

    public DeleteClickListener(InvatationHomeRecyclerAdapter adapter, int position, InstItemsBean instItem) {
        this.adapter = adapter;
        this.position = position;
        this.instItem = instItem;
    }

    @Override
    public void onClick(View v2) {
        new WhiteNormaleActionDialog(InvatationHomeRecyclerAdapter.getContext(adapter)).builder()
                .setTitle("提示")
                .setContent("确定删除吗？")
                .setNegativeButton("取消", new CancelDeleteListener(this))
                .setPositiveButton("删除", new ConfirmDeleteListener(this)).show();
    }

}
