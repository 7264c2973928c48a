/*
 * Holds three lists of XitieSampleBean plus a count and a vip link. getList and setList are
 * aliases for the same-sample list, so code written against XitieSampleListBean's getList/setList
 * shape reads and writes sameSamplePageList here.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

import java.util.List;

public class XitieSamplePageListBean extends BaseBean {

    /**
     * The lists start null; the string fields start empty.
     */
    private List<XitieSampleBean> otherTagPageList;
    /**
     * Shared by two accessor pairs: setList and setSameSamplePageList both overwrite it, so
     * whichever runs last wins, and getList returns the same reference as getSameSamplePageList.
     */
    private List<XitieSampleBean> sameSamplePageList;
    private List<XitieSampleBean> sameTagPageList;
    private String total_count = "";
    private String vip_url = "";

    public List<XitieSampleBean> getList() {
        return this.sameSamplePageList;
    }

    public List<XitieSampleBean> getOtherTagPageList() {
        return this.otherTagPageList;
    }

    public List<XitieSampleBean> getSameSamplePageList() {
        return this.sameSamplePageList;
    }

    public List<XitieSampleBean> getSameTagPageList() {
        return this.sameTagPageList;
    }

    public String getTotal_count() {
        return this.total_count;
    }

    public String getVip_url() {
        return this.vip_url;
    }

    public void setList(List<XitieSampleBean> list) {
        this.sameSamplePageList = list;
    }

    public void setOtherTagPageList(List<XitieSampleBean> otherTagPageList) {
        this.otherTagPageList = otherTagPageList;
    }

    public void setSameSamplePageList(List<XitieSampleBean> sameSamplePageList) {
        this.sameSamplePageList = sameSamplePageList;
    }

    public void setSameTagPageList(List<XitieSampleBean> sameTagPageList) {
        this.sameTagPageList = sameTagPageList;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public void setVip_url(String vip_url) {
        this.vip_url = vip_url;
    }

}
