/*
 * Models a list of article categories, each an AppArticleBean pairing a category id with a title;
 * the outer bean only stores and returns that list as given.
 */
package com.belmeno.entity.article;

import com.google.gson.annotations.SerializedName;

import app.bean.BaseBean;

import java.util.List;

/**
 * 文章分类列表
 */

public class ArticleCateBean extends BaseBean {

    private List<AppArticleBean> appArticle;

    public static class AppArticleBean {
        /**
         * Gson fills catId from the JSON key cat_id rather than from the field name; title has no
         * annotation, so its key matches the field name.
         */
        @SerializedName("cat_id")
        private String catId;
        private String title;

        public String getCatId() {
            return catId;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public List<AppArticleBean> getAppArticle() {
        return appArticle;
    }

    public void setAppArticle(List<AppArticleBean> appArticle) {
        this.appArticle = appArticle;
    }
}
