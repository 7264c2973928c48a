/*
 * Carries a total_count string and a list of revenue rows. Each UsersBean row pairs an InviteBean,
 * which holds gold and create_time strings, with a UserBaseBean. No field at any level has a
 * default value, so every getter returns null until its setter is called. A caller walking
 * revenues must check the list, each row's revenue and user, and the strings inside.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class LiveShowMyRecommendIncomeBean extends BaseBean {

    private String total_count;

    private List<UsersBean> revenues;

    public List<UsersBean> getRevenues() {
        return revenues;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setRevenues(List<UsersBean> revenues) {
        this.revenues = revenues;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    /**
     * UsersBean and InviteBean neither extend BaseBean nor implement Serializable, unlike the
     * outer class, which extends BaseBean.
     */
    public static class UsersBean {

        private InviteBean revenue;
        private UserBaseBean user;

        public InviteBean getRevenue() {
            return revenue;
        }

        public UserBaseBean getUser() {
            return user;
        }

        public void setRevenue(InviteBean revenue) {
            this.revenue = revenue;
        }

        public void setUser(UserBaseBean user) {
            this.user = user;
        }

        /**
         * gold and create_time stay raw strings here; any numeric or date parsing is left to the
         * caller.
         */
        public static class InviteBean {
            private String gold;
            private String create_time;

            public String getCreate_time() {
                return create_time;
            }

            public String getGold() {
                return gold;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setGold(String gold) {
                this.gold = gold;
            }
        }
    }
}
