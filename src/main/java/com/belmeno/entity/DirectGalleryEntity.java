/*
 * Holds a gallery home page result: a title, one BannerBean, a total count kept as text and a list
 * of GalleryListBean entries. BannerBean carries text fields, a favorites value, a photo and a
 * list of face strings. Each GalleryListBean carries an id, a title, a favourite flag, a tag name,
 * a photo and a JumpBean. The classes only store and return values, so any meaning of the fields
 * lies with the code that fills and reads them.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

/**
 * 图库主页
 */
public class DirectGalleryEntity extends BaseBean {

    private String title = "";
    private BannerBean banner;
    /**
     * Kept as a String and starting empty, so callers needing a number must parse it and handle
     * "".
     */
    private String total_count = "";
    /**
     * Starts null; an unset list is null, not an empty list.
     */
    private List<GalleryListBean> gallery_list;

    public BannerBean getBanner() {
        return banner;
    }

    public List<GalleryListBean> getGallery_list() {
        return gallery_list;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public void setGallery_list(List<GalleryListBean> gallery_list) {
        this.gallery_list = gallery_list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public static class BannerBean {
        private String title = "";
        private String desc = "";
        /**
         * favorites is a String that starts empty and holds whatever text was set.
         */
        private String favorites = "";
        private PhotosBean photo;
        /**
         * faces is a list of plain strings with no initializer, so it is null until set.
         */
        private List<String> faces;

        public String getDesc() {
            return desc;
        }

        public List<String> getFaces() {
            return faces;
        }

        public String getFavorites() {
            return favorites;
        }

        public PhotosBean getPhoto() {
            return photo;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setFaces(List<String> faces) {
            this.faces = faces;
        }

        public void setFavorites(String favorites) {
            this.favorites = favorites;
        }

        public void setPhoto(PhotosBean photo) {
            this.photo = photo;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class GalleryListBean {
        private String gallery_id = "";
        private String gallery_title = "";
        private String is_favorite = "";
        private String tag_name = "";
        private PhotosBean photo;
        /**
         * Starts null like photo, so a list entry may carry neither a jump nor a photo.
         */
        private JumpBean jump;

        public String getGallery_id() {
            return gallery_id;
        }

        public String getGallery_title() {
            return gallery_title;
        }

        public String getIs_favorite() {
            return is_favorite;
        }

        public JumpBean getJump() {
            return jump;
        }

        public PhotosBean getPhoto() {
            return photo;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setGallery_id(String gallery_id) {
            this.gallery_id = gallery_id;
        }

        public void setGallery_title(String gallery_title) {
            this.gallery_title = gallery_title;
        }

        public void setIs_favorite(String is_favorite) {
            this.is_favorite = is_favorite;
        }

        public void setJump(JumpBean jump) {
            this.jump = jump;
        }

        public void setPhoto(PhotosBean photo) {
            this.photo = photo;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }
}
