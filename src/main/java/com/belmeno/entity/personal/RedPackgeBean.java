/*
 * Holds a withdrawal account snapshot as plain fields with getter and setter pairs. Money values
 * are int counts of fen, so 1234 means 12.34 yuan, and the int range caps any amount at 2147483647
 * fen, about 21.47 million yuan.
 */
package com.belmeno.entity.personal;

import app.bean.BaseBean;

/**
 * The setters store whatever they receive, so nothing here keeps balance at or above minAmount or
 * todayWithdrawAmount within maxAmountPerDay; callers checking a requested amount must compare
 * against these limits themselves, all in fen.
 */
public class RedPackgeBean extends BaseBean {

    /**
     * 可提现余额,单位：分
     */
    private int balance;
    /**
     * 单日提现上限,单位：分
     */
    private int maxAmountPerDay;
    /**
     * 单笔提现下限,单位：分
     */
    private int minAmount;
    /**
     * openId 验证
     */
    private String openId;
    /**
     * 姓名
     */
    private String realname;
    /**
     * 今日提现
     */
    private int todayWithdrawAmount;

    public int getBalance() {
        return balance;
    }

    public int getMaxAmountPerDay() {
        return maxAmountPerDay;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public String getOpenId() {
        return openId;
    }

    public String getRealname() {
        return realname;
    }

    public int getTodayWithdrawAmount() {
        return todayWithdrawAmount;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setMaxAmountPerDay(int maxAmountPerDay) {
        this.maxAmountPerDay = maxAmountPerDay;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setTodayWithdrawAmount(int todayWithdrawAmount) {
        this.todayWithdrawAmount = todayWithdrawAmount;
    }
}
