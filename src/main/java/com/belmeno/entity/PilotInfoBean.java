/*
 * Holds two URL strings, book_url and kf_url, both defaulting to "", so callers check for empty
 * rather than null.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class PilotInfoBean  extends BaseBean{

    private String book_url = "";
    private String kf_url = "";

    public String getBook_url() {
        return book_url;
    }

    public void setBook_url(String book_url) {
        this.book_url = book_url;
    }

    public String getKf_url() {
        return kf_url;
    }

    public void setKf_url(String kf_url) {
        this.kf_url = kf_url;
    }
}
