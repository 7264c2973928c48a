/*
 * Holds an editUrl and an xitieId alongside two XitieBean objects, wedmv and xitie, which share
 * the same type.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

    public class SingleXitieBean extends BaseBean {

    /**
     * editUrl :
     * wedmv : {}
     * xitie : {}
     * xitieId :
     */

    private String editUrl;
    /**
     * wedmv and xitie are the same class, so which of their fields are filled depends on the
     * source. All four fields start null.
     */
    private XitieBean wedmv;
    private XitieBean xitie;
    private String xitieId;

    public String getEditUrl() {
        return editUrl;
    }

    public XitieBean getWedmv() {
        return wedmv;
    }

    public XitieBean getXitie() {
        return xitie;
    }

    public String getXitieId() {
        return xitieId;
    }

    public void setEditUrl(String editUrl) {
        this.editUrl = editUrl;
    }

    public void setWedmv(XitieBean wedmv) {
        this.wedmv = wedmv;
    }

    public void setXitie(XitieBean xitie) {
        this.xitie = xitie;
    }

    public void setXitieId(String xitieId) {
        this.xitieId = xitieId;
    }
}
