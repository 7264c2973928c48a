/*
 * Wraps one CouponsEntity under coupon, which stays null until setCoupon runs.
 */
package com.belmeno.entity.hotel;

import app.bean.BaseBean;

public class CouponsSingleEntity extends BaseBean{

    private CouponsEntity coupon;

    public CouponsEntity getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponsEntity coupon) {
        this.coupon = coupon;
    }

}
