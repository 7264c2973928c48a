/*
 * Models one selectable filter option as an id string, a value string and an int selection flag,
 * and can nest child options of the same type through districts, forming a tree.
 */
package com.belmeno.entity.hotel;

import app.bean.BaseBean;

import java.util.List;

/**
 * 筛选条件单条信息
 */
public class ConditionEntity extends BaseBean {
    private String id;
    private String value;
    /**
     * Starts at 0 and the two-argument constructor leaves it there, while new ConditionEntity("3",
     * "x", 1) sets it to 1.
     */
    private int isSelected=0;
    private List<ConditionEntity> districts;

    public List<ConditionEntity> getDistricts() {
        return districts;
    }

    public String getId() {
        return id;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public String getValue() {
        return value;
    }

    public void setDistricts(List<ConditionEntity> districts) {
        this.districts = districts;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * No no-argument constructor is declared, so any code building an instance with new must
     * supply id and value.
     */
    public ConditionEntity(String id, String value) {
        this.id = id;
        this.value = value;

    }

    public ConditionEntity(String id, String value, int isSelected) {
        this.id = id;
        this.value = value;
        this.isSelected=isSelected;
    }
}
