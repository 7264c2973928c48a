/*
 * Holds a result in a BaseBean with two int fields that default to 0 and two strings that default
 * to empty text.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class UserTiXianEntity extends BaseBean {
    /**
     * Because flag starts at 0, an unset flag cannot be told apart from one explicitly set to 0;
     * the same holds for gold_num.
     */
    private int flag;
    private int gold_num;
    private String money_num="";
    private String msg = "";

    public int getFlag() {
        return flag;
    }

    public int getGold_num() {
        return gold_num;
    }

    public String getMoney_num() {
        return money_num;
    }

    public String getMsg() {
        return msg;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setGold_num(int gold_num) {
        this.gold_num = gold_num;
    }

    public void setMoney_num(String money_num) {
        this.money_num = money_num;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
