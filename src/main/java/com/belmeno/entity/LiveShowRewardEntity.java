/*
 * Holds a count and a list of RewardListsBean rows, each pairing gold and num strings with a
 * UserBaseBean. Both classes extend BaseBean. count and the row strings default to "", while
 * rewardLists and each row's user stay null until set.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class LiveShowRewardEntity extends BaseBean {
    private String count="";
    private List<RewardListsBean> rewardLists;

    public String getCount() {
        return count;
    }

    public List<RewardListsBean> getRewardLists() {
        return rewardLists;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setRewardLists(List<RewardListsBean> rewardLists) {
        this.rewardLists = rewardLists;
    }

    public static class RewardListsBean extends BaseBean {
        /**
         * gold and num are Strings, so adding them directly concatenates: "5" + "3" gives "53".
         * Parse them with Integer.parseInt first to get 8.
         */
        private String gold = "";
        private String num= "";
        private UserBaseBean user;

        public String getGold() {
            return gold;
        }

        public String getNum() {
            return num;
        }

        public UserBaseBean getUser() {
            return user;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setUser(UserBaseBean user) {
            this.user = user;
        }
    }
}
