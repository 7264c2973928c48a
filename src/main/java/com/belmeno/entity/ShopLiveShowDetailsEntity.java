/*
 * Holds the shop detail data behind a live show listing: the shop's address, coupons, promotions,
 * intro text, a count and list of live detail entries, recommended products and a nested tips
 * wrapper. Every field is public and also has a plain getter and setter that read or write it with
 * no checks, so callers may use either route. String fields start as empty strings, while lists
 * and nested objects start as null, so readers must null-check those before iterating.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class ShopLiveShowDetailsEntity extends BaseBean {

    public AddressBean address;
    public List<CouponsBean> coupons;
    public String intro = "";
    /**
     * Kept as a string, not a number. The empty default makes Integer.parseInt throw
     * NumberFormatException, so a caller that wants a count must handle that case.
     */
    public String live_detail_count = "";
    public List<LiveShowDetailsBean> live_details;
    public List<PromotionsBean> promotions;
    /**
     * Reuses ShopProductsEntity.ProductsBean, so recommended items here share that type's field
     * defaults, such as comment_num starting at "0".
     */
    public List<ShopProductsEntity.ProductsBean> recoms;
    public ShopBaseInfoEntity.ShopInfoBean shop_info;
    /**
     * Tips are reached through two levels: getTips() returns the TipsList wrapper, and its own
     * getTips() returns the list. A title is read as tips.getTips().get(i).getTitle(), with a null
     * check at both the wrapper and the list.
     */
    public TipsList tips;

    public AddressBean getAddress() {
        return address;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public String getIntro() {
        return intro;
    }

    public String getLive_detail_count() {
        return live_detail_count;
    }

    public List<LiveShowDetailsBean> getLive_details() {
        return live_details;
    }

    public List<PromotionsBean> getPromotions() {
        return promotions;
    }

    public List<ShopProductsEntity.ProductsBean> getRecoms() {
        return recoms;
    }

    public ShopBaseInfoEntity.ShopInfoBean getShop_info() {
        return shop_info;
    }

    public TipsList getTips() {
        return tips;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLive_detail_count(String live_detail_count) {
        this.live_detail_count = live_detail_count;
    }

    public void setLive_details(List<LiveShowDetailsBean> live_details) {
        this.live_details = live_details;
    }

    public void setPromotions(List<PromotionsBean> promotions) {
        this.promotions = promotions;
    }

    public void setRecoms(List<ShopProductsEntity.ProductsBean> recoms) {
        this.recoms = recoms;
    }

    public void setShop_info(ShopBaseInfoEntity.ShopInfoBean shop_info) {
        this.shop_info = shop_info;
    }

    public void setTips(TipsList tips) {
        this.tips = tips;
    }


    /**
     * Static nested, so it can be built without an outer instance; ShopTacaoBaseInfoEntity also
     * uses this type for its promotions list.
     */
    public static class PromotionsBean {


        public String id = "";
        public String type = "";
        public String desc = "";


        public String getDesc() {
            return this.desc;
        }

        public String getId() {
            return this.id;
        }

        public String getType() {
            return this.type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }


        public void setId(String id) {
            this.id = id;
        }


        public void setType(String type) {
            this.type = type;
        }
    }

    public static class AddressBean extends BaseBean {
        /**
         * Coordinates are kept as strings; Double.parseDouble throws NumberFormatException on the
         * empty default.
         */
        public String lat = "";
        public String lng = "";
        public String addr = "";

        public String getAddr() {
            return this.addr;
        }

        public String getLat() {
            return this.lat;
        }

        public String getLng() {
            return this.lng;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

    }

    /**
     * Inner (non-static) class, as is TipsList below: creating either with new needs an enclosing
     * ShopLiveShowDetailsEntity instance, unlike the static nested beans above.
     */
    public class Tips {
        public String title = "";

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


    }

    public class TipsList {
        public List<Tips> tips;

        public List<Tips> getTips() {
            return this.tips;
        }

        public void setTips(List<Tips> tips) {
            this.tips = tips;
        }

    }
}
