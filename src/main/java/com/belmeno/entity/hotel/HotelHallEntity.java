/*
 * Holds one hall's data: its id, title, capacity in tables, height, area, floor, column count, a
 * starting price and photos. Each accessor only reads or writes its field.
 */
package com.belmeno.entity.hotel;

import com.belmeno.entity.PhotosBean;

import app.bean.BaseBean;

import java.util.List;

/**
 * @描述 HotelHallEntity
 */

public class HotelHallEntity extends BaseBean {

    /**
     * The string fields start as ""; photo and photos have no initializer and read null until set.
     */
    private String hall_id = "";//大厅ID
    private String title = "";// title 大厅名称
    /**
     * Both table counts are held as text, and this class keeps no ordering between min_count and
     * max_count.
     */
    private String min_count = "";// min_count 最小容纳桌数
    private String max_count = "";// max_count 最大容纳桌数
    private String hall_gao = "";// hall_gao 层高
    private String hall_mj = "";// hall_mj 面积
    private String hall_lc = "";// hall_lc 楼层
    private String hall_zz = "";// hall_zz 大厅柱子数量
    /**
     * An int here, so it reads 0 when unset, whereas HotelEntify keeps its min_price as a string.
     */
    private int min_price;
    private PhotosBean photo;
    private List<PhotosBean> photos;

    public String getHall_gao() {
        return hall_gao;
    }

    public String getHall_id() {
        return hall_id;
    }

    public String getHall_lc() {
        return hall_lc;
    }

    public String getHall_mj() {
        return hall_mj;
    }

    public String getHall_zz() {
        return hall_zz;
    }

    public String getMax_count() {
        return max_count;
    }

    public String getMin_count() {
        return min_count;
    }

    public int getMin_price() {
        return min_price;
    }

    public PhotosBean getPhoto() {
        return photo;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public String getTitle() {
        return title;
    }

    public void setHall_gao(String hall_gao) {
        this.hall_gao = hall_gao;
    }

    public void setHall_id(String hall_id) {
        this.hall_id = hall_id;
    }

    public void setHall_lc(String hall_lc) {
        this.hall_lc = hall_lc;
    }

    public void setHall_mj(String hall_mj) {
        this.hall_mj = hall_mj;
    }

    public void setHall_zz(String hall_zz) {
        this.hall_zz = hall_zz;
    }

    public void setMax_count(String max_count) {
        this.max_count = max_count;
    }

    public void setMin_count(String min_count) {
        this.min_count = min_count;
    }

    public void setMin_price(int min_price) {
        this.min_price = min_price;
    }

    public void setPhoto(PhotosBean photo) {
        this.photo = photo;
    }

    public void setPhotos(List<PhotosBean> photos) {
        this.photos = photos;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
