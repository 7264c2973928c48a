/*
 * Groups three lists of ConditionEntity options, named desks, prices and attrs, which
 * ConditionListEntity reaches through smart_query. Each list is stored and returned by reference
 * and is null until its setter runs.
 */
package com.belmeno.entity.hotel;

import app.bean.BaseBean;

import java.util.List;

/**
 * 筛选条件列表--智能排序信息
 */
public class ConditionSmartListEntity extends BaseBean {

    private List<ConditionEntity> desks;
    private List<ConditionEntity> prices;
    private List<ConditionEntity> attrs;

    public List<ConditionEntity> getAttrs() {
        return attrs;
    }

    public List<ConditionEntity> getDesks() {
        return desks;
    }

    public List<ConditionEntity> getPrices() {
        return prices;
    }

    public void setAttrs(List<ConditionEntity> attrs) {
        this.attrs = attrs;
    }

    public void setDesks(List<ConditionEntity> desks) {
        this.desks = desks;
    }

    public void setPrices(List<ConditionEntity> prices) {
        this.prices = prices;
    }
}
