/*
 * Holds one page of cases as a list of HotelCaseEntity plus a total count string; the count starts
 * empty, and the list stays null until setCases runs.
 */
package com.belmeno.entity.hotel;

import app.bean.BaseBean;

import java.util.List;

/**
 * 酒店案例列表
 */
public class HotelCaseListEntity extends BaseBean {
    private String total_count = "";
    private List<HotelCaseEntity> cases;

    public List<HotelCaseEntity> getCases() {
        return cases;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setCases(List<HotelCaseEntity> cases) {
        this.cases = cases;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }
}
