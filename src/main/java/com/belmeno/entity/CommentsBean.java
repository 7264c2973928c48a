/*
 * Single comment record: text, reply flag and reply text, gift and blessing fields, comment and
 * detail ids, and the author and replied-to users. String fields start empty while user and
 * replied_user start null. Fields are declared interleaved with their accessors, but each has one
 * plain getter and setter.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

/**
 * 评论
 */

public class CommentsBean extends BaseBean{

    private String content="";
    /**
     * is_reply and reply are independent strings; nothing here keeps the flag in step with the
     * reply text.
     */
    private String is_reply="";
    private String reply="";
    private String gift_id="";
    private String gift_name="";
    private String bless_title="";
    private String comment_id="";
    /**
     * Reference to the author, null until setUser is called.
     */
    private UserBaseBean user;

    public String getBless_title() {
        return bless_title;
    }

    private String detail_id="";
    /**
     * Second user reference for the person replied to; it and user can each be null independently
     * of the other.
     */
    private UserBaseBean replied_user;

    public UserBaseBean getReplied_user() {
        return replied_user;
    }

    public String getReply() {
        return reply;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    public String getDetail_id() {
        return detail_id;
    }

    public String getGift_id() {
        return gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getIs_reply() {
        return is_reply;
    }

    public UserBaseBean getUser() {
        return user;
    }

    public void setBless_title(String bless_title) {
        this.bless_title = bless_title;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setIs_reply(String is_reply) {
        this.is_reply = is_reply;
    }

    public void setReplied_user(UserBaseBean replied_user) {
        this.replied_user = replied_user;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }
}
