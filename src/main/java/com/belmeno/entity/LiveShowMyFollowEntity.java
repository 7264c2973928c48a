/*
 * Pairs a total_count string with two lists, details of LiveShowDetailsBean and users of
 * UserBaseBean, on top of BaseBean. Neither list nor total_count has a default, so each getter
 * returns null until its setter runs.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class LiveShowMyFollowEntity extends BaseBean {
    private String total_count;
    private List<LiveShowDetailsBean> details; // 直播列表
    private List<UserBaseBean> users; // 关注用户

    public List<LiveShowDetailsBean> getDetails() {
        return details;
    }

    public String getTotal_count() {
        return total_count;
    }

    public List<UserBaseBean> getUsers() {
        return users;
    }

    public void setDetails(List<LiveShowDetailsBean> details) {
        this.details = details;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public void setUsers(List<UserBaseBean> users) {
        this.users = users;
    }
}
