/*
 * Describes one activity tied to a hotel by hotel_id, with a title and a link string. All four
 * fields start null and are stored and returned unchanged; nothing checks that hotel_id or link is
 * set or well formed.
 */
package com.belmeno.entity.hotel;

import app.bean.BaseBean;

/**
 * 酒店活动实体类
 */
public class HotelActivityEntity extends BaseBean {

    private String activity_id;
    private String title;
    private String hotel_id;
    private String link;

    public String getActivity_id() {
        return activity_id;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
