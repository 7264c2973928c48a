/*
 * Flat record of one shape's ids, text, image URLs, sample data, size and flags. The constructor
 * fills every String field with an empty string and sets zoomIn to 1.0 and selectType to 1, so a
 * fresh instance holds no null strings; id and textContentLength stay 0 and isVideo and isMV stay
 * false. Setters store whatever they receive, so a null passed in replaces those defaults.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class XitieShapeBeanH5Respons extends BaseBean {

    /**
     * Primitive long, so it reads 0 until setId runs.
     */
    private long id;
    private String eleId;
    private String pageId;
    private String shapeId;
    private String textContent;
    /**
     * Stored independently of textContent; neither setter recomputes the other, so the two stay in
     * step only if the caller sets both.
     */
    private int textContentLength;
    private String xitieId;
    private String wedMVId;
    private String originalUrl;
    private String cropUrl;
    private String maskUrl;
    private String preview;
    private String sampleId;
    private String sampleName;
    private String sampleType;
    /**
     * Width and height are Strings, not numbers, and start empty, so any arithmetic needs a parse
     * that must handle "".
     */
    private String width;
    private String height;
    /**
     * Boxed Double that starts at 1.0; setZoomIn accepts null, after which getZoomIn returns null
     * and unboxing it would throw a NullPointerException.
     */
    private Double zoomIn;
    /**
     * isVideo and isMV are reached through isVideo()/setVideo and isMV()/setMV, whose setter names
     * drop the "is" prefix.
     */
    private boolean isVideo;
    private boolean isMV;

    /**
     * Starts false and has two getters, isShowMutablePic and getShowMutablePic, that return this
     * same field.
     */
    private boolean isShowMutablePic;

    //是否选中元素
    private int selectType;

    /**
     * Replaces the null defaults of the reference fields; primitive fields other than selectType
     * keep their zero or false values.
     */
    public XitieShapeBeanH5Respons() {
        this.eleId = "";
        this.pageId = "";
        this.shapeId = "";
        this.textContent = "";
        this.xitieId = "";
        this.wedMVId = "";
        this.originalUrl = "";
        this.cropUrl = "";
        this.maskUrl = "";
        this.preview = "";
        this.sampleId = "";
        this.sampleName = "";
        this.sampleType = "";

        this.width = "";
        this.height = "";
        // 1.0 is stored as a boxed Double, so getZoomIn returns a non-null value until
        // setZoomIn(null) is called.
        this.zoomIn = 1.0d;

        this.isShowMutablePic = false;
        // selectType starts at 1, not the int default 0, so a new instance begins with that value.
        this.selectType = 1;
    }

    public String getCropUrl() {
        return cropUrl;
    }

    public String getEleId() {
        return eleId;
    }

    public String getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public String getMaskUrl() {
        return maskUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPreview() {
        return preview;
    }

    public String getSampleId() {
        return sampleId;
    }

    public String getSampleName() {
        return sampleName;
    }

    public String getSampleType() {
        return sampleType;
    }

    public int getSelectType() {
        return selectType;
    }

    public String getShapeId() {
        return shapeId;
    }

    public String getTextContent() {
        return textContent;
    }

    public int getTextContentLength() {
        return textContentLength;
    }

    public String getWedMVId() {
        return wedMVId;
    }

    public String getWidth() {
        return width;
    }

    public String getXitieId() {
        return xitieId;
    }

    public Double getZoomIn() {
        return zoomIn;
    }

    public boolean isMV() {
        return isMV;
    }

    public boolean isShowMutablePic() {
        return isShowMutablePic;
    }

    /**
     * Same value as isShowMutablePic; both getters read the one field.
     */
    public boolean getShowMutablePic() {
        return isShowMutablePic;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setCropUrl(String cropUrl) {
        this.cropUrl = cropUrl;
    }

    public void setEleId(String eleId) {
        this.eleId = eleId;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMV(boolean MV) {
        isMV = MV;
    }

    public void setMaskUrl(String maskUrl) {
        this.maskUrl = maskUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setSampleId(String sampleId) {
        this.sampleId = sampleId;
    }

    public void setSampleName(String sampleName) {
        this.sampleName = sampleName;
    }

    public void setSampleType(String sampleType) {
        this.sampleType = sampleType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public void setShapeId(String shapeId) {
        this.shapeId = shapeId;
    }

    public void setShowMutablePic(boolean showMutablePic) {
        isShowMutablePic = showMutablePic;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setTextContentLength(int textContentLength) {
        this.textContentLength = textContentLength;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setWedMVId(String wedMVId) {
        this.wedMVId = wedMVId;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setXitieId(String xitieId) {
        this.xitieId = xitieId;
    }

    public void setZoomIn(Double zoomIn) {
        this.zoomIn = zoomIn;
    }
}
