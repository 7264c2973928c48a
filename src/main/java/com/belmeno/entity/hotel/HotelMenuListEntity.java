/*
 * Wraps a list of HotelMenuEntity items; the list is null until setMenus is called, and getMenus
 * returns that same list rather than a copy.
 */
package com.belmeno.entity.hotel;

import app.bean.BaseBean;

import java.util.List;

/**
 * 描述 酒店菜单列表
 */
public class HotelMenuListEntity extends BaseBean{
    //<editor-fold desc="字段">
    private List<HotelMenuEntity> menus;

    //</editor-fold>

    //<editor-fold desc="Getter&Setter">
    public List<HotelMenuEntity> getMenus() {
        return menus;
    }

    public void setMenus(List<HotelMenuEntity> menus) {
        this.menus = menus;
    }
    //</editor-fold>
}
