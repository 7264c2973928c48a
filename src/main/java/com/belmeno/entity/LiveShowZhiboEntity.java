/*
 * Extends BaseBean with a list of details plus products and topics lists. It reuses the nested
 * types ShopProductsEntity.ProductsBean and LiveShowMainHomeHeaderEntity.TopicsBean, so a change
 * to either of those classes changes this shape as well.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class LiveShowZhiboEntity extends BaseBean {
    /**
     * A string with no default, so it reads as null, not as empty, until it is set.
     */
    private String total_count;
    private List<LiveShowDetailsBean> details;
    private List<ShopProductsEntity.ProductsBean> products;
    private List<LiveShowMainHomeHeaderEntity.TopicsBean> topics;

    public List<LiveShowDetailsBean> getDetails() {
        return details;
    }

    public List<ShopProductsEntity.ProductsBean> getProducts() {
        return products;
    }

    public List<LiveShowMainHomeHeaderEntity.TopicsBean> getTopics() {
        return topics;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setDetails(List<LiveShowDetailsBean> details) {
        this.details = details;
    }

    public void setProducts(List<ShopProductsEntity.ProductsBean> products) {
        this.products = products;
    }

    public void setTopics(List<LiveShowMainHomeHeaderEntity.TopicsBean> topics) {
        this.topics = topics;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }
}
