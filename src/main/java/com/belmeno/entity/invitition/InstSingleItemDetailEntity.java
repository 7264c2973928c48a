/*
 * Wraps a single InstItemsDetailBean in inst_item_detail, which stays null until its setter is
 * called.
 */
package com.belmeno.entity.invitition;

import app.bean.BaseBean;

public class InstSingleItemDetailEntity extends BaseBean {
    private InstItemsDetailBean inst_item_detail;

    public InstItemsDetailBean getInst_item_detail() {
        return inst_item_detail;
    }

    public void setInst_item_detail(InstItemsDetailBean inst_item_detail) {
        this.inst_item_detail = inst_item_detail;
    }
}
