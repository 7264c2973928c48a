/*
 * Describes one photo: path, thumbnail, link, width and height as strings, plus int id and
 * posation, a photo string and a role_id. Most strings default to "", but link starts as null, so
 * it alone needs a null check.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class PhotosBean extends BaseBean {
        private String path = "";
        private String thumbnail = "";
        /**
         * Primitive int, so it reads 0 when never set.
         */
        private int posation;
        private String link;
        /**
         * width and height are strings defaulting to "". Callers must parse them, and handle "",
         * before any size arithmetic.
         */
        private String width = "";
        private String height = "";
        /**
         * Defaults to 0, which also makes an unset id look like an explicit 0.
         */
        private int id = 0;
        private String photo = "";
        private String role_id = "";

        public String getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getPath() {
            return path;
        }

        public String getPhoto() {
            return photo;
        }

        public int getPosation() {
            return posation;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getWidth() {
            return width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPosation(int posation) {
            this.posation = posation;
        }

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setWidth(String width) {
            this.width = width;
        }
}
