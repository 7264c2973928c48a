/*
 * Holds four text values of a payment order in a BaseBean, each starting as an empty string, so
 * unset values read "" rather than null.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class WeixinPayBean extends BaseBean {
    /**
     * gold and money are kept as text, so any amount arithmetic needs parsing and must handle the
     * empty default.
     */
    private String gold = "";
    private String out_trade_no = "";//支付订单号
    private String money = "";
    private String title = "";

    public String getGold() {
        return gold;
    }

    public String getMoney() {
        return money;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getTitle() {
        return title;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
