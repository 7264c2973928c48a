/*
 * Describes marriage registry offices through a nested bean of six text fields. The outer class
 * declares no fields and only groups RetDataBean. Every field starts as an empty string, so a
 * missing value reads as "" rather than null. lat and lng must be parsed by whoever reads them
 * before any numeric use, and a blank value yields no number.
 */
package com.belmeno.entity.weddingtools;

import app.bean.BaseBean;

public class MarriageRegistryEntity extends BaseBean {

    /**
     * One office. lat and lng are kept as text.
     */
    public static class RetDataBean extends BaseBean {
        private String title = "";
        private String address = "";
        private String desc = "";
        private String lat = "";
        private String lng = "";
        private String phone = "";

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getDesc() {
            return desc;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getPhone() {
            return phone;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
