/*
 * Holds one shop's home data, its address, city, opening and closing times and a photo, through
 * plain getters and setters. Only addr starts as an empty string; the city, photo and both time
 * fields start null.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class DirectHomeShopBean extends BaseBean {

    private String addr = "";
    private CityEntity city;
    /**
     * Opening and closing times are Strings stored as given, so neither their format nor their
     * order is checked.
     */
    private String business_open_time;
    private PhotosBean photo;
    private String business_close_time;

    public String getAddr() {
        return addr;
    }

    public String getBusiness_close_time() {
        return business_close_time;
    }

    public String getBusiness_open_time() {
        return business_open_time;
    }

    public CityEntity getCity() {
        return city;
    }

    public PhotosBean getPhoto() {
        return photo;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setBusiness_close_time(String business_close_time) {
        this.business_close_time = business_close_time;
    }

    public void setBusiness_open_time(String business_open_time) {
        this.business_open_time = business_open_time;
    }

    public void setCity(CityEntity city) {
        this.city = city;
    }

    public void setPhoto(PhotosBean photo) {
        this.photo = photo;
    }
}
