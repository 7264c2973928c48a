/*
 * Describes one sample entry with scalar fields and nested help, share and video-template beans.
 * No field has an initializer, so strings and nested beans read as null and the int fields read as
 * 0 until their setters run. Accessors store and return references directly, with no checks or
 * copies.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class XitieSampleBean extends BaseBean {
    private int amount;
    private String cornerTag;
    private String examplePhoto;
    /**
     * Nested bean held by reference; getHelp returns the same instance, so edits to it show
     * through this sample.
     */
    private XitieSampleHelpBean help;
    /**
     * Kept as an int, not a boolean; the class applies no meaning or range to it and returns
     * whatever was set.
     */
    private int isVipSample;
    private String pageId;
    private String previewLink;
    private String sampleId;
    private String sampleName;
    /**
     * Typed as XitieShareBean, which differs from the ShareBean type held by XitieSampleHelpBean.
     */
    private XitieShareBean share;
    private String smallVideoUrl;
    /**
     * Numeric tag id kept as int; it reads 0 when never set.
     */
    private int tagId;
    /**
     * Null until setVideoTpl runs; a XitieVideoTplBean starts its own string fields as empty
     * strings.
     */
    private XitieVideoTplBean videoTpl;
    private int xitieType;

    public int getAmount() {
        return this.amount;
    }

    public String getCornerTag() {
        return this.cornerTag;
    }

    public String getExamplePhoto() {
        return this.examplePhoto;
    }

    public XitieSampleHelpBean getHelp() {
        return this.help;
    }

    public int getIsVipSample() {
        return this.isVipSample;
    }

    public String getPageId() {
        return this.pageId;
    }

    public String getPreviewLink() {
        return this.previewLink;
    }

    public String getSampleId() {
        return this.sampleId;
    }

    public String getSampleName() {
        return this.sampleName;
    }

    public XitieShareBean getShare() {
        return this.share;
    }

    public String getSmallVideoUrl() {
        return this.smallVideoUrl;
    }

    public int getTagId() {
        return this.tagId;
    }

    public XitieVideoTplBean getVideoTpl() {
        return this.videoTpl;
    }

    public int getXitieType() {
        return this.xitieType;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCornerTag(String cornerTag) {
        this.cornerTag = cornerTag;
    }

    public void setExamplePhoto(String examplePhoto) {
        this.examplePhoto = examplePhoto;
    }

    public void setHelp(XitieSampleHelpBean help) {
        this.help = help;
    }

    public void setIsVipSample(int isVipSample) {
        this.isVipSample = isVipSample;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPreviewLink(String previewLink) {
        this.previewLink = previewLink;
    }

    public void setSampleId(String sampleId) {
        this.sampleId = sampleId;
    }

    public void setSampleName(String sampleName) {
        this.sampleName = sampleName;
    }

    public void setShare(XitieShareBean share) {
        this.share = share;
    }

    public void setSmallVideoUrl(String smallVideoUrl) {
        this.smallVideoUrl = smallVideoUrl;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setVideoTpl(XitieVideoTplBean videoTpl) {
        this.videoTpl = videoTpl;
    }

    public void setXitieType(int xitieType) {
        this.xitieType = xitieType;
    }
}
