/*
 * Bundles one product with its shop, coupons, promotions and share data. It reuses
 * ShopProductsEntity.ProductsBean, ShopLiveShowDetailsEntity.PromotionsBean and
 * ShopBaseInfoEntity.ShopInfoBean rather than defining its own nested types.
 */
package com.belmeno.entity;

import java.util.List;

/**
 * Unlike most entities here, it does not extend BaseBean. Every field starts null, so each getter
 * can return null on a fresh instance.
 */
public class ShopTacaoBaseInfoEntity {
    public List<CouponsBean> coupons;
    public ShopProductsEntity.ProductsBean product_info;
    public List<ShopLiveShowDetailsEntity.PromotionsBean> promotions;
    public ShareBean share;
    public ShopBaseInfoEntity.ShopInfoBean shop_info;

    public List<CouponsBean> getCoupons() {
        return this.coupons;
    }

    public ShopProductsEntity.ProductsBean getProduct_info() {
        return this.product_info;
    }

    public List<ShopLiveShowDetailsEntity.PromotionsBean> getPromotions() {
        return this.promotions;
    }

    public ShareBean getShare() {
        return this.share;
    }

    public ShopBaseInfoEntity.ShopInfoBean getShop_info() {
        return this.shop_info;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    public void setProduct_info(ShopProductsEntity.ProductsBean product_info) {
        this.product_info = product_info;
    }

    public void setPromotions(List<ShopLiveShowDetailsEntity.PromotionsBean> promotions) {
        this.promotions = promotions;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setShop_info(ShopBaseInfoEntity.ShopInfoBean shop_info) {
        this.shop_info = shop_info;
    }
}
