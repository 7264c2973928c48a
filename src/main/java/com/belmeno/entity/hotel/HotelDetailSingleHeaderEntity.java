/*
 * Wraps the hotel header for a detail screen together with share data, tips, top entries and
 * promotions, reusing types from ShopLiveShowDetailsEntity, ShopTopBean and HotelEntify. All
 * fields start null and are stored and returned unchanged.
 */
package com.belmeno.entity.hotel;

import com.belmeno.entity.ShareBean;
import com.belmeno.entity.ShopLiveShowDetailsEntity;
import com.belmeno.entity.ShopTopBean;

import app.bean.BaseBean;

import java.util.List;

/**
 * 单挑信息框模块
 */
public class HotelDetailSingleHeaderEntity extends BaseBean {
    /**
     * Stored in hotel_info but read and written through getHotel and setHotel, so the property
     * name seen through the accessors differs from the field name.
     */
    private HotelDetailHeaderEntity hotel_info;
    private ShareBean share;
    private List<ShopLiveShowDetailsEntity.Tips> tips;
    private List<ShopTopBean> tops;
    /**
     * Promotions use HotelEntify.PromotionBean, a different type from
     * BusinessEntify.PromotionsBean in this package, so lists of the two cannot be swapped for
     * each other.
     */
    private List<HotelEntify.PromotionBean> promotions;

    public HotelDetailHeaderEntity getHotel() {
        return hotel_info;
    }

    public List<HotelEntify.PromotionBean> getPromotions() {
        return promotions;
    }

    public ShareBean getShare() {
        return share;
    }

    public List<ShopLiveShowDetailsEntity.Tips> getTips() {
        return tips;
    }

    public List<ShopTopBean> getTops() {
        return tops;
    }

    public void setHotel(HotelDetailHeaderEntity hotel) {
        this.hotel_info = hotel;
    }

    public void setPromotions(List<HotelEntify.PromotionBean> promotions) {
        this.promotions = promotions;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setTips(List<ShopLiveShowDetailsEntity.Tips> tips) {
        this.tips = tips;
    }

    public void setTops(List<ShopTopBean> tops) {
        this.tops = tops;
    }

}
