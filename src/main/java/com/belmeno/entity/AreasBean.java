/*
 * Groups one icon with a list of photos for an area; both fields start null and are set and read
 * directly.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class AreasBean extends BaseBean {

    private IconBean icon;

    private List<PhotosBean> photos;

    public IconBean getIcon() {
        return icon;
    }

    public void setIcon(IconBean icon) {
        this.icon = icon;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotosBean> photos) {
        this.photos = photos;
    }

    /**
     * Static nested holder for an icon's name, English name and photo string. All three start as
     * empty strings, and unlike its outer class it does not extend BaseBean.
     */
    public static class IconBean {

        private String name="";
        private String english_name="";
        private String photo="";

        public String getEnglish_name() {
            return english_name;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setEnglish_name(String english_name) {
            this.english_name = english_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
