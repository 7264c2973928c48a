/*
 * Wraps a list of ads plus a separate oldUserAdv ad. Both start null and are only stored and
 * returned, never checked.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class AdsListEntity extends BaseBean {

    private List<AdsBean> ads;

    public List<AdsBean> getAds() {
        return ads;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    private AdsBean oldUserAdv;

    public AdsBean getOldUserAdv() {
        return oldUserAdv;
    }

    public void setOldUserAdv(AdsBean oldUserAdv) {
        this.oldUserAdv = oldUserAdv;
    }
}
