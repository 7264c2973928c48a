/*
 * Larger detail response for a case: a product, three separate AdsBean slots, pilot info, share,
 * shop info, case info, favourite state, coupons, one comment and a photo list. It shares share,
 * shop_info and case_info with DirectCaseDetailEntity but holds a VideoBean list instead of areas.
 * Every field except is_favorite starts null, and none is checked.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class DirectCaseDetailsEntity extends BaseBean {

    private ShopProductsEntity.ProductsBean product;
    /**
     * kepianAdv, zixunAdv and arrivalAdv are three independent ads of the same type; each can be
     * null on its own.
     */
    private AdsBean kepianAdv;
    private PilotInfoBean pilot_info;
    private ShareBean share;
    private AdsBean zixunAdv;
    private ShopBaseInfoEntity.ShopInfoBean shop_info;
    private AdsBean arrivalAdv;
    private DirectCaseListEntity.CasesBean case_info;
    private String is_favorite="";// 收藏情况 "0"：未收藏 "1"：已收藏
    /**
     * Null until set, so an absent coupon list is distinct from an empty one.
     */
    private List<CouponsBean> coupons;

    public AdsBean getArrivalAdv() {
        return arrivalAdv;
    }

    public DirectCaseListEntity.CasesBean getCase_info() {
        return case_info;
    }

    //评论
    private CommentsBean comment;

    public CommentsBean getComment() {
        return comment;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    public AdsBean getKepianAdv() {
        return kepianAdv;
    }

    public List<VideoBean> getPhotos() {
        return photos;
    }

    public PilotInfoBean getPilot_info() {
        return pilot_info;
    }

    public ShopProductsEntity.ProductsBean getProduct() {
        return product;
    }

    public ShareBean getShare() {
        return share;
    }

    public ShopBaseInfoEntity.ShopInfoBean getShop_info() {
        return shop_info;
    }

    public AdsBean getZixunAdv() {
        return zixunAdv;
    }

    public void setArrivalAdv(AdsBean arrivalAdv) {
        this.arrivalAdv = arrivalAdv;
    }

    public void setCase_info(DirectCaseListEntity.CasesBean case_info) {
        this.case_info = case_info;
    }

    public void setComment(CommentsBean comment) {
        this.comment = comment;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setKepianAdv(AdsBean kepianAdv) {
        this.kepianAdv = kepianAdv;
    }

    public void setPhotos(List<VideoBean> photos) {
        this.photos = photos;
    }

    public void setPilot_info(PilotInfoBean pilot_info) {
        this.pilot_info = pilot_info;
    }

    public void setProduct(ShopProductsEntity.ProductsBean product) {
        this.product = product;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setShop_info(ShopBaseInfoEntity.ShopInfoBean shop_info) {
        this.shop_info = shop_info;
    }

    public void setZixunAdv(AdsBean zixunAdv) {
        this.zixunAdv = zixunAdv;
    }

    /**
     * Declared last and typed VideoBean rather than PhotosBean; getPhotos returns null until
     * setPhotos is called.
     */
    private List<VideoBean> photos;
}
