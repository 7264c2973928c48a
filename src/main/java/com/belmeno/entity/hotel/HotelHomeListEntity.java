/*
 * Groups what a hotel's home listing shows: the HotelEntify detail, its current activity, share
 * content, coupons, cases, limited-time tips, tops, promotions and viewing details, plus a few
 * counts and int flags. It is also the element type of the hotel lists in HotelListEntity,
 * HotelHotListEntity, HotelListBannerEntity and HotelHomeNewEntity. Accessors only read and write
 * fields, and all object and list fields start null.
 */
package com.belmeno.entity.hotel;

import com.belmeno.entity.CouponsBean;
import com.belmeno.entity.LiveShowDetailsBean;
import com.belmeno.entity.ShareBean;
import com.belmeno.entity.ShopLiveShowDetailsEntity;
import com.belmeno.entity.ShopTopBean;

import app.bean.BaseBean;

import java.util.List;

/**
 * @描述 HotelHomeListEntity
 */

public class HotelHomeListEntity extends BaseBean {

    private HotelActivityEntity activity;//当前hotel活动
    /**
     * Hotel details are nested rather than flattened, so name, address and similar values are
     * reached through getHotel_info(), which may return null.
     */
    private HotelEntify hotel_info;
    private ShareBean share;// share 当前门店分享内容
    private List<CouponsBean> coupons;
    /**
     * Held separately from hotel_info's own case_num; nothing here keeps the two equal.
     */
    private int case_num;//货真价实数量
    private List<HotelCaseEntity> cases;
    private List<ShopLiveShowDetailsEntity.Tips> tips;//限时特惠
    private List<ShopTopBean> tops;
    private List<HotelEntify.PromotionBean> promotions;//限时看店优惠活动
    /**
     * An int here while HotelEntify.is_fan is a String, so code reading both must handle each
     * type.
     */
    private int is_fan;//是否关注了该门店
    private List<LiveShowDetailsBean> details;//看店内容
    /**
     * A stored count that nothing here computes from details.size().
     */
    private int detail_num;
    /**
     * These int flags read 0 when never set.
     */
    private int is_gift;//是否有赠送礼品
    private int is_promo;//是否有限时看店优惠活动

    //<editor-fold desc="Getters&Setters">
    public HotelActivityEntity getActivity() {
        return activity;
    }

    public int getCase_num() {
        return case_num;
    }

    public List<HotelCaseEntity> getCases() {
        return cases;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public int getDetail_num() {
        return detail_num;
    }

    public List<LiveShowDetailsBean> getDetails() {
        return details;
    }

    public HotelEntify getHotel_info() {
        return hotel_info;
    }

    public int getIs_fan() {
        return is_fan;
    }

    public int getIs_gift() {
        return is_gift;
    }

    public int getIs_promo() {
        return is_promo;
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

    public void setActivity(HotelActivityEntity activity) {
        this.activity = activity;
    }

    public void setCase_num(int case_num) {
        this.case_num = case_num;
    }

    public void setCases(List<HotelCaseEntity> cases) {
        this.cases = cases;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    public void setDetail_num(int detail_num) {
        this.detail_num = detail_num;
    }

    public void setDetails(List<LiveShowDetailsBean> details) {
        this.details = details;
    }

    public void setHotel_info(HotelEntify hotel_info) {
        this.hotel_info = hotel_info;
    }

    public void setIs_fan(int is_fan) {
        this.is_fan = is_fan;
    }

    public void setIs_gift(int is_gift) {
        this.is_gift = is_gift;
    }

    public void setIs_promo(int is_promo) {
        this.is_promo = is_promo;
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
    //</editor-fold>
}
