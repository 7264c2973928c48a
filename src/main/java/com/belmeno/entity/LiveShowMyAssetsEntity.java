/*
 * Holds a response made of an int error code, a message string and a nested DataBean. The DataBean
 * carries balance and received amounts, rule text and a list of RechargeListBean entries. Every
 * String field starts as "", so its getter returns an empty string rather than null until a setter
 * stores something else. The data and rechargeList fields have no default and return null until
 * set. All three classes implement Serializable, and their fields are only Strings, an int and an
 * ArrayList of Serializable RechargeListBean, so a populated instance can go through Java
 * serialization as a whole.
 */
package com.belmeno.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveShowMyAssetsEntity implements Serializable {
    /**
     * error is a primitive int, so it reads 0 when never set; a caller cannot tell an unset code
     * from an explicit 0.
     */
    private int error;
    private DataBean data;
    private String message = "";

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Every amount here is kept as a String. Callers must parse it before doing arithmetic, and
     * Integer.parseInt("") on an unset field throws NumberFormatException.
     */
    public static class DataBean implements Serializable {
        private String ruleUrl = "";
        private String ruleTitle = "";
        private String balancebygold = "";
        private String balance = "";
        private String receive = "";
        private String receivebygold = "";
        private String gold_num = "";// 当前充值的美金豆数量
        /**
         * rechargeList is declared as ArrayList rather than List, so setRechargeList accepts only
         * ArrayList instances and getRechargeList returns null until it is called.
         */
        private ArrayList<RechargeListBean> rechargeList;

        public String getBalance() {
            return balance;
        }

        public String getBalancebygold() {
            return balancebygold;
        }

        public String getGold_num() {
            return gold_num;
        }

        public String getReceive() {
            return receive;
        }

        public String getReceivebygold() {
            return receivebygold;
        }

        public ArrayList<RechargeListBean> getRechargeList() {
            return rechargeList;
        }

        public String getRuleTitle() {
            return ruleTitle;
        }

        public String getRuleUrl() {
            return ruleUrl;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setBalancebygold(String balancebygold) {
            this.balancebygold = balancebygold;
        }

        public void setGold_num(String gold_num) {
            this.gold_num = gold_num;
        }

        public void setReceive(String receive) {
            this.receive = receive;
        }

        public void setReceivebygold(String receivebygold) {
            this.receivebygold = receivebygold;
        }

        /**
         * The setter stores the caller's list reference, so later changes the caller makes to that
         * list show through getRechargeList.
         */
        public void setRechargeList(ArrayList<RechargeListBean> rechargeList) {
            this.rechargeList = rechargeList;
        }

        public void setRuleTitle(String ruleTitle) {
            this.ruleTitle = ruleTitle;
        }

        public void setRuleUrl(String ruleUrl) {
            this.ruleUrl = ruleUrl;
        }

        /**
         * One recharge option, with money, gold and present strings that each default to "".
         */
        public static class RechargeListBean implements Serializable {
            private String money = "";
            private String gold = "";
            private String present = "";

            public String getGold() {
                return gold;
            }

            public String getMoney() {
                return money;
            }

            public String getPresent() {
                return present;
            }

            public void setGold(String gold) {
                this.gold = gold;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setPresent(String present) {
                this.present = present;
            }
        }
    }
}
