/*
 * Holds one user's profile and account attributes: identity, names, contact, city, role, shop
 * fields, zhibo id and title, wedding date and assorted flags. Nearly every field is a string
 * defaulting to empty. The exceptions are is_operation, an int starting at 0, and isGift, a
 * boolean starting false, so a fresh bean has no null fields. The getters and setters only read
 * and write the matching public field. UserEntity lists these beans, UserItemEntity holds one as
 * its user, and each UserPersonalAttention.Attention holds one.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

/**
 * 用户基本信息实体类
 */
public class UserBaseBean extends BaseBean {
    /**
     * Kept as an int, unlike the other flag-like fields, so it is compared with == rather than
     * equals.
     */
    public int is_operation = 0;
    /**
     * An identifier held as a string. The empty default means a fresh bean carries no uid, so
     * presence checks should use isEmpty() rather than a null test.
     */
    public String uid = "";
    public String nickname = "";
    public String gender = "";
    public String city_id = "";
    public String realname = "";
    public String face = "";
    /**
     * is_bind_wx, is_invited, is_zy, vip and isWeddingPlaner are strings, not booleans, so tests
     * on them must use equals with the expected text. The empty default matches no non-empty
     * value.
     */
    public String is_bind_wx = "";
    public String from = "";
    public String role_id = "";
    public String company = "";
    public String intro = "";
    public String grade = "";
    /**
     * The date is stored as plain text; the class does no parsing or validation, so any format
     * checks belong to the caller.
     */
    public String wedding_date = "";
    public String is_invited = "";
    public String zhibo_id = "";
    public String zhibo_title = "";
    /**
     * shop_id, shop_type and shop_link are independent strings; setting one does not update the
     * others.
     */
    public String shop_id = "";
    public String shop_type = "";
    public String shop_link = "";
    public String is_zy = "";
    public String cat_id = "";
    public String desc = "";
    public String mobile = "";
    public String vip = "";
    public String isWeddingPlaner = "";
    /**
     * Under JavaBeans naming, isGift() and setGift() expose a boolean property called gift, even
     * though the field itself is named isGift.
     */
    public boolean isGift = false;
    public String classify = "";
    public String adminId = "";

    public String getAdminId() {
        return this.adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getCat_id() {
        return this.cat_id;
    }

    public String getCity_id() {
        return this.city_id;
    }

    public String getClassify() {
        return this.classify;
    }

    public String getCompany() {
        return this.company;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getFace() {
        return this.face;
    }

    public String getFrom() {
        return this.from;
    }

    public String getGender() {
        return this.gender;
    }

    public String getGrade() {
        return this.grade;
    }

    public String getIntro() {
        return this.intro;
    }

    public String getIsWeddingPlaner() {
        return this.isWeddingPlaner;
    }

    public String getIs_bind_wx() {
        return this.is_bind_wx;
    }

    public String getIs_invited() {
        return this.is_invited;
    }

    public int getIs_operation() {
        return this.is_operation;
    }

    public String getIs_zy() {
        return this.is_zy;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getRealname() {
        return this.realname;
    }

    public String getRole_id() {
        return this.role_id;
    }

    public String getShop_id() {
        return this.shop_id;
    }

    public String getShop_link() {
        return this.shop_link;
    }

    public String getShop_type() {
        return this.shop_type;
    }

    public String getUid() {
        return this.uid;
    }

    public String getVip() {
        return this.vip;
    }

    public String getWedding_date() {
        return this.wedding_date;
    }

    public String getZhibo_id() {
        return this.zhibo_id;
    }

    public String getZhibo_title() {
        return this.zhibo_title;
    }

    public boolean isGift() {
        return this.isGift;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGift(boolean isGift) {
        this.isGift = isGift;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsWeddingPlaner(String isWeddingPlaner) {
        this.isWeddingPlaner = isWeddingPlaner;
    }

    public void setIs_bind_wx(String is_bind_wx) {
        this.is_bind_wx = is_bind_wx;
    }

    public void setIs_invited(String is_invited) {
        this.is_invited = is_invited;
    }

    public void setIs_operation(int is_operation) {
        this.is_operation = is_operation;
    }

    public void setIs_zy(String is_zy) {
        this.is_zy = is_zy;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_link(String shop_link) {
        this.shop_link = shop_link;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setWedding_date(String wedding_date) {
        this.wedding_date = wedding_date;
    }

    public void setZhibo_id(String zhibo_id) {
        this.zhibo_id = zhibo_id;
    }

    public void setZhibo_title(String zhibo_title) {
        this.zhibo_title = zhibo_title;
    }

}
