/*
 * Wraps schedule entries, each a HotelScheduleEntity, in a list named halls; the list starts null
 * and getHalls returns the stored reference itself.
 */
package com.belmeno.entity.hotel;

import app.bean.BaseBean;

import java.util.List;

/**
 * 描述 酒店档期列表
 */
public class HotelScheduleListEntity extends BaseBean {
    //<editor-fold desc="字段">
    private List<HotelScheduleEntity> halls;//档期列表

    //</editor-fold>

    //<editor-fold desc="Setters&Getters">
    public List<HotelScheduleEntity> getHalls() {
        return halls;
    }

    public void setHalls(List<HotelScheduleEntity> halls) {
        this.halls = halls;
    }
    //</editor-fold>
}
