/*
 * Groups template pages into two TempItemsBean lists, others and sames, with a total_count String.
 * Unlike the other count fields, total_count defaults to "0", so Integer.parseInt on an unset
 * value gives 0 instead of throwing.
 */
package com.belmeno.entity.invitition;

import app.bean.BaseBean;

import java.util.List;

/**
 * 显示邀请函页数实体
 */
public class TempItemsEntity extends BaseBean {

    private String total_count = "0";

    private List<TempItemsBean> others;

    private List<TempItemsBean> sames;

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public List<TempItemsBean> getOthers() {
        return others;
    }

    public void setOthers(List<TempItemsBean> others) {
        this.others = others;
    }

    public List<TempItemsBean> getSames() {
        return sames;
    }

    public void setSames(List<TempItemsBean> sames) {
        this.sames = sames;
    }

}
