/*
 * Holds one page's settings as plain mutable fields: integer codes, image paths, a list of shape
 * beans and a selection flag. Setters store what they receive without checks, and getters return
 * the stored reference, so a caller that edits the returned shape list edits this page's list.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

import java.util.List;

public class XitiePageBean extends BaseBean {
    private int pageAllReplace;
    /**
     * String fields start as empty strings, so getters return "" rather than null until a setter
     * stores null.
     */
    private String pageId = "";
    private int pageType;
    private String pageBgPhoto = "";
    private String pageFgPhoto = "";
    /**
     * Starts null; unlike the string fields it has no empty default, so callers must check for
     * null before iterating.
     */
    private List<XitieShapeBean> shapes;
    private int photoCount;
    private String serialPhoto = "";
    private String examplePhoto = "";
    /**
     * Starts true, so a new page counts as selected until setSelect(false) is called.
     */
    private boolean isSelect = true;

    public String getExamplePhoto() {
        return this.examplePhoto;
    }

    public int getPageAllReplace() {
        return this.pageAllReplace;
    }

    public String getPageBgPhoto() {
        return this.pageBgPhoto;
    }

    public String getPageFgPhoto() {
        return this.pageFgPhoto;
    }

    public String getPageId() {
        return this.pageId;
    }

    public int getPageType() {
        return this.pageType;
    }

    public int getPhotoCount() {
        return this.photoCount;
    }

    public String getSerialPhoto() {
        return this.serialPhoto;
    }

    public List<XitieShapeBean> getShapes() {
        return this.shapes;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setExamplePhoto(String examplePhoto) {
        this.examplePhoto = examplePhoto;
    }

    public void setPageAllReplace(int pageAllReplace) {
        this.pageAllReplace = pageAllReplace;
    }

    public void setPageBgPhoto(String pageBgPhoto) {
        this.pageBgPhoto = pageBgPhoto;
    }

    public void setPageFgPhoto(String pageFgPhoto) {
        this.pageFgPhoto = pageFgPhoto;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setSerialPhoto(String serialPhoto) {
        this.serialPhoto = serialPhoto;
    }

    public void setShapes(List<XitieShapeBean> shapes) {
        this.shapes = shapes;
    }

}
