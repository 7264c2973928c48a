/*
 * Pairs a list of BlessAttendGiftBaseBean entries with a total_count kept as text that defaults to
 * "".
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

import java.util.List;

public class MyAttendBean extends BaseBean{
    /**
     * Null until setList is called, so check it before iterating.
     */
    private List<BlessAttendGiftBaseBean> list;
    private String total_count="";

    public List<BlessAttendGiftBaseBean> getList() {
        return list;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setList(List<BlessAttendGiftBaseBean> list) {
        this.list = list;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }
}
