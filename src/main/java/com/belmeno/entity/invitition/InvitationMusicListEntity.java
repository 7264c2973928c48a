/*
 * Holds two lists of MusicsBean, system and myself, and a total_count String. The lists start null
 * while total_count starts as "", so a caller that reads the count as a number must handle the
 * empty default.
 */
package com.belmeno.entity.invitition;

import app.bean.BaseBean;

import java.util.List;

public class InvitationMusicListEntity extends BaseBean {
    private List<MusicsBean> system;
    private List<MusicsBean> myself;
    private String total_count = "";

    public List<MusicsBean> getSystem() {
        return system;
    }

    public void setSystem(List<MusicsBean> system) {
        this.system = system;
    }

    public List<MusicsBean> getMyself() {
        return myself;
    }

    public void setMyself(List<MusicsBean> myself) {
        this.myself = myself;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }
}
