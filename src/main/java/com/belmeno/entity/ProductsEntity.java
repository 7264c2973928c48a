/*
 * Holds a product detail page: the product's core fields as a ShopProductsEntity.ProductsBean, a
 * comment count string, photo and video lists, a single video, and an isLast flag. Only
 * comment_num and isLast have defaults.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class ProductsEntity extends BaseBean {

    private ShopProductsEntity.ProductsBean product_info;
    /**
     * Defaults to "0" rather than "", so an unset count already displays as zero.
     */
    private String comment_num = "0";

    private List<PhotosBean> photos;
    /**
     * Both a single video and a videos list are kept. The class does not relate them, so either,
     * both or neither may be set.
     */
    private VideoBean video;
    private List<VideoBean> videos;

    /**
     * Bean accessors for this field are isLast()/setLast(), so tools that derive property names
     * see it as "last", not "isLast".
     */
    private  boolean isLast = false;

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotosBean> photos) {
        this.photos = photos;
    }

    public ShopProductsEntity.ProductsBean getProduct_info() {
        return product_info;
    }

    public void setProduct_info(ShopProductsEntity.ProductsBean product_info) {
        this.product_info = product_info;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }
}
