/*
 * Holds the result of a reward action: a WeixinPayBean payment block, a reward count string, the
 * top-level RewardsBean lists, a reward_action string and a CommentsBean.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class RewardsEntity extends BaseBean {
    /**
     * The field is spelled wexin_pay while its type is WeixinPayBean. The accessors follow the
     * field spelling, and any name-based mapping must too.
     */
    private WeixinPayBean wexin_pay;
    private String reward_num = "";

    /**
     * Starts as an empty top-level RewardsBean, so getRewards is non-null unless set to null. Its
     * shops and users lists are still null by default.
     */
    private RewardsBean rewards = new RewardsBean();
    private String reward_action = "";
    /**
     * Null until set, and not populated by anything in this class.
     */
    private CommentsBean comment;

    public WeixinPayBean getWexin_pay() {
        return wexin_pay;
    }

    public CommentsBean getComment() {
        return comment;
    }

    public String getReward_action() {
        return reward_action;
    }

    public String getReward_num() {
        return reward_num;
    }

    public RewardsBean getRewards() {
        return rewards;
    }

    public void setComment(CommentsBean comment) {
        this.comment = comment;
    }

    public void setReward_action(String reward_action) {
        this.reward_action = reward_action;
    }

    public void setReward_num(String reward_num) {
        this.reward_num = reward_num;
    }

    public void setRewards(RewardsBean rewards) {
        this.rewards = rewards;
    }

    public void setWexin_pay(WeixinPayBean wexin_pay) {
        this.wexin_pay = wexin_pay;
    }
}
