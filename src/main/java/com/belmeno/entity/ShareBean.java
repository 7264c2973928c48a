/*
 * Holds six strings for one share: title, photo, link, content and the wx_path and wx_id pair.
 * Every field starts as "" and the accessors store and return values unchanged, so unlike
 * ShareSDKState.setImageurl no prefix is ever added to a relative photo path.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class ShareBean extends BaseBean {

    /**
     * Defaulting to "" means a field that is never set still reads as an empty string, not null.
     */
    private String share_title="";
    private String share_photo="";
    private String share_link="";
    private String share_content="";
    private String wx_path="";
    private String wx_id="";

    public String getShare_content() {
        return share_content;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getShare_photo() {
        return share_photo;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getWx_id() {
        return wx_id;
    }

    public String getWx_path() {
        return wx_path;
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

    public void setWx_id(String wx_id) {
        this.wx_id = wx_id;
    }

    public void setWx_path(String wx_path) {
        this.wx_path = wx_path;
    }
}
