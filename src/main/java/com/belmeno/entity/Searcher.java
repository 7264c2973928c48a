/*
 * Holds a result split by kind. There is a list of UsersBean, two lists of LiveShowDetailsBean
 * (shuos and questions) and a list of articles, each with its own int counter, plus error and
 * message status values. Every member is a plain getter or setter, so nothing is computed. The
 * total_* and *_count fields are set independently, and no method checks them against the list
 * sizes. UsersBean pairs a UserBaseBean with three string fields for each user entry.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class Searcher extends BaseBean{

    /**
     * Counters start at 0 rather than being left unset, so an instance whose setters were never
     * called reports zero items of every kind.
     */
    private int total_user = 0;
    private int total_zhibo = 0;
    private int total_question = 0;
    private int total_count = 0;
    /**
     * message and error have no initialiser, so they default to false and 0.
     */
    private boolean message;
    private int user_count = 0;
    private int question_count = 0;
    private int shuo_count = 0;
    private int article_count = 0;
    private int error;
    /**
     * The four list fields start as null and stay null until their setters run. Callers must check
     * for null before iterating, because a missing list and an empty list are different states
     * here.
     */
    private List<LiveShowDetailsBean> shuos;
    private List<LiveShowDetailsBean> questions;
    private List<UsersBean> users;
    private List<NotifyLexiRecommendEntity.DetailsBean.ArticleBean> articles;

    public int getArticle_count() {
        return article_count;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it are also seen
     * through this object.
     */
    public List<NotifyLexiRecommendEntity.DetailsBean.ArticleBean> getArticles() {
        return articles;
    }

    public int getError() {
        return error;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public List<LiveShowDetailsBean> getQuestions() {
        return questions;
    }

    public int getShuo_count() {
        return shuo_count;
    }

    public List<LiveShowDetailsBean> getShuos() {
        return shuos;
    }

    public int getTotal_count() {
        return total_count;
    }

    public int getTotal_question() {
        return total_question;
    }

    public int getTotal_user() {
        return total_user;
    }

    public int getTotal_zhibo() {
        return total_zhibo;
    }

    public int getUser_count() {
        return user_count;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public boolean isMessage() {
        return message;
    }

    public void setArticle_count(int article_count) {
        this.article_count = article_count;
    }

    public void setArticles(List<NotifyLexiRecommendEntity.DetailsBean.ArticleBean> articles) {
        this.articles = articles;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public void setQuestions(List<LiveShowDetailsBean> questions) {
        this.questions = questions;
    }

    public void setShuo_count(int shuo_count) {
        this.shuo_count = shuo_count;
    }

    public void setShuos(List<LiveShowDetailsBean> shuos) {
        this.shuos = shuos;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setTotal_question(int total_question) {
        this.total_question = total_question;
    }

    public void setTotal_user(int total_user) {
        this.total_user = total_user;
    }

    public void setTotal_zhibo(int total_zhibo) {
        this.total_zhibo = total_zhibo;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * Static nested, so it can be created without a Searcher instance. Its string fields default
     * to "", so getters return an empty string instead of null unless a setter is given null.
     */
    public static class UsersBean {

        private UserBaseBean user;
        private String gz_num="";
        private String is_gz="";
        private String detail_num="";

        public String getDetail_num() {
            return detail_num;
        }

        public String getGz_num() {
            return gz_num;
        }

        public String getIs_gz() {
            return is_gz;
        }

        public UserBaseBean getUser() {
            return user;
        }

        public void setDetail_num(String detail_num) {
            this.detail_num = detail_num;
        }

        public void setGz_num(String gz_num) {
            this.gz_num = gz_num;
        }

        public void setIs_gz(String is_gz) {
            this.is_gz = is_gz;
        }

        public void setUser(UserBaseBean user) {
            this.user = user;
        }
    }
}
