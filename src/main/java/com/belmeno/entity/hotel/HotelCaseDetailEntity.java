/*
 * Bundles a case detail page from the case itself, the hotel it belongs to, share data and a list
 * of other cases, all held as references that start null.
 */
package com.belmeno.entity.hotel;

import com.belmeno.entity.ShareBean;

import app.bean.BaseBean;

import java.util.List;

/**
 * 酒店案例详情公共该实体类
 */
public class HotelCaseDetailEntity extends BaseBean {

    private HotelCaseEntity case_info;
    private HotelEntify hotel_info;
    private ShareBean share;

    /**
     * Reuses HotelCaseEntity for the related cases, so each entry carries the same fields as
     * case_info, photos included.
     */
    private List<HotelCaseEntity> other_cases;


    public HotelCaseEntity getCase_info() {
        return case_info;
    }

    public HotelEntify getHotel_info() {
        return hotel_info;
    }

    public List<HotelCaseEntity> getOther_cases() {
        return other_cases;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setCase_info(HotelCaseEntity case_info) {
        this.case_info = case_info;
    }

    public void setHotel_info(HotelEntify hotel_info) {
        this.hotel_info = hotel_info;
    }

    public void setOther_cases(List<HotelCaseEntity> other_cases) {
        this.other_cases = other_cases;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

}
