/*
 * Combines a list of gift entries, a single BlessAttendGiftBaseBean used as giftTotal, a
 * total_count string and the related XitieBean. Only total_count has a default (""). The list and
 * both objects stay null until their setters run.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

import java.util.List;

public class MyGiftBean extends BaseBean {

    /**
     * giftList : []
     * giftTotal : {}
     * total_count :
     * xitie : {}
     */

    private List<BlessAttendGiftBaseBean> giftList;
    /**
     * Reuses the entry type for a totals record, so any field the source leaves unfilled reads as
     * "" from its default.
     */
    private BlessAttendGiftBaseBean giftTotal;
    private String total_count="";
    private XitieBean xitie;

    public List<BlessAttendGiftBaseBean> getGiftList() {
        return giftList;
    }

    public BlessAttendGiftBaseBean getGiftTotal() {
        return giftTotal;
    }

    public String getTotal_count() {
        return total_count;
    }

    public XitieBean getXitie() {
        return xitie;
    }

    public void setGiftList(List<BlessAttendGiftBaseBean> giftList) {
        this.giftList = giftList;
    }

    public void setGiftTotal(BlessAttendGiftBaseBean giftTotal) {
        this.giftTotal = giftTotal;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public void setXitie(XitieBean xitie) {
        this.xitie = xitie;
    }
}
