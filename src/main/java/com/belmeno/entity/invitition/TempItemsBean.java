/*
 * Describes one page of a template: item_id, type, type_name, photo_count, photo and
 * background_img, plus the list of TempElementsBean elements placed on it. TempItemsEntity groups
 * these pages into two lists.
 */
package com.belmeno.entity.invitition;

import app.bean.BaseBean;

import java.util.List;

/**
 * 获取的N页数据 页数列表
 */
public class TempItemsBean extends BaseBean {

    private String item_id = "";
    private String type = "";
    private String type_name = "";
    /**
     * A count stored as a String: Integer.parseInt("3") yields 3, but the default "" throws, so
     * callers must handle an unset count.
     */
    private String photo_count = "";
    private String photo = "";
    private String background_img = "";

    /**
     * Null until setElements is called. The stored list is the caller's own reference and is
     * returned as is.
     */
    private List<TempElementsBean> elements;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getPhoto_count() {
        return photo_count;
    }

    public void setPhoto_count(String photo_count) {
        this.photo_count = photo_count;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public List<TempElementsBean> getElements() {
        return elements;
    }

    public void setElements(List<TempElementsBean> elements) {
        this.elements = elements;
    }

    public String getBackground_img() {
        return background_img;
    }

    public void setBackground_img(String background_img) {
        this.background_img = background_img;
    }


}
