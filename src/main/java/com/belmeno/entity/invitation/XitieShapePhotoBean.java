/*
 * Holds a photo shape's image URLs, a matrix string and a changeable flag, with strings starting
 * empty and canChange starting true.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class XitieShapePhotoBean extends BaseBean {
    private String originalUrl = "";
    private String cropUrl = "";
    /**
     * The matrix is kept as an opaque String; this class does not parse it.
     */
    private String matrix = "";
    private String maskUrl = "";
    private boolean canChange = true;

    public String getCropUrl() {
        return this.cropUrl;
    }

    public String getMaskUrl() {
        return this.maskUrl;
    }

    public String getMatrix() {
        return this.matrix;
    }

    public String getOriginalUrl() {
        return this.originalUrl;
    }

    public boolean isCanChange() {
        return this.canChange;
    }

    public void setCanChange(boolean canChange) {
        this.canChange = canChange;
    }

    public void setCropUrl(String cropUrl) {
        this.cropUrl = cropUrl;
    }

    public void setMaskUrl(String maskUrl) {
        this.maskUrl = maskUrl;
    }

    public void setMatrix(String matrix) {
        this.matrix = matrix;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    /**
     * The text lists only originalUrl, cropUrl and matrix, e.g.
     * "originalUrl=a,cropUrl=b,matrix=c"; maskUrl and canChange do not appear.
     */
    @Override
    public String toString() {
        return "originalUrl=" + this.originalUrl + ",cropUrl=" + this.cropUrl + ",matrix=" + this.matrix;
    }
}
