/*
 * Wraps a single GalleryBean describing one gallery: its id, title, share and supplier objects,
 * tag name, favourite flag and photo list, all reached through plain getters and setters.
 * GalleryBean and SupplierBean both extend BaseBean like the outer class.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

/**
 * 图库详情
 */
public class DirectGalleryDetailsEntity extends BaseBean {

    /**
     * Starts null until set, so getGallery() can return null and callers should check before
     * reading nested fields.
     */
    private GalleryBean gallery;

    public GalleryBean getGallery() {
        return gallery;
    }

    public void setGallery(GalleryBean gallery) {
        this.gallery = gallery;
    }

    public static class GalleryBean extends BaseBean {
        private String gallery_id = "";
        private String gallery_title = "";
        private ShareBean share;
        private SupplierBean supplier;
        private String tag_name = "";
        /**
         * A String, not a boolean, holding whatever value was set; it starts empty.
         */
        private String is_favorite = "";
        /**
         * The photo list has no initializer and starts null, while the String fields above start
         * empty.
         */
        private List<PhotosBean> photos;

        public String getGallery_id() {
            return gallery_id;
        }

        public String getGallery_title() {
            return gallery_title;
        }

        public String getIs_favorite() {
            return is_favorite;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public ShareBean getShare() {
            return share;
        }

        public SupplierBean getSupplier() {
            return supplier;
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

        public void setPhotos(List<PhotosBean> photos) {
            this.photos = photos;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public void setSupplier(SupplierBean supplier) {
            this.supplier = supplier;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }

    public static class SupplierBean extends BaseBean {
        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * Declared after its accessors, which Java allows; the phone starts as an empty string.
         */
        private String phone = "";
    }
}
