/*
 * Holds the data for a merchant entry layer: a coupon, ads, banners, hot hotels, top items, a
 * "more" jump target and the current online user count. Accessors only read and write fields, with
 * no logic between them.
 */
package com.belmeno.entity.hotel;

import com.belmeno.entity.AdsBean;
import com.belmeno.entity.JumpBean;
import com.belmeno.entity.LiveshowChannelEntity;

import app.bean.BaseBean;

import java.util.List;

/**
 * @描述 商家入口层的banner信息
 */

public class HotelListBannerEntity extends BaseBean {

    private CouponsEntity coupon;//优惠券
    /**
     * ads and banners share the AdsBean type but are separate lists; each stays null until set.
     */
    private List<AdsBean> ads;//广告列表
    private List<AdsBean> banners;//banner列表
    private List<HotelHomeListEntity> hot_hotels;//热门门店的列表
    private List<LiveshowChannelEntity.TopsBean> tops;//列表
    /**
     * Set to null explicitly, so when no jump target is provided getMore() returns null and
     * callers must check.
     */
    private JumpBean more = null;//更多跳转地址
    /**
     * Defaults to "", so an unset count reads as an empty string and must be checked before
     * parsing as a number.
     */
    private String current_users = "";//当前在线用户数

    //start Getters
    public List<AdsBean> getAds() {
        return ads;
    }

    public List<AdsBean> getBanners() {
        return banners;
    }

    public CouponsEntity getCoupon() {
        return coupon;
    }

    public String getCurrent_users() {
        return current_users;
    }

    public List<HotelHomeListEntity> getHot_hotels() {
        return hot_hotels;
    }

    public JumpBean getMore() {
        return more;
    }

    public List<LiveshowChannelEntity.TopsBean> getTops() {
        return tops;
    }

    //end Getters
    //Setters

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public void setBanners(List<AdsBean> banners) {
        this.banners = banners;
    }

    public void setCoupon(CouponsEntity coupon) {
        this.coupon = coupon;
    }

    public void setCurrent_users(String current_users) {
        this.current_users = current_users;
    }

    public void setHot_hotels(List<HotelHomeListEntity> hot_hotels) {
        this.hot_hotels = hot_hotels;
    }

    public void setMore(JumpBean more) {
        this.more = more;
    }

    public void setTops(List<LiveshowChannelEntity.TopsBean> tops) {
        this.tops = tops;
    }
}
