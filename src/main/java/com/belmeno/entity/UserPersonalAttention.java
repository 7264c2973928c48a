/*
 * Holds a list of Attention entries and a total count string; each entry pairs a title with a
 * UserBaseBean.
 */
package com.belmeno.entity;

import java.util.List;

/**
 * @description：个人中心我关注的用户
 */
public class UserPersonalAttention {
    public List<Attention> guanzhu;
    public String total_num = "";

    /**
     * Accessor names differ from the fields: JavaBeans naming sees properties guanzhuList and
     * total_count, while the fields are guanzhu and total_num.
     */
    public List<Attention> getGuanzhuList() {
        return guanzhu;
    }

    public void setGuanzhuList(List<Attention> guanzhu) {
        this.guanzhu = guanzhu;
    }

    public String getTotal_count() {
        return total_num;
    }

    public void setTotal_count(String total_num) {
        this.total_num = total_num;
    }

    /**
     * Inner class, so new Attention needs an enclosing UserPersonalAttention instance; its title
     * starts null.
     */
    public class Attention {
        public String title;
        public UserBaseBean user;

        public String getLatest_zhibo_title() {
            return title;
        }

        public void setLatest_zhibo_title(String title) {
            this.title = title;
        }

        public UserBaseBean getUser() {
            return user;
        }

        public void setUser(UserBaseBean user) {
            this.user = user;
        }

    }
}
