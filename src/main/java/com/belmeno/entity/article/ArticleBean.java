/*
 * Holds one article as a flat record: text fields for identity, category title, summary, title and
 * link, a PhotosBean image, a ShareBean payload and a view count. Each getter returns exactly what
 * its matching setter last stored, with no checks or copying, so any field stays null, or 0 for
 * views, until it is set.
 */
package com.belmeno.entity.article;

import com.belmeno.entity.PhotosBean;
import com.belmeno.entity.ShareBean;

import app.bean.BaseBean;

public class ArticleBean extends BaseBean {
    private String catTitle;
    private String desc;
    private String id;
    private String link;
    /**
     * Photo and share are nested objects whose own fields are read through those types, and either
     * may be null until set.
     */
    private PhotosBean photo;
    private ShareBean share;
    private String title;
    private int views;

    public String getCatTitle() {
        return this.catTitle;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getId() {
        return this.id;
    }

    public String getLink() {
        return this.link;
    }

    public PhotosBean getPhoto() {
        return this.photo;
    }

    public ShareBean getShare() {
        return this.share;
    }

    public String getTitle() {
        return this.title;
    }

    public int getViews() {
        return this.views;
    }

    public void setCatTitle(String catTitle) {
        this.catTitle = catTitle;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPhoto(PhotosBean photo) {
        this.photo = photo;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
