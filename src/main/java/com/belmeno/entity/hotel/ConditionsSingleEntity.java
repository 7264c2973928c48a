/*
 * Wraps a single ConditionListEntity under the conditions field; reading it before setConditions
 * returns null.
 */
package com.belmeno.entity.hotel;

import app.bean.BaseBean;

/**
 * 筛选条件实体类
 */
public class ConditionsSingleEntity extends BaseBean {

    private ConditionListEntity conditions;

    public ConditionListEntity getConditions() {
        return conditions;
    }

    public void setConditions(ConditionListEntity conditions) {
        this.conditions = conditions;
    }

}
