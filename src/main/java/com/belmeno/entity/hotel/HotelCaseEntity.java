/*
 * Describes one case with an id, title, text, shop name, like count and a name, plus one lead
 * photo and a photo list, both of type PhotosBean. The same type serves as the detailed case in
 * HotelCaseDetailEntity and as the entries of HotelCaseListEntity and of other_cases.
 */
package com.belmeno.entity.hotel;

import com.belmeno.entity.PhotosBean;

import app.bean.BaseBean;

import java.util.List;

/**
 * 酒店案例信息类
 */
public class HotelCaseEntity extends BaseBean {
    private String id;
    private String title;
    private String desc;
    private String shop_name;
    /**
     * The like count is a string, so changing it locally means parsing it, adding to it and
     * writing it back through setLike_num.
     */
    private String like_num;
    /**
     * photo and photos are set independently, and nothing keeps the lead photo inside the list.
     */
    private PhotosBean photo;
    private List<PhotosBean> photos;
    private String name;

    public String getId() {
        return id;
    }

    public String getLike_num() {
        return like_num;
    }

    public String getName() {
        return name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public PhotosBean getPhoto() {
        return photo;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPhoto(PhotosBean photo) {
        this.photo = photo;
    }

    public void setPhotos(List<PhotosBean> photos) {
        this.photos = photos;
    }
}
