/*
 * Wraps a single XitieBean under xitieVo, which is null until setXitieVo is called.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class XitieCopyBean extends BaseBean {

    /**
     * xitieVo : {}
     */

    private XitieBean xitieVo;

    public XitieBean getXitieVo() {
        return xitieVo;
    }

    public void setXitieVo(XitieBean xitieVo) {
        this.xitieVo = xitieVo;
    }
}
