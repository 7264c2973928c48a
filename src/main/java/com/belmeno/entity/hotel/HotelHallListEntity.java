/*
 * Wraps a list of HotelHallEntity objects; the field starts null until setHalls is called, and
 * getHalls returns the same list reference rather than a copy.
 */
package com.belmeno.entity.hotel;

import app.bean.BaseBean;

import java.util.List;

/**
 * 描述 酒店大厅列表
 */
public class HotelHallListEntity extends BaseBean {
    //<editor-fold desc="字段">
    private List<HotelHallEntity> halls;

    //</editor-fold>

    //<editor-fold desc="Getter&Setter">
    public List<HotelHallEntity> getHalls() {
        return halls;
    }

    public void setHalls(List<HotelHallEntity> halls) {
        this.halls = halls;
    }
    //</editor-fold>
}
