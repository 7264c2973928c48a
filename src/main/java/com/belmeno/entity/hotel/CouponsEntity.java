/*
 * Describes one coupon with its shop, amounts, validity, exchange details and a list of rule
 * strings. Every field, including price and min_amount, is a string, so any comparison of amounts
 * needs parsing by the caller. CouponsSingleEntity wraps one instance. All fields start null,
 * unlike the empty-string defaults in the shop detail classes.
 */
package com.belmeno.entity.hotel;

import app.bean.BaseBean;

import java.util.List;

public class CouponsEntity extends BaseBean{

    private String city_id;
    private String shop_name;
    private String shop_type;
    /**
     * As text, "100" sorts before "50", so parse price and min_amount before checking whether an
     * amount meets the minimum.
     */
    private String price;
    private String min_amount;
    private String ltime;
    private String title;
    private String exchangeType;
    private String exchangeCode;
    /**
     * coupon_id, id and download_id are three separate strings; nothing here links or checks them
     * against each other, so callers must pick the one their lookup needs.
     */
    private String coupon_id;
    private String id;
    private String download_id;
    private String state;
    /**
     * Rule lines are kept as a list of strings stored by reference; getRule returns that same
     * list, so changes made by a reader show up in this object.
     */
    private List<String> rule;

    public String getCity_id() {
        return city_id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getDownload_id() {
        return download_id;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public String getId() {
        return id;
    }

    public String getLtime() {
        return ltime;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public String getPrice() {
        return price;
    }

    public List<String> getRule() {
        return rule;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_type() {
        return shop_type;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setDownload_id(String download_id) {
        this.download_id = download_id;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLtime(String ltime) {
        this.ltime = ltime;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRule(List<String> rule) {
        this.rule = rule;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
