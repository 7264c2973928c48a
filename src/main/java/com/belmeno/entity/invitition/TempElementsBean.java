/*
 * Describes one element placed on a template page: id, temp_item_id, type, text alignment,
 * position, size, text type, text size, text color and rate. Every value is a String that starts
 * as "", and the class does no conversion, so all numeric or color handling happens in the caller.
 */
package com.belmeno.entity.invitition;

import app.bean.BaseBean;

/**
 * 第N页属性
 */
public class TempElementsBean extends BaseBean {

    private String id = "";
    private String temp_item_id = "";
    private String type = "";
    private String text_align = "";
    /**
     * point_x, point_y, width and height are held as text. A caller parsing them gets, for
     * example, Float.parseFloat("120.5") = 120.5, but the default "" throws NumberFormatException,
     * so unset geometry must be checked first.
     */
    private String point_x = "";
    private String point_y = "";
    private String width = "";
    private String height = "";
    private String text_type = "";
    private String text_size = "";
    private String text_color = "";
    /**
     * rate is declared last but its accessors come first in the class; the order has no effect on
     * behavior.
     */
    private String rate = "";

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemp_item_id() {
        return temp_item_id;
    }

    public void setTemp_item_id(String temp_item_id) {
        this.temp_item_id = temp_item_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText_align() {
        return text_align;
    }

    public void setText_align(String text_align) {
        this.text_align = text_align;
    }

    public String getPoint_x() {
        return point_x;
    }

    public void setPoint_x(String point_x) {
        this.point_x = point_x;
    }

    public String getPoint_y() {
        return point_y;
    }

    public void setPoint_y(String point_y) {
        this.point_y = point_y;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getText_type() {
        return text_type;
    }

    public void setText_type(String text_type) {
        this.text_type = text_type;
    }

    public String getText_size() {
        return text_size;
    }

    public void setText_size(String text_size) {
        this.text_size = text_size;
    }

    public String getText_color() {
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }
}
