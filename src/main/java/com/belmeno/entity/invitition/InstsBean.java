/*
 * Holds a list of InstItemsBean pages plus an int tempType. Declaring the one-argument constructor
 * removes Java's default no-argument constructor, so every instance must be built with a tempType
 * value.
 */
package com.belmeno.entity.invitition;

import app.bean.BaseBean;

import java.util.List;

/**
 * 获取的N页数据实体
 */
public class InstsBean extends BaseBean {
    private int tempType = 0;

    public InstsBean(int tempType) {
        this.tempType = tempType;
    }

    private List<InstItemsBean> inst_items;

    public List<InstItemsBean> getInst_items() {
        return inst_items;
    }

    public void setInst_items(List<InstItemsBean> inst_items) {
        this.inst_items = inst_items;
    }

    public int getTempType() {
        return tempType;
    }

    public void setTempType(int tempType) {
        this.tempType = tempType;
    }
}
