/*
 * Wraps one page of shop results as a list of BusinessEntify plus a total count held as a string;
 * the count starts empty, and the list stays null until setShops runs.
 */
package com.belmeno.entity.hotel;

import app.bean.BaseBean;

import java.util.List;

public class BusinessListEntity extends BaseBean {

    private String total_count = "";

    private List<BusinessEntify> shops;

    public List<BusinessEntify> getShops() {
        return shops;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setShops(List<BusinessEntify> shops) {
        this.shops = shops;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

}
