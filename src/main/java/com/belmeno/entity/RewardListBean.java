/*
 * Holds a reward list page: integer total_count and total_gold, plus a list of the nested
 * RewardsBean entries. Each entry carries a gift_gold string, an is_gz flag, a UserBaseBean and a
 * realPosition int.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class RewardListBean extends BaseBean {
    /**
     * Totals are ints defaulting to 0, while each entry's gift_gold is a string, so summing
     * entries needs parsing first.
     */
    private int total_count = 0;

    private int total_gold = 0;

    /**
     * Null until setRewards is called.
     */
    private List<RewardsBean> rewards;

    /**
     * Within this file, the name RewardsBean means this nested class. It shadows the top-level
     * com.belmeno.entity.RewardsBean in the same package.
     */
    public static class RewardsBean{
        private String gift_gold = "";
        private String is_gz = "";
        private UserBaseBean user;
        /**
         * Defaults to 0 and is changed only through setRealPosition.
         */
        private int realPosition = 0;

        public String getGift_gold() {
            return gift_gold;
        }

        public String getIs_gz() {
            return is_gz;
        }

        public int getRealPosition() {
            return realPosition;
        }

        public UserBaseBean getUser() {
            return user;
        }

        public void setGift_gold(String gift_gold) {
            this.gift_gold = gift_gold;
        }

        public void setIs_gz(String is_gz) {
            this.is_gz = is_gz;
        }

        public void setRealPosition(int realPosition) {
            this.realPosition = realPosition;
        }

        public void setUser(UserBaseBean user) {
            this.user = user;
        }
    }

    public List<RewardsBean> getRewards() {
        return rewards;
    }

    public int getTotal_count() {
        return total_count;
    }

    public int getTotal_gold() {
        return total_gold;
    }

    public void setRewards(List<RewardsBean> rewards) {
        this.rewards = rewards;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setTotal_gold(int total_gold) {
        this.total_gold = total_gold;
    }
}
