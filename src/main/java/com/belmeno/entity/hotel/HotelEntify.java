/*
 * Holds one hotel's detail data as plain fields with a getter and setter each, plus a nested
 * PromotionBean for its activity list. No method computes or checks anything: each getter returns
 * its field and each setter overwrites it. String fields start as the empty string, so reading one
 * that was never set gives "" rather than null. case_num starts at 0, and the list and photo
 * fields start as null. The nested PromotionBean type is also used by HotelHomeListEntity for its
 * promotions list.
 */
package com.belmeno.entity.hotel;

import com.belmeno.entity.PhotosBean;

import app.bean.BaseBean;

import java.util.List;

/**
 * @描述 Hotel 详情
 */
public class HotelEntify extends BaseBean {

    /**
     * Kept as an int, so an unset count reads 0, unlike the string fields below, which read as the
     * empty string.
     */
    private int case_num;
    /**
     * Every string field from here on is initialized to ""; a setter given null replaces that
     * default, so callers can still see null after a set.
     */
    private String hotel_id = "";// hotel_id 酒店ID
    private String hotel_name = "";// hotel_name 酒店名
    private String area_name = "";// area_name 区域名称
    private String star_level = "";// star_level 星级描述
    private String table_count = "";// table_count 桌数
    private String score = "";// score 用户评分
    private String view_num = "";// view_num 查看人数
    private String price = "";// 均价
    /**
     * These flags are stored as strings, not booleans; is_fan appears as an int in
     * HotelHomeListEntity, so the two must be read differently.
     */
    private String is_real = "";// is_real 是否真实
    private String is_fan = "";// is_fan 我是否关注了该门店
    private String is_youhui = "";// is_youhui 是否有活动
    private String star_id = "";
    private String tag_name = "";
    private String addr = "";//地址
    private String desc = "";//描述
    private String phone = "";//联系电话
    private String level = "";
    private String tag = "";
    private String name = "";
    private String min_price = "";
    private String max_table = "";
    private String area = "";
    /**
     * Coordinates are kept as text, so any numeric use needs parsing by the caller, and
     * Double.parseDouble throws on the empty default.
     */
    private String lat = "";
    private String lng = "";
    private String sales_phone = "";
    /**
     * Unlike the string fields, the list and bean fields have no initializer and stay null until
     * set, so callers must check before iterating.
     */
    private List<String> features;
    /**
     * photo and photos are set independently; nothing here keeps the single photo in step with the
     * list.
     */
    private PhotosBean photo;//首张效果图
    private List<PhotosBean> photos;//所有效果图列表
    private List<PromotionBean> promotion;//活动列表

    /**
     * 活动Bean
     */
    public static class PromotionBean extends BaseBean {

        /**
         * Fields of the nested bean have no initializer and read as null until set, unlike the
         * outer class's string fields.
         */
        private String content;
        private String desc;
        private String type;

        public String getContent() {
            return content;
        }

        public String getDesc() {
            return desc;
        }

        public String getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    //Start Getters
    public String getAddr() {
        return addr;
    }

    public String getArea() {
        return area;
    }

    public String getArea_name() {
        return area_name;
    }

    public int getCase_num() {
        return case_num;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getFeatures() {
        // Returns the stored list itself rather than a copy, so a caller that changes it changes
        // this object's state.
        return features;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public String getIs_fan() {
        return is_fan;
    }

    public String getIs_real() {
        return is_real;
    }

    public String getIs_youhui() {
        return is_youhui;
    }

    public String getLat() {
        return lat;
    }

    public String getLevel() {
        return level;
    }

    public String getLng() {
        return lng;
    }

    public String getMax_table() {
        return max_table;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public PhotosBean getPhoto() {
        return photo;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public String getPrice() {
        return price;
    }

    public List<PromotionBean> getPromotion() {
        return promotion;
    }

    public String getSales_phone() {
        return sales_phone;
    }

    public String getScore() {
        return score;
    }

    public String getStar_id() {
        return star_id;
    }

    public String getStar_level() {
        return star_level;
    }

    public String getTable_count() {
        return table_count;
    }

    public String getTag() {
        return tag;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getView_num() {
        return view_num;
    }

    //End Getters

    //Setters
    public void setAddr(String addr) {
        // Each setter stores its argument as given, with no null check or trimming.
        this.addr = addr;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setCase_num(int case_num) {
        this.case_num = case_num;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFeatures(List<String> features) {
        this.features = features;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }

    public void setHotel_name(String hotel_name) {
        this.hotel_name = hotel_name;
    }

    public void setIs_fan(String is_fan) {
        this.is_fan = is_fan;
    }

    public void setIs_real(String is_real) {
        this.is_real = is_real;
    }

    public void setIs_youhui(String is_youhui) {
        this.is_youhui = is_youhui;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMax_table(String max_table) {
        this.max_table = max_table;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(PhotosBean photo) {
        this.photo = photo;
    }

    public void setPhotos(List<PhotosBean> photos) {
        this.photos = photos;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPromotion(List<PromotionBean> promotion) {
        this.promotion = promotion;
    }

    public void setSales_phone(String sales_phone) {
        this.sales_phone = sales_phone;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStar_id(String star_id) {
        this.star_id = star_id;
    }

    public void setStar_level(String star_level) {
        this.star_level = star_level;
    }

    public void setTable_count(String table_count) {
        this.table_count = table_count;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }
}
