/*
 * Carries a list of article beans, a total count and a cate menu entity, and is Serializable so
 * instances can be written with Java serialization.
 */
package com.belmeno.entity;

import com.belmeno.entity.hotel.HotelMenuEntity;

import app.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ArticleNewBean extends BaseBean implements Serializable {
    private List<NotifyLexiRecommendEntity.DetailsBean.ArticleBean> articles;
    /**
     * The count is kept as a string, defaulting to empty, and is not parsed to a number here.
     */
    private String total_count="";

    public List<NotifyLexiRecommendEntity.DetailsBean.ArticleBean> getArticles() {
        return articles;
    }

    public HotelMenuEntity getCate() {
        return cate;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setArticles(List<NotifyLexiRecommendEntity.DetailsBean.ArticleBean> articles) {
        this.articles = articles;
    }

    public void setCate(HotelMenuEntity cate) {
        this.cate = cate;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    /**
     * Declared after its accessors; it starts null, so getCate returns null until setCate runs.
     */
    private HotelMenuEntity cate;
}
