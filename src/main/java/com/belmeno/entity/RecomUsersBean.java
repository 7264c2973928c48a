/*
 * Holds one recommended user with activity figures: detail_num, gz_num, hudong_num and answer_num
 * counts, an is_gz flag and the UserBaseBean profile. All scalars are strings defaulting to "", so
 * numeric or boolean use needs parsing by the caller. user starts as null.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class RecomUsersBean extends BaseBean {
    private String detail_num = "";
    private String gz_num = "";
    /**
     * A string flag, not a boolean. This class gives no meaning to its values.
     */
    private String is_gz = "";
    private String hudong_num = "";
    private String answer_num = "";
    private UserBaseBean user;

    public String getAnswer_num() {
        return answer_num;
    }

    public String getDetail_num() {
        return detail_num;
    }

    public String getGz_num() {
        return gz_num;
    }

    public String getHudong_num() {
        return hudong_num;
    }

    public String getIs_gz() {
        return is_gz;
    }


    public UserBaseBean getUser() {
        return user;
    }

    public void setAnswer_num(String answer_num) {
        this.answer_num = answer_num;
    }

    public void setDetail_num(String detail_num) {
        this.detail_num = detail_num;
    }

    public void setGz_num(String gz_num) {
        this.gz_num = gz_num;
    }

    public void setHudong_num(String hudong_num) {
        this.hudong_num = hudong_num;
    }

    public void setIs_gz(String is_gz) {
        this.is_gz = is_gz;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }
}
