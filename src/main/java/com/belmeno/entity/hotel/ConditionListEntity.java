/*
 * Gathers the filter options for a list screen. Area choices come through ConditionAreaListEntity,
 * sort choices as a flat ConditionEntity list, and further option groups through
 * ConditionSmartListEntity. ConditionsSingleEntity wraps one of these under conditions, and every
 * field is null until set.
 */
package com.belmeno.entity.hotel;

import app.bean.BaseBean;

import java.util.List;

/**
 * 筛选条件列表
 */
public class ConditionListEntity extends BaseBean {

    private ConditionAreaListEntity business_area;
    private List<ConditionEntity> orderby;
    private ConditionSmartListEntity smart_query;

    public ConditionAreaListEntity getBusiness_area() {
        return business_area;
    }

    public List<ConditionEntity> getOrderby() {
        return orderby;
    }

    public ConditionSmartListEntity getSmart_query() {
        return smart_query;
    }

    public void setBusiness_area(ConditionAreaListEntity business_area) {
        this.business_area = business_area;
    }

    public void setOrderby(List<ConditionEntity> orderby) {
        this.orderby = orderby;
    }

    public void setSmart_query(ConditionSmartListEntity smart_query) {
        this.smart_query = smart_query;
    }

}
