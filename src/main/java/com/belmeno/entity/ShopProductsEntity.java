/*
 * Describes a page of shop products: a list of product entries plus a total count string. Each
 * entry carries identifiers, names, prices, like and comment counts, photos, tags and activity
 * details. ProductsBean is reused as the product type by ShopLiveShowDetailsEntity,
 * ShopTacaoBaseInfoEntity and TaoCanDetailsBean, so changes to its fields reach all of them. The
 * accessors only read or write the public fields.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class ShopProductsEntity extends BaseBean {
    public List<ProductsBean> products;
    /**
     * A count held as a string with an empty default; it is not derived from products.size() and
     * can differ from it.
     */
    public String totoal_count = "";

    public List<ProductsBean> getProducts() {
        return this.products;
    }

    public String getTotoal_count() {
        return this.totoal_count;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public void setTotoal_count(String totoal_count) {
        this.totoal_count = totoal_count;
    }

    /**
     * Static nested, so code outside this class can create it without a ShopProductsEntity
     * instance.
     */
    public static class ProductsBean extends BaseBean {


        /**
         * Both photo fields and the tags list have no initializer and are null until set. Each
         * TagsEntity.TagsBean in the list must be built with an id and a name, since that class
         * has no no-argument constructor.
         */
        public PhotosBean activityPhoto;
        public PhotosBean photo;
        public List<TagsEntity.TagsBean> tags;
        /**
         * Unlike the other strings here, activityLink has no initializer and stays null until set,
         * so it needs a null check before use.
         */
        public String activityLink;
        public String id = "";
        public String shop_id = "";
        public String desc = "";
        public String name = "";
        public String tag = "";
        /**
         * Both prices are strings. Double.parseDouble("") throws NumberFormatException, so
         * arithmetic on an unset price must guard against the empty default.
         */
        public String sale_price = "";
        public String ori_price = "";
        public String like_num = "";
        public String english_name = "";
        public String zy_tag = "";
        public String publish_time_addr = "";
        /**
         * Starts at "0" rather than empty, so Integer.parseInt(comment_num) yields 0 on a fresh
         * bean. The same call on like_num's empty default throws NumberFormatException.
         */
        public String comment_num = "0";
        public String content = "";

        public String getActivityLink() {
            return this.activityLink;
        }

        public PhotosBean getActivityPhoto() {
            return this.activityPhoto;
        }

        public String getComment_num() {
            return this.comment_num;
        }

        public String getContent() {
            return this.content;
        }

        public String getDesc() {
            return this.desc;
        }

        public String getEnglish_name() {
            return this.english_name;
        }

        public String getId() {
            return this.id;
        }

        public String getLike_num() {
            return this.like_num;
        }

        public String getName() {
            return this.name;
        }

        public String getOri_price() {
            return this.ori_price;
        }

        public PhotosBean getPhoto() {
            return this.photo;
        }

        public String getPublish_time_addr() {
            return this.publish_time_addr;
        }

        public String getSale_price() {
            return this.sale_price;
        }

        public String getShop_id() {
            return this.shop_id;
        }

        public String getTag() {
            return this.tag;
        }

        public List<TagsEntity.TagsBean> getTags() {
            return this.tags;
        }

        public String getZy_tag() {
            return this.zy_tag;
        }

        public void setActivityLink(String activityLink) {
            this.activityLink = activityLink;
        }

        public void setActivityPhoto(PhotosBean activityPhoto) {
            this.activityPhoto = activityPhoto;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEnglish_name(String english_name) {
            this.english_name = english_name;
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

        public void setOri_price(String ori_price) {
            this.ori_price = ori_price;
        }

        public void setPhoto(PhotosBean photo) {
            this.photo = photo;
        }

        public void setPublish_time_addr(String publish_time_addr) {
            this.publish_time_addr = publish_time_addr;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTags(List<TagsEntity.TagsBean> tags) {
            this.tags = tags;
        }

        public void setZy_tag(String zy_tag) {
            this.zy_tag = zy_tag;
        }
    }
}
