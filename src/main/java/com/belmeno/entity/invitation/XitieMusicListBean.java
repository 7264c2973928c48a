/*
 * Splits music entries into two lists, myself and system, plus a total_count string. The lists are
 * typed ArrayList rather than List, the same type MusicHeaderBean's constructor takes, and both
 * start null.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

import java.util.ArrayList;

public class XitieMusicListBean extends BaseBean {

    /**
     * myself : []
     * total_count :
     * system : []
     */


    private ArrayList<XitieMusicBean> myself;
    private ArrayList<XitieMusicBean> system;
    /**
     * total_count is the only field with a default ("").
     */
    private String total_count="";

    public ArrayList<XitieMusicBean> getMyself() {
        return myself;
    }

    public ArrayList<XitieMusicBean> getSystem() {
        return system;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setMyself(ArrayList<XitieMusicBean> myself) {
        this.myself = myself;
    }

    public void setSystem(ArrayList<XitieMusicBean> system) {
        this.system = system;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }
}
