/*
 * Bean for a navigation target, with getters and setters for type, params and share.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.Map;

/**
 * A jump target: type picks the screen (a number sent as text), params holds its ids and link
 * (keys such as link, cat_id, hotel_id, shop_id, id), share the share block of the page.
 */
public class JumpBean extends BaseBean {

    /**
     * type starts as "", so getType returns null only after setType(null). params and share stay
     * null until they are set.
     */
    private String type = "";
    private Map<String, String> params;
    private ShareBean share;

    public String getType() {
        return type;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }
}
