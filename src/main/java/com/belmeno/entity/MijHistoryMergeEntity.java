/*
 * Holds a browsing-history page: a list of entries plus a count kept as text. Each MessagesBean
 * carries an obj_type string, a browse_time string, and several typed payload slots: shop,
 * question, topic, shuo, cases, hotel, product, activity and article. Nothing in the class links
 * obj_type to which slot is filled, so a reader must null-check each slot it uses. The string
 * fields start as "" and the object slots start as null.
 */
package com.belmeno.entity;

import com.belmeno.entity.hotel.BusinessEntify;
import com.belmeno.entity.hotel.HotelHomeListEntity;

import app.bean.BaseBean;

import java.util.List;

public class MijHistoryMergeEntity extends BaseBean{
   /**
    * Null until setMessages is called, so callers must check before iterating.
    */
   private List<MessagesBean> messages;
   /**
    * Kept as a string defaulting to "", so a numeric use needs parsing by the caller.
    */
   private String totle_count = "";
    /**
     * One history entry, in which obj_type names the kind of item and one or more of the slots
     * below carry its data.
     */
    public static class MessagesBean extends BaseBean{
        private BusinessEntify shop;

        /**
         * Free-form text. No value is checked or mapped to a slot anywhere in this class.
         */
        private String obj_type = "";
        private String browse_time = "";

        /**
         * question and shuo share the type LiveShowDetailsBean, so the type alone cannot tell them
         * apart; the field they arrive in does.
         */
        private LiveShowDetailsBean question;
        private LiveShowMainHomeHeaderEntity.TopicsBean topic;
        private LiveShowDetailsBean shuo;
        private DirectCaseListEntity.CasesBean  cases;

        private HotelHomeListEntity hotel;

        private ShopProductsEntity.ProductsBean product;

        /**
         * activity and article reuse nested types from NotifyLexiRecommendEntity, so changing
         * those classes changes the shape of history entries too.
         */
        private NotifyLexiRecommendEntity.DetailsBean.ActivityBean activity;

        private NotifyLexiRecommendEntity.DetailsBean.ArticleBean article;

        public NotifyLexiRecommendEntity.DetailsBean.ActivityBean getActivity() {
            return activity;
        }

        public NotifyLexiRecommendEntity.DetailsBean.ArticleBean getArticle() {
            return article;
        }

        public String getBrowse_time() {
            return browse_time;
        }

        public void setActivity(NotifyLexiRecommendEntity.DetailsBean.ActivityBean activity) {
            this.activity = activity;
        }

        public void setArticle(NotifyLexiRecommendEntity.DetailsBean.ArticleBean article) {
            this.article = article;
        }

        public void setBrowse_time(String browse_time) {
            this.browse_time = browse_time;
        }

        public void setProduct(ShopProductsEntity.ProductsBean product) {
            this.product = product;
        }

        public ShopProductsEntity.ProductsBean getProduct() {
            return product;
        }
        public HotelHomeListEntity getHotel() {
            return hotel;
        }

        public void setHotel(HotelHomeListEntity hotel) {
            this.hotel = hotel;
        }


        public void setShuo(LiveShowDetailsBean shuo) {
            this.shuo = shuo;
        }



        public LiveShowDetailsBean getShuo() {
            return shuo;
        }

        public LiveShowMainHomeHeaderEntity.TopicsBean getTopic() {
            return topic;
        }

        public void setTopic(LiveShowMainHomeHeaderEntity.TopicsBean topic) {
            this.topic = topic;
        }

        public BusinessEntify getShop() {
            return shop;
        }

        public void setShop(BusinessEntify shop) {
            this.shop = shop;
        }
        public LiveShowDetailsBean getQuestion() {
            return question;
        }

        public void setQuestion(LiveShowDetailsBean question) {
            this.question = question;
        }
        public DirectCaseListEntity.CasesBean getCases() {
            return cases;
        }

        public void setCases(DirectCaseListEntity.CasesBean cases) {
            this.cases = cases;
        }



        public String getObj_type() {
            return obj_type;
        }

        public void setObj_type(String obj_type) {
            this.obj_type = obj_type;
        }

    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<MessagesBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    public String getTotle_count() {
        return totle_count;
    }

    public void setTotle_count(String totle_count) {
        this.totle_count = totle_count;
    }
}
