/*
 * Holds pointX, pointY, rate, width and height, each as text defaulting to "", so an unset value
 * reads as empty rather than null.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class XitieLocationBean extends BaseBean {

    /**
     * height :
     * pointX :
     * pointY :
     * rate :
     * width :
     */

    private String pointX="";
    private String pointY="";
    private String rate="";
    private String width="";
    private String height="";


    /**
     * Values are returned exactly as stored, with no parsing, unit change or range check. A caller
     * must handle "" before converting to a number.
     */
    public String getHeight() {
        return height;
    }

    public String getPointX() {
        return pointX;
    }

    public String getPointY() {
        return pointY;
    }

    public String getRate() {
        return rate;
    }

    public String getWidth() {
        return width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setPointX(String pointX) {
        this.pointX = pointX;
    }

    public void setPointY(String pointY) {
        this.pointY = pointY;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
