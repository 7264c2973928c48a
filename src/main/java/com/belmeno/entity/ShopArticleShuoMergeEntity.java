/*
 * Holds a combined result with one list per kind of item (articles, shops, shuos, products, cases,
 * users, questions), a matching count for each, and total_count. Counts are strings defaulting to
 * "", unlike Searcher's int counters, so callers must parse them and handle "" themselves. No
 * method derives a count from a list or ties the lists together, so each pair is set
 * independently. ShopsBean wraps an entry that can carry a BusinessEntify, a HotelEntify and a
 * shop_or_hotel string.
 */
package com.belmeno.entity;

import com.belmeno.entity.hotel.BusinessEntify;
import com.belmeno.entity.hotel.HotelEntify;

import app.bean.BaseBean;

import java.util.List;

public class ShopArticleShuoMergeEntity extends BaseBean {
    /**
     * Integer.parseInt("") throws NumberFormatException, so a count that was never set needs a
     * check before conversion.
     */
    private String total_count = "";
    private String shop_count = "";
    private String article_count = "";
    private String shuo_count = "";
    private String question_count = "";
    private String user_count = "";
    private String case_count = "";
    private String product_count = "";
    /**
     * List fields have no initialiser and are null until set, so a kind absent from the data
     * yields null, not an empty list.
     */
    private List<NotifyLexiRecommendEntity.DetailsBean.ArticleBean> articles;
    private List<ShopsBean> shops;
    private List<LiveShowDetailsBean> shuos;
    private List<ProductsEntity> products;
    private List<DirectCaseListEntity.CasesBean> cases;
    /**
     * users holds RecomUsersBean, a different element type from Searcher.UsersBean, so entries
     * from the two results are not interchangeable.
     */
    private List<RecomUsersBean> users;
    private List<LiveShowDetailsBean> questions;

    public String getArticle_count() {
        return article_count;
    }

    public List<NotifyLexiRecommendEntity.DetailsBean.ArticleBean> getArticles() {
        return articles;
    }

    public String getCase_count() {
        return case_count;
    }

    public List<DirectCaseListEntity.CasesBean> getCases() {
        return cases;
    }

    public String getProduct_count() {
        return product_count;
    }

    public List<ProductsEntity> getProducts() {
        return products;
    }

    public String getQuestion_count() {
        return question_count;
    }

    public List<LiveShowDetailsBean> getQuestions() {
        return questions;
    }

    public String getShop_count() {
        return shop_count;
    }

    public List<ShopsBean> getShops() {
        return shops;
    }

    public String getShuo_count() {
        return shuo_count;
    }

    public List<LiveShowDetailsBean> getShuos() {
        return shuos;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getUser_count() {
        return user_count;
    }

    public List<RecomUsersBean> getUsers() {
        return users;
    }

    public void setArticle_count(String article_count) {
        this.article_count = article_count;
    }

    public void setArticles(List<NotifyLexiRecommendEntity.DetailsBean.ArticleBean> articles) {
        this.articles = articles;
    }

    public void setCase_count(String case_count) {
        this.case_count = case_count;
    }

    public void setCases(List<DirectCaseListEntity.CasesBean> cases) {
        this.cases = cases;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    public void setProducts(List<ProductsEntity> products) {
        this.products = products;
    }

    public void setQuestion_count(String question_count) {
        this.question_count = question_count;
    }

    public void setQuestions(List<LiveShowDetailsBean> questions) {
        this.questions = questions;
    }

    public void setShop_count(String shop_count) {
        this.shop_count = shop_count;
    }

    public void setShops(List<ShopsBean> shops) {
        this.shops = shops;
    }

    public void setShuo_count(String shuo_count) {
        this.shuo_count = shuo_count;
    }

    public void setShuos(List<LiveShowDetailsBean> shuos) {
        this.shuos = shuos;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    public void setUsers(List<RecomUsersBean> users) {
        this.users = users;
    }

    /**
     * shop and hotel are held side by side. Nothing here ensures that only one is set, or that
     * shop_or_hotel agrees with whichever is non-null, so readers must check the string and
     * null-check the object they pick.
     */
    public static class ShopsBean extends BaseBean{
        private String shop_or_hotel="";
        /**
         * browse_time is kept as raw text defaulting to "", with no parsing or format check.
         */
        private String browse_time="";
        private BusinessEntify shop;
        private HotelEntify hotel;

        public String getBrowse_time() {
            return browse_time;
        }

        public HotelEntify getHotel() {
            return hotel;
        }

        public BusinessEntify getShop() {
            return shop;
        }

        public String getShop_or_hotel() {
            return shop_or_hotel;
        }

        public void setBrowse_time(String browse_time) {
            this.browse_time = browse_time;
        }

        public void setHotel(HotelEntify hotel) {
            this.hotel = hotel;
        }

        public void setShop(BusinessEntify shop) {
            this.shop = shop;
        }

        public void setShop_or_hotel(String shop_or_hotel) {
            this.shop_or_hotel = shop_or_hotel;
        }
    }


}
