/*
 * Carries the header data of a hotel detail screen: identity, phone numbers, area strings, an
 * address object, lng/lat strings, prices, counts, a lead photo, a photo list and feature strings.
 * HotelDetailSingleHeaderEntity holds it and exposes it via getHotel. Values flow in through
 * setters and out through getters with no checking. Strings start empty, object and list fields
 * start null, and the int counters start at 0.
 */
package com.belmeno.entity.hotel;

import com.belmeno.entity.PhotosBean;
import com.belmeno.entity.ShopLiveShowDetailsEntity;

import app.bean.BaseBean;

import java.util.List;

public class HotelDetailHeaderEntity extends BaseBean {

    private String area_name = "";
    private String area = "";
    private String phone = "";
    private String sale_face = "";
    private String is_favorite = "";
    private String level = "";
    private String tag = "";
    private String zhibo_id = "";
    private String logo = "";
    private String sales_phone = "";
    /**
     * Reuses the address type nested in ShopLiveShowDetailsEntity; it starts null, so reading it
     * needs a null check.
     */
    private ShopLiveShowDetailsEntity.AddressBean address;
    /**
     * These four counters are ints starting at 0, so a screen showing them cannot tell an unset
     * count from a real zero.
     */
    private int hall_num;
    private int menu_num;
    private int youhuis_num;
    private int comment_num;
    private String hotel_id = "";
    private String name = "";
    /**
     * min_price and max_table are strings, so comparing or sorting by them needs parsing; as text,
     * "80" sorts after "500".
     */
    private String min_price = "";
    private String max_table = "";
    /**
     * view_num and yuyues are counts kept as strings, unlike the int counters above.
     */
    private String view_num = "";
    private String yuyues = "";
    private PhotosBean photo;
    private String desc = "";
    /**
     * The coordinates start as empty strings, and Double.parseDouble throws NumberFormatException
     * on an empty string, so check them before converting.
     */
    private String lng = "";
    private String lat = "";
    /**
     * An int defaulting to 0, unlike the string-typed fields around it.
     */
    private int discount;
    /**
     * photos and features start null, and their getters return the stored list itself, so edits by
     * a reader change this object's state.
     */
    private List<PhotosBean> photos;
    private List<String> features;

    public ShopLiveShowDetailsEntity.AddressBean getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getArea_name() {
        return area_name;
    }

    public int getComment_num() {
        return comment_num;
    }

    public String getDesc() {
        return desc;
    }

    public int getDiscount() {
        return discount;
    }

    public List<String> getFeatures() {
        return features;
    }

    public int getHall_num() {
        return hall_num;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public String getIs_favorite() {
        return is_favorite;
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

    public String getLogo() {
        return logo;
    }

    public String getMax_table() {
        return max_table;
    }

    public int getMenu_num() {
        return menu_num;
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

    public String getSale_face() {
        return sale_face;
    }

    public String getSales_phone() {
        return sales_phone;
    }

    public String getTag() {
        return tag;
    }

    public String getView_num() {
        return view_num;
    }

    public int getYouhuis_num() {
        return youhuis_num;
    }

    public String getYuyues() {
        return yuyues;
    }

    public String getZhibo_id() {
        return zhibo_id;
    }

    public void setAddress(ShopLiveShowDetailsEntity.AddressBean address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setFeatures(List<String> features) {
        this.features = features;
    }

    public void setHall_num(int hall_num) {
        this.hall_num = hall_num;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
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

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMax_table(String max_table) {
        this.max_table = max_table;
    }

    public void setMenu_num(int menu_num) {
        this.menu_num = menu_num;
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

    public void setSale_face(String sale_face) {
        this.sale_face = sale_face;
    }

    public void setSales_phone(String sales_phone) {
        this.sales_phone = sales_phone;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public void setYouhuis_num(int youhuis_num) {
        this.youhuis_num = youhuis_num;
    }

    public void setYuyues(String yuyues) {
        this.yuyues = yuyues;
    }

    public void setZhibo_id(String zhibo_id) {
        this.zhibo_id = zhibo_id;
    }


}
