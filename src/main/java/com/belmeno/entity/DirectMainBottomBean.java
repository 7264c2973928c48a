/*
 * Holds one bottom entry as a text value and an int icon value.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

/**
 * 底部
 */
public class DirectMainBottomBean extends BaseBean {
    private String comtent="";
    private int iconSrc;

    /**
     * The only constructor takes both values, so Java supplies no no-argument constructor and each
     * instance must be built with comtent and iconSrc.
     */
    public DirectMainBottomBean(String comtent, int iconSrc) {
        this.comtent = comtent;
        this.iconSrc = iconSrc;
    }

    public String getComtent() {
        return comtent;
    }

    public int getIconSrc() {
        return iconSrc;
    }

    public void setComtent(String comtent) {
        this.comtent = comtent;
    }

    public void setIconSrc(int iconSrc) {
        this.iconSrc = iconSrc;
    }
}
