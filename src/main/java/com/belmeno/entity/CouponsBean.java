/*
 * One coupon's id, price, rule text and fetch state, all strings defaulting to empty.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

/**
 * 优惠券
 */
public class CouponsBean extends BaseBean {

    private String id="";
    /**
     * The price is a string, so any arithmetic needs parsing by the caller, and an empty string is
     * the unset value.
     */
    private String price="";
    private String rule="";
    private String is_fetch="";// 是否以领用 0：未领用 1：已领用

    public String getId() {
        return id;
    }

    public String getIs_fetch() {
        return is_fetch;
    }

    public String getPrice() {
        return price;
    }

    public String getRule() {
        return rule;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_fetch(String is_fetch) {
        this.is_fetch = is_fetch;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
