/*
 * Pairs a share type with the ShareBean that was shared. share_type starts empty and shareBean
 * starts null until their setters run.
 */
package com.belmeno.entity.shence;

import com.belmeno.entity.ShareBean;

import app.bean.BaseBean;

/**
 * What a share event reports: the share_type and the shared content.
 */
public class ShenceSharePage extends BaseBean {

    private String share_type = "";
    private ShareBean shareBean;

    public String getShare_type() {
        return share_type;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }
}
