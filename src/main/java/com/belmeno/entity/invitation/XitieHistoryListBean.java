/*
 * Wraps a list of XitieHistoryBean entries. The list stays null until setList is called and is
 * stored by reference.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

import java.util.List;

public class XitieHistoryListBean extends BaseBean {

    private List<XitieHistoryBean> list;

    public List<XitieHistoryBean> getList() {
        return list;
    }

    public void setList(List<XitieHistoryBean> list) {
        this.list = list;
    }
}
