/*
 * Holds share content, link, photo and title as strings that start empty, so getters return ""
 * rather than null until a setter stores null.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class XitieShareBean extends BaseBean {
    /**
     * Field names use snake_case and the accessors keep it (getShare_content, setShare_link), so
     * renaming a field means renaming its accessors too.
     */
    private String share_content = "";
    private String share_link = "";
    private String share_photo = "";
    private String share_title = "";

    public String getShare_content() {
        return this.share_content;
    }

    public String getShare_link() {
        return this.share_link;
    }

    public String getShare_photo() {
        return this.share_photo;
    }

    public String getShare_title() {
        return this.share_title;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public void setShare_photo(String share_photo) {
        this.share_photo = share_photo;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

}
