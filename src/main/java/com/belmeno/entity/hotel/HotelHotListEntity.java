/*
 * Holds a list of hot hotels as HotelHomeListEntity items with a total count kept as a string.
 */
package com.belmeno.entity.hotel;

import app.bean.BaseBean;

import java.util.List;

/**
 * 描述 Hotel 热门列表
 */
public class HotelHotListEntity extends BaseBean {

    /**
     * hot_hotels : [{hotel对象},{},{},...]
     * total_count : 总数
     */

    private List<HotelHomeListEntity> hot_hotels;//list
    private String total_count;//总数

    //<editor-fold desc="Getter&Setter">
    public List<HotelHomeListEntity> getHotels() {
        // getHotels and setHotels read and write hot_hotels, so under JavaBeans naming the pair
        // exposes a property called hotels, not hot_hotels.
        return hot_hotels;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setHotels(List<HotelHomeListEntity> hotels) {
        this.hot_hotels = hotels;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }
    //</editor-fold>
}
