/*
 * Groups a realname and an openid, both defaulting to "", with one XitieBean that stays null until
 * setXitie is called.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class MyAssetsBean extends BaseBean {

    /**
     * realname :
     * openid :
     * xitie : {}
     */

    private String realname = "";
    private String openid = "";
    /**
     * setXitie stores the given object itself, not a copy.
     */
    private XitieBean xitie;

    public String getOpenid() {
        return openid;
    }

    public String getRealname() {
        return realname;
    }

    public XitieBean getXitie() {
        return xitie;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setXitie(XitieBean xitie) {
        this.xitie = xitie;
    }
}
