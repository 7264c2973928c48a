/*
 * Holds one hall's availability for a date: the date, hall id, hall title, an idle flag and a
 * photo. Unlike most classes here, none of its string fields has an initializer, so each reads
 * null until set.
 */
package com.belmeno.entity.hotel;

import com.belmeno.entity.PhotosBean;

import app.bean.BaseBean;

/**
 * @描述 酒店档期实体类
 */

public class HotelScheduleEntity extends BaseBean {

    /**
     * The date is kept as a string; this class does not parse or validate its format.
     */
    private String schedule_date;
    private String hall_id;
    private String title;//宴会厅名
    /**
     * A string flag rather than a boolean, so callers compare its text value.
     */
    private String is_idle;//是否有档期
    private PhotosBean photo;

    //<editor-fold desc="Getters&Setters">
    public String getHall_id() {
        return hall_id;
    }

    public String getIs_idle() {
        return is_idle;
    }

    public PhotosBean getPhoto() {
        return photo;
    }

    public String getSchedule_date() {
        return schedule_date;
    }

    public String getTitle() {
        return title;
    }

    public void setHall_id(String hall_id) {
        this.hall_id = hall_id;
    }

    public void setIs_idle(String is_idle) {
        this.is_idle = is_idle;
    }

    public void setPhoto(PhotosBean photo) {
        this.photo = photo;
    }

    public void setSchedule_date(String schedule_date) {
        this.schedule_date = schedule_date;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    //</editor-fold>
}
