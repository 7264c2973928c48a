/*
 * Describes data read or written with Gson: an int error, a boolean message, a flag string, a
 * DetailBean with a user list and a RetDetailBean. @SerializedName ties several fields to keys
 * spelled differently from the Java names. Fields without the annotation are matched by their own
 * names. The outer class and all nested classes implement Serializable.
 */
package com.belmeno.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveShowNotifyInviteDataEntity implements Serializable{

    private int error;
    /**
     * message is a primitive boolean read through isMessage, so it reads false when never set.
     */
    private boolean message;
    private String flag;

    /**
     * Gson matches the key "detail" to this field named roles. Renaming the Java field is harmless
     * while the annotation stays, but changing the annotation value stops it matching the key.
     */
    @SerializedName("detail")
    private DetailBean roles;

    /**
     * Gson matches the key "ret_detail" to zhiboDetail in the same way.
     */
    @SerializedName("ret_detail")
    private RetDetailBean zhiboDetail;

    public int getError() {
        return error;
    }

    public String getFlag() {
        return flag;
    }

    public DetailBean getRoles() {
        return roles;
    }

    public RetDetailBean getZhiboDetail() {
        return zhiboDetail;
    }

    public boolean isMessage() {
        return message;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    public void setRoles(DetailBean roles) {
        this.roles = roles;
    }

    public void setZhiboDetail(RetDetailBean zhiboDetail) {
        this.zhiboDetail = zhiboDetail;
    }

    /**
     * Wraps only the user list. getRoles().getUser() is null when either roles or the list was
     * never set, so check both levels.
     */
    public static class DetailBean implements Serializable {

        private List<UserBean> user;

        public List<UserBean> getUser() {
            return user;
        }

        public void setUser(List<UserBean> user) {
            this.user = user;
        }

        /**
         * nick_name, user_type_name, user_type_pic and inv_flag map onto camelCase fields through
         * their annotations. invFlag and status are booleans, so a missing key reads as false
         * rather than as absent.
         */
        public static class UserBean implements Serializable {
            private String uid;
            @SerializedName("user_type_name")
            private String userTypeName;
            @SerializedName("user_type_pic")
            private String userTypePic;
            @SerializedName("nick_name")
            private String nickname;
            private String type;
            @SerializedName("inv_flag")
            private boolean invFlag;
            private boolean status;

            public String getNickname() {
                return nickname;
            }

            public String getType() {
                return type;
            }

            public String getUid() {
                return uid;
            }

            public String getUserTypeName() {
                return userTypeName;
            }

            public String getUserTypePic() {
                return userTypePic;
            }

            public boolean isInvFlag() {
                return invFlag;
            }

            public boolean isStatus() {
                return status;
            }

            public void setInvFlag(boolean invFlag) {
                this.invFlag = invFlag;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setStatus(boolean status) {
                this.status = status;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUserTypeName(String userTypeName) {
                this.userTypeName = userTypeName;
            }

            public void setUserTypePic(String userTypePic) {
                this.userTypePic = userTypePic;
            }
        }
    }

    /**
     * Every field is a String with no default, so any key missing from the data leaves its getter
     * returning null. wed_time, wed_days and wed_flag stay strings and are not converted here.
     */
    public static class RetDetailBean implements Serializable {
        @SerializedName("zhibo_id")
        private String zhiboId;
        private String uid;
        private String status;
        private String type;
        private String title;
        @SerializedName("z_face")
        private String zFace;
        @SerializedName("nick_name")
        private String nickname;
        @SerializedName("wed_time")
        private String wedTime;
        @SerializedName("wed_days")
        private String wedDays;
        @SerializedName("wed_flag")
        private String wedFlag;

        public String getNickname() {
            return nickname;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getWedDays() {
            return wedDays;
        }

        public String getWedFlag() {
            return wedFlag;
        }

        public String getWedTime() {
            return wedTime;
        }

        /**
         * getZFace and getzFace both return zFace, and setZFace and setzFace both write it, so
         * either spelling reads or changes the same value. Gson sets the field directly by
         * reflection through the z_face key, not through these methods.
         */
        public String getZFace() {
            return zFace;
        }

        public String getZhiboId() {
            return zhiboId;
        }

        public String getzFace() {
            return zFace;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setWedDays(String wedDays) {
            this.wedDays = wedDays;
        }

        public void setWedFlag(String wedFlag) {
            this.wedFlag = wedFlag;
        }

        public void setWedTime(String wedTime) {
            this.wedTime = wedTime;
        }

        public void setZFace(String zFace) {
            this.zFace = zFace;
        }

        public void setZhiboId(String zhiboId) {
            this.zhiboId = zhiboId;
        }

        public void setzFace(String zFace) {
            this.zFace = zFace;
        }
    }
}
