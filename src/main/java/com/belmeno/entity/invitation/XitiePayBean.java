/*
 * Carries the answer to the order call and to the order query that follows payment. currentAmount
 * counts hundredths: the pay screen divides it by 100.0 and prints two decimals, so 1990 is shown
 * as ¥19.90. The pay screen closes only after a query answer whose composeCount is above 0. At 0
 * the screen stays open and the user can pay again.
 */
package com.belmeno.entity.invitation;

import com.google.gson.annotations.SerializedName;

import app.bean.BaseBean;

/**
 * An order answer: composeCount is how many video compositions are left, currentAmount the amount
 * to pay (0 means nothing to pay). WxOrderBean holds the WeChat pay request fields.
 */
public class XitiePayBean extends BaseBean {

    /**
     * A count above 0 is what lets the pay screen finish after the order query.
     */
    private int composeCount;
    private int currentAmount;
    /**
     * The WeChat pay request for currentAmount, read by the video pay screen.
     */
    private WxOrderBean weixin;

    /**
     * Has no setter, and while it is null the pay screen's button does nothing.
     */
    public WxOrderBean getWeixin() {
        return weixin;
    }

    public int getComposeCount() {
        return composeCount;
    }

    public int getCurrentAmount() {
        return currentAmount;
    }

    public void setComposeCount(int composeCount) {
        this.composeCount = composeCount;
    }

    public void setCurrentAmount(int currentAmount) {
        this.currentAmount = currentAmount;
    }

    /**
     * Seven text fields handed as a whole to the pay helper. Each starts empty, and none is
     * checked or combined here.
     */
    public static class WxOrderBean extends BaseBean {
        private String appid = "";
        private String partnerid = "";
        private String prepayid = "";
        /**
         * The JSON key is "package", a Java keyword.
         */
        @SerializedName("package")
        private String packageX = "";
        private String noncestr = "";
        private String timestamp = "";
        private String paySign = "";

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPaySign() {
            return paySign;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setPaySign(String paySign) {
            this.paySign = paySign;
        }
    }
}
