/*
 * Response holder for a reply-to-guests result: an error code, a boolean message flag, a text msg,
 * a flag string, a DataBean of counts and a list of invite users. The boolean message and the
 * string msg exist side by side, and the boolean is read through isMessage. Every field is set and
 * read directly with no checks, and each is null, false or 0 until set.
 */
package com.belmeno.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 新人发布直播邀请函 给宾客回复的实体类
 */

public class CenterInviteReplyEntity implements Serializable {

    private int error;
    /**
     * Being a boolean, its getter follows the isMessage naming instead of getMessage.
     */
    private boolean message;
    private String msg;
    private DataBean data;
    private String flag;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isMessage() {
        return message;
    }

    public void setData(DataBean data) {
        this.data = data;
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

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<LiveShowInviteDetailEntity.InviteInfoBean.UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<LiveShowInviteDetailEntity.InviteInfoBean.UsersBean> users) {
        this.users = users;
    }

    /**
     * Reuses the user type nested in LiveShowInviteDetailEntity.InviteInfoBean, so any change to
     * that type changes what this list holds.
     */
    private List<LiveShowInviteDetailEntity.InviteInfoBean.UsersBean> users;

    /**
     * Static and Serializable in its own right, so it can be serialized along with the outer
     * object.
     */
    public static class DataBean implements Serializable {

        private String tui_mobile;
        private String uid;
        /**
         * failNum, successNum and total are independent ints; nothing here keeps the first two
         * adding up to total.
         */
        private int failNum;
        private int successNum;
        private int total;
        /**
         * Held as an int, unlike the long time fields in AdsBean.
         */
        private int dateline;

        public int getDateline() {
            return dateline;
        }

        public int getFailNum() {
            return failNum;
        }

        public int getSuccessNum() {
            return successNum;
        }

        public int getTotal() {
            return total;
        }

        public String getTui_mobile() {
            return tui_mobile;
        }

        public String getUid() {
            return uid;
        }

        public void setDateline(int dateline) {
            this.dateline = dateline;
        }

        public void setFailNum(int failNum) {
            this.failNum = failNum;
        }

        public void setSuccessNum(int successNum) {
            this.successNum = successNum;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTui_mobile(String tui_mobile) {
            this.tui_mobile = tui_mobile;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
