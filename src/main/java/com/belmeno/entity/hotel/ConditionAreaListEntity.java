/*
 * Holds two lists of ConditionEntity, one for areas and one for business districts, and
 * ConditionListEntity reaches it through business_area. Both lists are null until their setters
 * run.
 */
package com.belmeno.entity.hotel;

import app.bean.BaseBean;

import java.util.List;

/**
 * 区县列表
 */
public class ConditionAreaListEntity extends BaseBean {

    private List<ConditionEntity> area;
    private List<ConditionEntity> business_district;

    public List<ConditionEntity> getArea() {
        return area;
    }

    public List<ConditionEntity> getBusiness_district() {
        return business_district;
    }

    public void setArea(List<ConditionEntity> area) {
        this.area = area;
    }

    public void setBusiness_district(List<ConditionEntity> business_district) {
        this.business_district = business_district;
    }


}
