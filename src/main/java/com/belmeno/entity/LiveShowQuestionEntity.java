/*
 * Pairs a total_count string with a list of LiveShowDetailsBean under details, on top of BaseBean.
 * Neither field has a default, so both getters return null until set.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class LiveShowQuestionEntity extends BaseBean {
    private String total_count;
    private List<LiveShowDetailsBean> details;

    public List<LiveShowDetailsBean> getDetails() {
        return details;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setDetails(List<LiveShowDetailsBean> details) {
        this.details = details;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }
}
