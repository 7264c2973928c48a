/*
 * Extends BaseBean with a channel page: total_count defaulting to empty, a label, a list of
 * LiveShowDetailsBean details and a list of TopsBean items. Each TopsBean carries an article id,
 * an article_tilte, a view count and its own share object.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class LiveshowChannelEntity extends BaseBean {
    /**
     * Defaults to an empty string, so a missing count reads as empty rather than null.
     */
    private String total_count = "";
    private LabelBean label;
    private List<LiveShowDetailsBean> details;
    private List<TopsBean> tops;

    public List<LiveShowDetailsBean> getDetails() {
        return details;
    }

    public LabelBean getLabel() {
        return label;
    }

    public List<TopsBean> getTops() {
        return tops;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setDetails(List<LiveShowDetailsBean> details) {
        this.details = details;
    }

    public void setLabel(LabelBean label) {
        this.label = label;
    }

    public void setTops(List<TopsBean> tops) {
        this.tops = tops;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    /**
     * The article fields default to empty strings, and views is a string like them, so any count
     * must be parsed; share has no default and stays null until set.
     */
    public static class TopsBean extends BaseBean {

        private String article_id = "";
        private String article_tilte = "";
        private String views = "";
        private ShareBean share;

        public String getArticle_id() {
            return article_id;
        }

        public String getArticle_tilte() {
            return article_tilte;
        }

        public ShareBean getShare() {
            return share;
        }

        public String getViews() {
            return views;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public void setArticle_tilte(String article_tilte) {
            this.article_tilte = article_tilte;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public void setViews(String views) {
            this.views = views;
        }
    }
}
