/*
 * Plain data holder for one advertisement: title, type, description, image, jump target, two time
 * values, a countdown state, city ids, link and background colour, each with one getter and setter
 * and no other logic. Most string fields start as empty strings, so their getters return "" rather
 * than null until a setter stores something else. The photo and jump references start null, and
 * the long fields start at 0.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class AdsBean extends BaseBean {

    private String title="";
    private String type="";
    private String desc="";
    /**
     * getPhoto returns null until setPhoto stores a value, so readers of the image must handle a
     * missing photo.
     */
    private PhotosBean photo;
    private JumpBean jump;
    /**
     * stime and ltime are plain longs defaulting to 0; nothing here checks their order or ties
     * them to countdown.
     */
    private long stime;
    private long ltime;
    private String adv_id="";
    /**
     * Kept as one string, not a list; this class does no splitting or parsing of it.
     */
    private String city_ids="";
    private String jump_time="";
    private long countdown;//倒计时 0时间任务未开始 1未结束 2已经结束
    private String link="";//跳转URL
    private String gradientColor="";// 背景渐变色
    private String id="";

    public String getAdv_id() {
        return adv_id;
    }

    public String getCity_ids() {
        return city_ids;
    }

    public long getCountdown() {
        return countdown;
    }

    public String getDesc() {
        return desc;
    }

    public String getGradientColor() {
        return gradientColor;
    }

    public String getId() {
        return id;
    }

    public JumpBean getJump() {
        return jump;
    }

    public String getJump_time() {
        return jump_time;
    }

    public String getLink() {
        return link;
    }

    public long getLtime() {
        return ltime;
    }

    public PhotosBean getPhoto() {
        return photo;
    }

    public long getStime() {
        return stime;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAdv_id(String adv_id) {
        this.adv_id = adv_id;
    }

    public void setCity_ids(String city_ids) {
        this.city_ids = city_ids;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGradientColor(String gradientColor) {
        this.gradientColor = gradientColor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJump(JumpBean jump) {
        this.jump = jump;
    }

    public void setJump_time(String jump_time) {
        this.jump_time = jump_time;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLtime(long ltime) {
        this.ltime = ltime;
    }

    public void setPhoto(PhotosBean photo) {
        this.photo = photo;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
