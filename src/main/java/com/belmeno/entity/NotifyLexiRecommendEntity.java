/*
 * Holds a page of push recommendations: a total count as text and a list of DetailsBean. Each
 * detail carries a push_type and create_time string plus up to three payloads: an ArticleBean, an
 * ActivityBean and a LiveShowDetailsBean. The class does not tie push_type to which payload is
 * set. The nested ActivityBean and ArticleBean are also reused by
 * MijHistoryMergeEntity.MessagesBean, so field changes here affect both shapes.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class NotifyLexiRecommendEntity extends BaseBean{
  /**
   * Kept as a string defaulting to "", so callers parse it before any numeric use.
   */
  private String total_count = "";
  /**
   * Null until setDetails is called, unlike total_count, which has a default.
   */
  private List<DetailsBean> details;
    /**
     * Does not extend BaseBean or implement Serializable, unlike the outer class.
     */
    public static class DetailsBean{

        private ArticleBean article;
        private ActivityBean activity;

        /**
         * Holds the same type used for questions and shuo in the history entity, so one rendering
         * path can serve both.
         */
        private LiveShowDetailsBean detail;
        /**
         * Free-form string. No value is checked here or mapped to the article, activity or detail
         * slot.
         */
        private String push_type = "";
        private String create_time = "";

        public ActivityBean getActivity() {
            return activity;
        }

        public ArticleBean getArticle() {
            return article;
        }

        public String getCreate_time() {
            return create_time;
        }

        public LiveShowDetailsBean getDetail() {
            return detail;
        }

        public String getPush_type() {
            return push_type;
        }

        public void setActivity(ActivityBean activity) {
            this.activity = activity;
        }

        public void setArticle(ArticleBean article) {
            this.article = article;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDetail(LiveShowDetailsBean detail) {
            this.detail = detail;
        }

        public void setPush_type(String push_type) {
            this.push_type = push_type;
        }
        /**
         * Not Serializable, unlike ArticleBean, so it cannot travel through Java serialization as
         * ArticleBean can.
         */
        public static class ActivityBean{
            /**
             * The string fields default to "", while photo and share start as null and must be
             * null-checked.
             */
            private String title = "";
            private String start_time = "";
            private String end_time = "";
            private String link = "";
            private PhotosBean photo;
            private ShareBean share;

            public String getEnd_time() {
                return end_time;
            }

            public String getLink() {
                return link;
            }

            public PhotosBean getPhoto() {
                return photo;
            }

            public ShareBean getShare() {
                return share;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getTitle() {
                return title;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setPhoto(PhotosBean photo) {
                this.photo = photo;
            }

            public void setShare(ShareBean share) {
                this.share = share;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
        /**
         * Serializable with no declared serialVersionUID. Serializing one with a non-null photo or
         * share succeeds only if PhotosBean and ShareBean are serializable themselves.
         */
        public static  class ArticleBean implements Serializable{
            private String title = "";
            private String id = "";
            private String thumb = "";
            private String desc = "";
            private String link = "";
            private PhotosBean photo;
            private ShareBean share;
            /**
             * view_num and zan_num are counts kept as strings defaulting to "", so numeric display
             * or sorting needs parsing by the caller.
             */
            private String view_num = "";
            private String zan_num = "";
            /**
             * Uses camelCase, unlike the snake_case fields beside it. Any name-based mapping must
             * match it exactly.
             */
            private String catTitle = "";

            public String getCatTitle() {
                return catTitle;
            }

            public String getDesc() {
                return desc;
            }

            public String getId() {
                return id;
            }

            public String getLink() {
                return link;
            }

            public PhotosBean getPhoto() {
                return photo;
            }

            public ShareBean getShare() {
                return share;
            }

            public String getThumb() {
                return thumb;
            }

            public String getTitle() {
                return title;
            }

            public String getView_num() {
                return view_num;
            }

            public String getZan_num() {
                return zan_num;
            }

            public void setCatTitle(String catTitle) {
                this.catTitle = catTitle;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setPhoto(PhotosBean photo) {
                this.photo = photo;
            }

            public void setShare(ShareBean share) {
                this.share = share;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setView_num(String view_num) {
                this.view_num = view_num;
            }

            public void setZan_num(String zan_num) {
                this.zan_num = zan_num;
            }
        }

    }

    /**
     * Returns the stored list itself, or null if never set.
     */
    public List<DetailsBean> getDetails() {
        return details;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }
}
