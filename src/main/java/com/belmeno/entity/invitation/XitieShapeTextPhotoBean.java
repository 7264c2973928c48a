/*
 * Pairs text content with crop and mask image URLs; all strings start empty and the stored length
 * starts at 0.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class XitieShapeTextPhotoBean extends BaseBean {
    private String cropUrl = "";
    private String maskUrl = "";
    private String textContent = "";
    /**
     * Held separately from textContent; setTextContent does not change it, so the two can disagree
     * unless the caller sets both.
     */
    private int textContentLength;

    public String getCropUrl() {
        return this.cropUrl;
    }

    public String getMaskUrl() {
        return this.maskUrl;
    }

    public String getTextContent() {
        return this.textContent;
    }

    public int getTextContentLength() {
        return this.textContentLength;
    }

    public void setCropUrl(String cropUrl) {
        this.cropUrl = cropUrl;
    }

    public void setMaskUrl(String maskUrl) {
        this.maskUrl = maskUrl;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setTextContentLength(int textContentLength) {
        this.textContentLength = textContentLength;
    }

}
