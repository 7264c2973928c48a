/*
 * Holds a list of hotels as HotelHomeListEntity items with a total count; unlike
 * HotelHotListEntity, its accessor names match the hotels field.
 */
package com.belmeno.entity.hotel;

import app.bean.BaseBean;

import java.util.List;

/**
 * 描述 Hotel 列表
 */
public class HotelListEntity extends BaseBean {

    /**
     * hotels : [{hotel对象},{},{},...]
     * total_count : 总数
     */

    private List<HotelHomeListEntity> hotels;//list
    /**
     * The total is kept as a string, and its value comes only from setTotal_count, not from the
     * list's size.
     */
    private String total_count;//总数

    //<editor-fold desc="Getter&Setter">
    public List<HotelHomeListEntity> getHotels() {
        return hotels;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setHotels(List<HotelHomeListEntity> hotels) {
        this.hotels = hotels;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }
    //</editor-fold>
}
