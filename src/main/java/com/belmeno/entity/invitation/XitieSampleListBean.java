/*
 * Wraps a list of XitieSampleBean with a total count and a vip link, all stored as set.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

import java.util.List;

public class XitieSampleListBean extends BaseBean {
    /**
     * Null until setList runs, while the two string fields start empty.
     */
    private List<XitieSampleBean> list;
    /**
     * Kept as a String, so callers must parse it before doing arithmetic.
     */
    private String total_count = "";
    private String vip_url = "";

    public List<XitieSampleBean> getList() {
        return this.list;
    }

    public String getTotal_count() {
        return this.total_count;
    }

    public String getVip_url() {
        return this.vip_url;
    }

    public void setList(List<XitieSampleBean> list) {
        this.list = list;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public void setVip_url(String vip_url) {
        this.vip_url = vip_url;
    }

}
