/*
 * Holds user details for an invitation as Strings: uid, xl_name, xn_name, wed_date, wed_nl, an
 * address and its coordinates. No field is parsed or checked, so a date or coordinate in any
 * format is stored exactly as given.
 */
package com.belmeno.entity.invitition;

import app.bean.BaseBean;

/**
 * 创建邀请函时的用户信息
 */
public class InvitationInfoBean extends BaseBean {

    private String uid = "";
    private String xl_name = "";
    private String xn_name = "";
    private String wed_date = "";
    private String wed_nl = "";
    private String address = "";
    /**
     * addr_lat and addr_lng are separate Strings that a caller must convert. For example,
     * Double.parseDouble("31.2") gives 31.2, but the default "" makes parseDouble throw
     * NumberFormatException, so an unset location must be checked before parsing.
     */
    private String addr_lat = "";
    private String addr_lng = "";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getXl_name() {
        return xl_name;
    }

    public void setXl_name(String xl_name) {
        this.xl_name = xl_name;
    }

    public String getXn_name() {
        return xn_name;
    }

    public void setXn_name(String xn_name) {
        this.xn_name = xn_name;
    }

    public String getWed_date() {
        return wed_date;
    }

    public void setWed_date(String wed_date) {
        this.wed_date = wed_date;
    }

    public String getWed_nl() {
        return wed_nl;
    }

    public void setWed_nl(String wed_nl) {
        this.wed_nl = wed_nl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddr_lat() {
        return addr_lat;
    }

    public void setAddr_lat(String addr_lat) {
        this.addr_lat = addr_lat;
    }

    public String getAddr_lng() {
        return addr_lng;
    }

    public void setAddr_lng(String addr_lng) {
        this.addr_lng = addr_lng;
    }
}
