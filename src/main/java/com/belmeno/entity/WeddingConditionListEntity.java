/*
 * Groups four filter-condition lists of ConditionEntity into one BaseBean: area, sort order, price
 * and shop type. Each list is exposed through a getter and a setter.
 */
package com.belmeno.entity;

import com.belmeno.entity.hotel.ConditionEntity;

import app.bean.BaseBean;

import java.util.List;

public class WeddingConditionListEntity extends BaseBean {
    /**
     * The lists start null. Setters store the passed list itself rather than a copy, so later
     * changes made to that list on either side are visible here.
     */
    private List<ConditionEntity> area;//区域的筛选条件
    private List<ConditionEntity> orderby;//排序的筛选条件
    private List<ConditionEntity> prices;//价格的筛选条件
    private List<ConditionEntity> shop_type;//商家类型的筛选条件

    public List<ConditionEntity> getArea() {
        return area;
    }

    public List<ConditionEntity> getOrderby() {
        return orderby;
    }

    public List<ConditionEntity> getPrices() {
        return prices;
    }

    public List<ConditionEntity> getShop_type() {
        return shop_type;
    }

    public void setArea(List<ConditionEntity> area) {
        this.area = area;
    }

    public void setOrderby(List<ConditionEntity> orderby) {
        this.orderby = orderby;
    }

    public void setPrices(List<ConditionEntity> prices) {
        this.prices = prices;
    }

    public void setShop_type(List<ConditionEntity> shop_type) {
        this.shop_type = shop_type;
    }
}
