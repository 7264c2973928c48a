/*
 * Groups recommendations returned together: an optional ad, hotel and shop lists, share data and a
 * total count string. Lists and nested objects stay null until set, and total_count starts empty.
 */
package com.belmeno.entity;

import com.belmeno.entity.hotel.HotelEntify;

import app.bean.BaseBean;

import java.util.List;

public class ShopRecommendForSendSuccessEntity extends BaseBean {
    public ADBean ad;
    public List<HotelEntify> hotels;
    public ShareBean share;
    public List<ShopBaseInfoEntity> shops;
    /**
     * Not computed from shops or hotels; it holds whatever value is set.
     */
    public String total_count = "";

    public ADBean getAd() {
        return this.ad;
    }

    public List<HotelEntify> getHotels() {
        return this.hotels;
    }

    public ShareBean getShare() {
        return this.share;
    }

    public List<ShopBaseInfoEntity> getShops() {
        return this.shops;
    }

    public String getTotal_count() {
        return this.total_count;
    }

    public void setAd(ADBean ad) {
        this.ad = ad;
    }


    public void setHotels(List<HotelEntify> hotels) {
        this.hotels = hotels;
    }


    public void setShare(ShareBean share) {
        this.share = share;
    }


    public void setShops(List<ShopBaseInfoEntity> shops) {
        this.shops = shops;
    }


    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }


    /**
     * Inner (non-static) class, so new ADBean needs an enclosing ShopRecommendForSendSuccessEntity
     * instance. Its three strings have no initializer and start null, unlike the empty-string
     * defaults used elsewhere in this package.
     */
    public class ADBean extends BaseBean {
        public String icon;
        public String link;
        public String title;

        public String getIcon() {
            return this.icon;
        }

        public String getLink() {
            return this.link;
        }

        public String getTitle() {
            return this.title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
