package com.belmeno.entity;

import java.io.Serializable;
import java.util.List;

public class LiveShowInviteDetailEntity implements Serializable {

    /**
     * Null until setInvite_info is called, while error and message default to 0 and false.
     */
    private InviteInfoBean invite_info;
    private int error;
    private boolean message;

    public InviteInfoBean getInvite_info() {
        return invite_info;
    }

    public int getError() {
        return error;
    }

    public boolean isMessage() {
        return message;
    }

    public void setInvite_info(InviteInfoBean invite_info) {
        this.invite_info = invite_info;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    /**
     * A static nested class, so it needs no outer instance; it serializes with its parent because
     * it also implements Serializable.
     */
    public static class InviteInfoBean implements Serializable {

        private String type="";
        private String num_url="";
        private String priv_url="";
        /**
         * Unlike the other strings here, num has no "" default, so getNum returns null when the
         * field was never set.
         */
        private String num;
        /**
         * Null until setUsers is called, so callers should check it before iterating.
         */
        private List<UsersBean> users;

        public String getNum() {
            return num;
        }

        public String getNum_url() {
            return num_url;
        }

        public String getPriv_url() {
            return priv_url;
        }

        public String getType() {
            return type;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setNum_url(String num_url) {
            this.num_url = num_url;
        }

        public void setPriv_url(String priv_url) {
            this.priv_url = priv_url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        /**
         * Each field starts as "", so a UsersBean built without data returns "" from each getter
         * rather than null.
         */
        public static class UsersBean implements Serializable {

            private String zhibo_name="";
            private String nickname="";
            private String icon="";
            private String zhibo_id="";
            /**
             * from is not a Java keyword, so it is legal as a field name and gives the accessors
             * getFrom and setFrom.
             */
            private String from="";
            private String hotel_id="";
            private String shop_id="";
            private String cat_id="";
            private String is_couple="";
            private String status="";
            private String dateline="";
            /**
             * Stored as a plain string with no format check, and the setter accepts any value,
             * including null.
             */
            private String mobile="";

            public String getCat_id() {
                return cat_id;
            }

            public String getDateline() {
                return dateline;
            }

            public String getFrom() {
                return from;
            }

            public String getHotel_id() {
                return hotel_id;
            }

            public String getIcon() {
                return icon;
            }

            public String getIs_couple() {
                return is_couple;
            }

            public String getMobile() {
                return mobile;
            }

            public String getNickname() {
                return nickname;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getStatus() {
                return status;
            }

            public String getZhibo_id() {
                return zhibo_id;
            }

            public String getZhibo_name() {
                return zhibo_name;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public void setHotel_id(String hotel_id) {
                this.hotel_id = hotel_id;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setIs_couple(String is_couple) {
                this.is_couple = is_couple;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setZhibo_id(String zhibo_id) {
                this.zhibo_id = zhibo_id;
            }

            public void setZhibo_name(String zhibo_name) {
                this.zhibo_name = zhibo_name;
            }
        }
    }
}
