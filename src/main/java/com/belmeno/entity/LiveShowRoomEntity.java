/*
 * Groups a total_count string, a single AdsBean banner and a list of LiveShowDetailsBean details
 * on top of BaseBean. total_count defaults to "", while banner and details stay null until their
 * setters run. Check getBanner() and getDetails() for null before use.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class LiveShowRoomEntity extends BaseBean {

    private String total_count = "";
    private AdsBean banner;

    private List<LiveShowDetailsBean> details;

    public AdsBean getBanner() {
        return banner;
    }

    public List<LiveShowDetailsBean> getDetails() {
        return details;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setBanner(AdsBean banner) {
        this.banner = banner;
    }

    public void setDetails(List<LiveShowDetailsBean> details) {
        this.details = details;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }
}
