/*
 * Holds one reply: its text, an agree count kept as a string, the author as a UserBaseBean, and a
 * RewardsBean with the reward lists.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class NewReplyBean extends BaseBean {
    private String content = "";
    private String agree_num = "";
    /**
     * Refers to the top-level com.belmeno.entity.RewardsBean. This class has no nested type of
     * that name.
     */
    private RewardsBean rewards;
    private UserBaseBean user;


    public String getAgree_num() {
        return agree_num;
    }

    public String getContent() {
        return content;
    }

    public RewardsBean getRewards() {
        return rewards;
    }

    public UserBaseBean getUser() {
        return user;
    }

    public void setAgree_num(String agree_num) {
        this.agree_num = agree_num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRewards(RewardsBean rewards) {
        this.rewards = rewards;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }
}
