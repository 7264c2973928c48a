/*
 * Holds one shop entry made of a list of promotion records and a block of shop details, each a
 * nested static class with plain getters and setters. BusinessListEntity keeps a list of these, so
 * a page of results is a BusinessListEntity whose shops each carry one BusinessEntify. No method
 * checks or converts anything: values go in through setters and come back unchanged through
 * getters. Both outer fields start null, while the string fields of the shop details start as
 * empty strings.
 */
package com.belmeno.entity.hotel;

import app.bean.BaseBean;

import java.util.List;

public class BusinessEntify extends BaseBean{

    /**
     * The list reference is stored as given by setPromotions and handed back by getPromotions, so
     * the setter's caller and every reader share one list; it stays null until set.
     */
    private List<PromotionsBean> promotions;
    /**
     * Stays null until setShop_info runs, so callers must check it before reading any shop detail.
     */
    private ShopInfoBean shop_info;

    public List<PromotionsBean> getPromotions() {
        return promotions;
    }

    public ShopInfoBean getShop_info() {
        return shop_info;
    }

    public void setPromotions(List<PromotionsBean> promotions) {
        this.promotions = promotions;
    }

    public void setShop_info(ShopInfoBean shop_info) {
        this.shop_info = shop_info;
    }

    /**
     * One promotion held as two free-form strings; both start null, unlike the shop detail
     * strings, which start empty.
     */
    public static class PromotionsBean {
        private String desc;
        private String type;

        public String getDesc() {
            return desc;
        }

        public String getType() {
            return type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Every string field here starts as an empty string, so its getter returns "" rather than null
     * unless a setter has explicitly passed null.
     */
    public static class ShopInfoBean {
        private String shop_id = "";
        private String shop_name = "";
        /**
         * Counts and scores such as this are kept as strings, so sorting or adding them needs
         * parsing by the caller; as text, "10" sorts before "9".
         */
        private String view_num = "";
        private String score = "";
        private String is_discount = "";
        private String distance = "";
        private String photo = "";
        private String tags = "";
        /**
         * The int fields cate_num, is_hui, price and set_num start at 0, so an unset value reads
         * the same as a real zero.
         */
        private int cate_num;
        private String jxal = "";
        private String grade = "";
        private String direct_shop = "";
        private int is_hui;
        private int price;
        private String shop_gift = "";
        private String order_gift = "";
        private String is_vip = "";
        private String area = "";
        private String tag = "";
        private String cat_name = "";
        private String cat_id = "";
        private int set_num;

        public String getArea() {
            return area;
        }

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public int getCate_num() {
            return cate_num;
        }

        public String getDirect_shop() {
            return direct_shop;
        }

        public String getDistance() {
            return distance;
        }

        public String getGrade() {
            return grade;
        }

        public String getIs_discount() {
            return is_discount;
        }

        public int getIs_hui() {
            return is_hui;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getJxal() {
            return jxal;
        }

        public String getOrder_gift() {
            return order_gift;
        }

        public String getPhoto() {
            return photo;
        }

        public int getPrice() {
            return price;
        }

        public String getScore() {
            return score;
        }

        public int getSet_num() {
            return set_num;
        }

        public String getShop_gift() {
            return shop_gift;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getTag() {
            return tag;
        }

        public String getTags() {
            return tags;
        }

        public String getView_num() {
            return view_num;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public void setCate_num(int cate_num) {
            this.cate_num = cate_num;
        }

        public void setDirect_shop(String direct_shop) {
            this.direct_shop = direct_shop;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setIs_discount(String is_discount) {
            this.is_discount = is_discount;
        }

        public void setIs_hui(int is_hui) {
            this.is_hui = is_hui;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public void setJxal(String jxal) {
            this.jxal = jxal;
        }

        public void setOrder_gift(String order_gift) {
            this.order_gift = order_gift;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSet_num(int set_num) {
            this.set_num = set_num;
        }

        public void setShop_gift(String shop_gift) {
            this.shop_gift = shop_gift;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setView_num(String view_num) {
            this.view_num = view_num;
        }
    }
}
