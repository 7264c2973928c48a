/*
 * Describes one home-page topic with its title, counts, icon, date, awards and text as strings,
 * plus a list of UserBaseBean entries. Values pass through getters and setters unchanged, and
 * HomeTopicListEntity holds a list of these.
 */
package com.belmeno.entity.hotel;

import com.belmeno.entity.UserBaseBean;

import app.bean.BaseBean;

import java.util.List;

/**
 * 首页topic实体类
 */
public class HomeTopicEntity extends BaseBean {
    /**
     * String fields default to a single space rather than an empty string, so isEmpty() on an
     * unset field returns false while trim().isEmpty() returns true.
     */
    private String title = " ";
    private String view_num = " ";
    private String detail_num = " ";
    private String topic_id = " ";
    private String icon = " ";
    /**
     * dateline stays a plain string; nothing here parses it into a date or checks its format.
     */
    private String dateline = " ";
    private String awards = " ";
    private String desc = " ";
    private String sub_title = " ";

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    /**
     * Unlike the string fields, users starts null, so callers must check it before iterating.
     */
    private List<UserBaseBean> users;

    public String getAwards() {
        return awards;
    }

    public String getDateline() {
        return dateline;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetail_num() {
        return detail_num;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public List<UserBaseBean> getUsers() {
        return users;
    }

    public String getView_num() {
        return view_num;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetail_num(String detail_num) {
        this.detail_num = detail_num;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setUsers(List<UserBaseBean> users) {
        this.users = users;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }
}
