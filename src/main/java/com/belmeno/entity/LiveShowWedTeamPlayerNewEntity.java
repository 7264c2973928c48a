/*
 * Extends BaseBean with a user, a share object and six strings (gz_num, case_num, zhibo_num,
 * planner_id, role_id, is_gz). The six strings default to empty, while user and share start as
 * null.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class LiveShowWedTeamPlayerNewEntity extends BaseBean {

    private UserBaseBean user;
    private ShareBean share;
    private String gz_num = "";
    private String case_num = "";
    private String zhibo_num = "";
    private String planner_id = "";
    private String role_id = "";
    private String is_gz = "";

    /**
     * The accessor pair is named Cases_num but reads and writes the field case_num. A rename on
     * either side must keep that pairing, and anything that maps by field name sees case_num, not
     * cases_num.
     */
    public String getCases_num() {
        return case_num;
    }

    public String getGz_num() {
        return gz_num;
    }

    public String getIs_gz() {
        return is_gz;
    }

    public String getPlanner_id() {
        return planner_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public ShareBean getShare() {
        return share;
    }

    public UserBaseBean getUser() {
        return user;
    }

    public String getZhibo_num() {
        return zhibo_num;
    }

    public void setCases_num(String case_num) {
        this.case_num = case_num;
    }

    public void setGz_num(String gz_num) {
        this.gz_num = gz_num;
    }

    public void setIs_gz(String is_gz) {
        this.is_gz = is_gz;
    }

    public void setPlanner_id(String planner_id) {
        this.planner_id = planner_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }

    public void setZhibo_num(String zhibo_num) {
        this.zhibo_num = zhibo_num;
    }

}
