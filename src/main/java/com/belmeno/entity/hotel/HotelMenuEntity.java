/*
 * Holds one hotel menu: id, title, price, market price, text content, two images and two set-menu
 * item lists. Each accessor only reads or writes its field.
 */
package com.belmeno.entity.hotel;

import com.belmeno.entity.CaseInfo;

import app.bean.BaseBean;

import java.util.List;

/**
 * @描述 酒店菜单
 */

public class HotelMenuEntity extends BaseBean {

    private String menu_id = "";//菜单ID
    private String title = "";//标题
    /**
     * Both prices are strings defaulting to ""; nothing here compares price with market_price or
     * checks that they parse.
     */
    private String price = "";
    private String market_price = "";//市场价格
    private String content = "";
    /**
     * Images use CaseInfo.PhotoBean, unlike the PhotosBean used by the hotel and hall classes, so
     * image code cannot treat them as the same type.
     */
    private CaseInfo.PhotoBean photo;//效果图
    private CaseInfo.PhotoBean banner;//宣传图
    /**
     * Each set is a plain list of strings, null until set; the two lists are independent.
     */
    private List<String> set_a;//A套餐
    private List<String> set_b;//B套餐

    //<editor-fold desc="Getter&Setter">
    public CaseInfo.PhotoBean getBanner() {
        return banner;
    }

    public String getContent() {
        return content;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getMenu_id() {
        return menu_id;
    }

    public CaseInfo.PhotoBean getPhoto() {
        return photo;
    }

    public String getPrice() {
        return price;
    }

    public List<String> getSet_a() {
        return set_a;
    }

    public List<String> getSet_b() {
        return set_b;
    }

    public String getTitle() {
        return title;
    }

    public void setBanner(CaseInfo.PhotoBean banner) {
        this.banner = banner;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public void setPhoto(CaseInfo.PhotoBean photo) {
        this.photo = photo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSet_a(List<String> set_a) {
        this.set_a = set_a;
    }

    public void setSet_b(List<String> set_b) {
        this.set_b = set_b;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    //</editor-fold>
}
