/*
 * Wraps a detail response as an int error_code beside a DataBean. The DataBean holds description
 * text, a notice, a photo list, a prompt photo and recommended products. The class does not extend
 * BaseBean, so the error code and data sit directly on it.
 */
package com.belmeno.entity;

import java.util.List;

/**
 * 套餐详情实体类
 */
public class TaoCanDetailsBean {
    public DataBean data;
    /**
     * An int, so it reads 0 on a fresh instance rather than null.
     */
    public int error_code;

    public DataBean getData() {
        return this.data;
    }

    public int getError_code() {
        return this.error_code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public static class DataBean {
        public String desc = "";
        /**
         * notice has no initializer and is null until set, while desc starts empty. photos,
         * prompt_photo and recoms are also null until set.
         */
        public String notice;
        public List<PhotosBean> photos;
        public PhotosBean prompt_photo;
        public List<ShopProductsEntity.ProductsBean> recoms;

        public String getDesc() {
            return this.desc;
        }

        public String getNotice() {
            return this.notice;
        }

        public List<PhotosBean> getPhotos() {
            return this.photos;
        }

        public PhotosBean getPrompt_photo() {
            return this.prompt_photo;
        }

        public List<ShopProductsEntity.ProductsBean> getRecoms() {
            return this.recoms;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setPhotos(List<PhotosBean> photos) {
            this.photos = photos;
        }

        public void setPrompt_photo(PhotosBean prompt_photo) {
            this.prompt_photo = prompt_photo;
        }

        public void setRecoms(List<ShopProductsEntity.ProductsBean> recoms) {
            this.recoms = recoms;
        }

    }
}
