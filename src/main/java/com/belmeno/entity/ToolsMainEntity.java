/*
 * Holds a banner ad object, which is null until set, and a URL string that defaults to empty; the
 * accessors read and write these two public fields directly.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class ToolsMainEntity extends BaseBean {
    public AdsBean banner;
    public String hunli_show_url = "";

    public AdsBean getBanner() {
        return this.banner;
    }

    public String getHunli_show_url() {
        return this.hunli_show_url;
    }

    public void setBanner(AdsBean banner) {
        this.banner = banner;
    }

    public void setHunli_show_url(String hunli_show_url) {
        this.hunli_show_url = hunli_show_url;
    }

}
