/*
 * Carries a hotel detail page: the hotel's HotelHomeListEntity, viewing details and questions
 * (both LiveShowDetailsBean lists), two case lists, recommended hotels, products and a total
 * count. Fields are only stored and returned, with no logic between them.
 */
package com.belmeno.entity.hotel;

import com.belmeno.entity.DirectCaseListEntity;
import com.belmeno.entity.LiveShowDetailsBean;
import com.belmeno.entity.ShopProductsEntity;

import app.bean.BaseBean;

import java.util.List;

/**
 * 新版酒店详情实体类
 */
public class HotelHomeNewEntity extends BaseBean {

    /**
     * Basic hotel data sits two levels down: getHotel().getHotel_info() gives the HotelEntify, and
     * either step may be null.
     */
    private HotelHomeListEntity hotel;
    /**
     * HotelHomeListEntity also has a details list; the two are separate fields and nothing copies
     * one into the other.
     */
    private List<LiveShowDetailsBean> details;// 看店内容
    private List<LiveShowDetailsBean> questions;
    /**
     * cases and hotel_cases share an element type but are independent lists, each null until set.
     */
    private List<DirectCaseListEntity.CasesBean> cases;
    private List<DirectCaseListEntity.CasesBean> hotel_cases;
    /**
     * An int here, whereas HotelListEntity and HotelHotListEntity keep total_count as a String.
     */
    private int total_count;
    private List<HotelHomeListEntity> hotel_recommend;
    private List<ShopProductsEntity.ProductsBean> products;


    //<editor-fold desc="Getter&Setter">
    public List<DirectCaseListEntity.CasesBean> getCases() {
        return cases;
    }

    public List<LiveShowDetailsBean> getDetails() {
        return details;
    }

    public HotelHomeListEntity getHotel() {
        return hotel;
    }

    public List<DirectCaseListEntity.CasesBean> getHotel_cases() {
        return hotel_cases;
    }

    public List<HotelHomeListEntity> getHotel_recommend() {
        return hotel_recommend;
    }

    public List<ShopProductsEntity.ProductsBean> getProducts() {
        return products;
    }

    public List<LiveShowDetailsBean> getQuestions() {
        return questions;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setCases(List<DirectCaseListEntity.CasesBean> cases) {
        this.cases = cases;
    }

    public void setDetails(List<LiveShowDetailsBean> details) {
        this.details = details;
    }

    public void setHotel(HotelHomeListEntity hotel) {
        this.hotel = hotel;
    }

    public void setHotel_cases(List<DirectCaseListEntity.CasesBean> hotel_cases) {
        this.hotel_cases = hotel_cases;
    }

    public void setHotel_recommend(List<HotelHomeListEntity> hotel_recommend) {
        this.hotel_recommend = hotel_recommend;
    }

    public void setProducts(List<ShopProductsEntity.ProductsBean> products) {
        this.products = products;
    }

    public void setQuestions(List<LiveShowDetailsBean> questions) {
        this.questions = questions;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
    //</editor-fold>
}
