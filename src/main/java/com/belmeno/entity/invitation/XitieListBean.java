/*
 * Wraps a list of XitieBean entries. The list is null until setList runs and is kept by reference.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

import java.util.List;

public class XitieListBean extends BaseBean {

    private List<XitieBean> list;

    public List<XitieBean> getList() {
        return list;
    }

    public void setList(List<XitieBean> list) {
        this.list = list;
    }
}
