/*
 * Carries a top item for a shop: id, name and url as strings defaulting to empty, plus share data
 * and a top photo. The accessors read and write the public fields directly.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class ShopTopBean extends BaseBean {
    public String id = "";
    public String name = "";
    public String url = "";
    /**
     * Null until set, unlike the string fields, so check it before reading share or photo details.
     */
    public ShareBean share;
    public PhotosBean topPhoto;

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public ShareBean getShare() {
        return this.share;
    }

    public PhotosBean getTopPhoto() {
        return this.topPhoto;
    }

    public String getUrl() {
        return this.url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setTopPhoto(PhotosBean topPhoto) {
        this.topPhoto = topPhoto;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
