/*
 * Holds a text shape's content, colour string and int codes for alignment, size and type, stored
 * as given.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class XitieShapeTextBean extends BaseBean {
    /**
     * textAlign, textSize and textType are ints that start at 0; no range or mapping is applied
     * here.
     */
    private int textAlign;
    /**
     * textColor is a free-form String that starts empty; nothing checks its format.
     */
    private String textColor = "";
    private String textContent = "";
    private int textSize;
    private int textType;

    public int getTextAlign() {
        return this.textAlign;
    }

    public String getTextColor() {
        return this.textColor;
    }

    public String getTextContent() {
        return this.textContent;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public int getTextType() {
        return this.textType;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

}
