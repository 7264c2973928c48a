/*
 * Holds one work's detail response as a tree of plain beans. The top level carries the status
 * fields counts, error and message, one DetailBean and a list of CasedetailBean images, and
 * DetailBean in turn holds a list of RetShopLikesBean entries. Every class in the tree implements
 * Serializable, so the whole object can be written with Java serialization as one graph. Gson's
 * SerializedName annotation sits on two fields, so the shape is meant for JSON binding. The
 * accessors only store and return references and run no checks, so any field never set stays at
 * its Java default of 0, false or null.
 */
package com.belmeno.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveShowSelectWorkDetailEntity implements Serializable{

    private int counts;
    private DetailBean detail;
    private int error;
    /**
     * A primitive boolean, so a missing value reads as false, and a caller cannot tell an absent
     * value from a real false.
     */
    private boolean message;
    /**
     * Null until set; getCasedetail returns this same list rather than a copy, so edits made by a
     * caller change this object.
     */
    private List<CasedetailBean> casedetail;

    public List<CasedetailBean> getCasedetail() {
        return casedetail;
    }

    public void setCasedetail(List<CasedetailBean> casedetail) {
        this.casedetail = casedetail;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public boolean isMessage() {
        return message;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    /**
     * Each entry is one image whose width and height are kept as strings, so a caller that needs
     * numbers must parse them and handle null or non-numeric text itself.
     */
    public static class CasedetailBean implements Serializable {

        private String photo;
        private String width;
        private String height;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }

    /**
     * Must stay Serializable, together with RetShopLikesBean, because the outer class holds it by
     * reference and Java serialization writes every reachable object; a non-serializable member
     * would make writing the outer object throw NotSerializableException.
     */
    public static class DetailBean implements Serializable{

        /**
         * The JSON key al_photo fills this field, so the Java name cover can be renamed freely,
         * but the annotation value must match the key exactly.
         */
        @SerializedName("al_photo")
        private String cover;
        private String title;
        /**
         * Same mapping as cover, with the key jxal binding here; the fields without an annotation
         * match on their own names under Gson's default naming.
         */
        @SerializedName("jxal")
        private String titleTag;
        private String cat_id;
        private String dateline;
        private String share_content;
        private String share_photo;
        private String share_link;
        /**
         * Like the case images, these dimensions are strings and need parsing before any
         * arithmetic.
         */
        private String width;
        private String height;
        private String hlsx;
        private String hlzc;
        private String hotel_title;
        private String info;
        private String hlsy;
        private String hzzx;
        /**
         * Null until set, so callers must handle both a null list and an empty one.
         */
        private List<RetShopLikesBean> retShopLikes;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleTag() {
            return titleTag;
        }

        public void setTitleTag(String titleTag) {
            this.titleTag = titleTag;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getShare_content() {
            return share_content;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public String getShare_photo() {
            return share_photo;
        }

        public void setShare_photo(String share_photo) {
            this.share_photo = share_photo;
        }

        public String getShare_link() {
            return share_link;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getHlsx() {
            return hlsx;
        }

        public void setHlsx(String hlsx) {
            this.hlsx = hlsx;
        }

        public String getHlzc() {
            return hlzc;
        }

        public void setHlzc(String hlzc) {
            this.hlzc = hlzc;
        }

        public String getHotel_title() {
            return hotel_title;
        }

        public void setHotel_title(String hotel_title) {
            this.hotel_title = hotel_title;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getHlsy() {
            return hlsy;
        }

        public void setHlsy(String hlsy) {
            this.hlsy = hlsy;
        }

        public String getHzzx() {
            return hzzx;
        }

        public void setHzzx(String hzzx) {
            this.hzzx = hzzx;
        }

        public List<RetShopLikesBean> getRetShopLikes() {
            return retShopLikes;
        }

        public void setRetShopLikes(List<RetShopLikesBean> retShopLikes) {
            this.retShopLikes = retShopLikes;
        }

        public static class RetShopLikesBean implements Serializable{

            private String guess_photo;
            private String guess_title;
            private String album_id;
            /**
             * An int, unlike the string fields beside it, so a missing value becomes 0 rather than
             * null.
             */
            private int guess_count;

            public String getGuess_photo() {
                return guess_photo;
            }

            public void setGuess_photo(String guess_photo) {
                this.guess_photo = guess_photo;
            }

            public String getGuess_title() {
                return guess_title;
            }

            public void setGuess_title(String guess_title) {
                this.guess_title = guess_title;
            }

            public String getAlbum_id() {
                return album_id;
            }

            public void setAlbum_id(String album_id) {
                this.album_id = album_id;
            }

            public int getGuess_count() {
                return guess_count;
            }

            public void setGuess_count(int guess_count) {
                this.guess_count = guess_count;
            }
        }
    }
}
