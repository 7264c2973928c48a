/*
 * Wraps one WeddingConditionListEntity under conditions, which stays null until set, so callers
 * must check it before reading the lists.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class WeddingSingleConditionListEntity extends BaseBean {
    private WeddingConditionListEntity conditions;

    public WeddingConditionListEntity getConditions() {
        return conditions;
    }

    public void setConditions(WeddingConditionListEntity conditions) {
        this.conditions = conditions;
    }
}
