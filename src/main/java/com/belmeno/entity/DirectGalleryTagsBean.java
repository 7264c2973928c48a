/*
 * Describes one gallery tag with a color, id, name and photo. DirectGalleryTagsEntity groups these
 * beans into three lists.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

/**
 * 图库分类标签
 */
public class DirectGalleryTagsBean extends BaseBean {
    /**
     * color is stored as a String exactly as given, with no format check.
     */
    private String color = "";
    private String tag_id = "";
    private String tag_name = "";
    /**
     * The three String fields start empty while the photo starts null.
     */
    private PhotosBean photo;

    public String getColor() {
        return color;
    }

    public PhotosBean getPhoto() {
        return photo;
    }

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPhoto(PhotosBean photo) {
        this.photo = photo;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
