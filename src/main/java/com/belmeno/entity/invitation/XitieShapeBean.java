/*
 * Describes one shape on a page: a type code, an id, a stacking value and nested beans for
 * location, load animation, photo, text, text-photo and video content. Nothing here ties shapeType
 * to which nested bean is filled; each nested field is set independently and may be null.
 * Accessors store and return references with no checks.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class XitieShapeBean extends BaseBean {
    /**
     * Int rather than boolean; it reads 0 when unset.
     */
    private int isCustomer;
    private XitieShapeLoadAnimateBean loadAnimate;
    private XitieLocationBean locationInfo;
    private XitieShapePhotoBean photoInfo;
    /**
     * The only field with an initializer: shapeId starts as an empty string, while zoomIn and all
     * nested beans start null.
     */
    private String shapeId = "";
    private int shapeType;
    private XitieShapeTextBean textInfo;
    private XitieShapeTextPhotoBean textPhotoInfo;
    private XitieShapeVideoBean videoInfo;
    /**
     * zoomIn is kept as a String here, whereas XitieShapeBeanH5Respons stores its zoomIn as a
     * Double, so moving the value between them needs a parse.
     */
    private String zoomIn;
    /**
     * Int value stored as given; no ordering or range is enforced.
     */
    private int zorder;

    public int getIsCustomer() {
        return this.isCustomer;
    }

    public XitieShapeLoadAnimateBean getLoadAnimate() {
        return this.loadAnimate;
    }

    public XitieLocationBean getLocationInfo() {
        return this.locationInfo;
    }

    public XitieShapePhotoBean getPhotoInfo() {
        return this.photoInfo;
    }

    public String getShapeId() {
        return this.shapeId;
    }

    public int getShapeType() {
        return this.shapeType;
    }

    public XitieShapeTextBean getTextInfo() {
        return this.textInfo;
    }

    public XitieShapeTextPhotoBean getTextPhotoInfo() {
        return this.textPhotoInfo;
    }

    public XitieShapeVideoBean getVideoInfo() {
        return this.videoInfo;
    }

    public String getZoomIn() {
        return this.zoomIn;
    }

    public int getZorder() {
        return this.zorder;
    }

    public void setIsCustomer(int isCustomer) {
        this.isCustomer = isCustomer;
    }

    public void setLoadAnimate(XitieShapeLoadAnimateBean loadAnimate) {
        this.loadAnimate = loadAnimate;
    }

    public void setLocationInfo(XitieLocationBean locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void setPhotoInfo(XitieShapePhotoBean photoInfo) {
        this.photoInfo = photoInfo;
    }

    public void setShapeId(String shapeId) {
        this.shapeId = shapeId;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setTextInfo(XitieShapeTextBean textInfo) {
        this.textInfo = textInfo;
    }

    public void setTextPhotoInfo(XitieShapeTextPhotoBean textPhotoInfo) {
        this.textPhotoInfo = textPhotoInfo;
    }

    public void setVideoInfo(XitieShapeVideoBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setZoomIn(String zoomIn) {
        this.zoomIn = zoomIn;
    }

    public void setZorder(int zorder) {
        this.zorder = zorder;
    }

}
