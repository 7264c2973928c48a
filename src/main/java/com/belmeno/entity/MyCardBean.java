/*
 * Wraps a coupon-list response: an error code, a message and a data block. Callers go data →
 * coupons → each CouponsBean, which pairs a CouponInfoBean with the ShopInfoBean of the shop
 * offering it. Unlike most beans in this package, nothing here has a default, so every reference
 * field starts as null.
 */
package com.belmeno.entity;

import java.util.List;

public class MyCardBean {
    private DataBean data;
    /**
     * A primitive, so it reads 0 when never set; an unset value cannot be told apart from an
     * explicit 0.
     */
    private int error;
    private String message;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {
        /**
         * Null until set. An empty response and a missing list look different only by null versus
         * an empty list.
         */
        private List<CouponsBean> coupons;

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<CouponsBean> coupons) {
            this.coupons = coupons;
        }

        /**
         * One coupon entry, pairing the coupon itself with the shop it belongs to; either half may
         * be null.
         */
        public static class CouponsBean {
            private CouponInfoBean coupon_info;
            private ShopInfoBean shop_info;

            public CouponInfoBean getCoupon_info() {
                return coupon_info;
            }

            public void setCoupon_info(CouponInfoBean coupon_info) {
                this.coupon_info = coupon_info;
            }

            public ShopInfoBean getShop_info() {
                return shop_info;
            }

            public void setShop_info(ShopInfoBean shop_info) {
                this.shop_info = shop_info;
            }

            /**
             * Every scalar here is a String, including price, status, is_fetch and end_time. Any
             * comparison or arithmetic needs parsing by the caller, and all of them start as null.
             */
            public static class CouponInfoBean {
                private String download_id;
                private String end_time;
                private String exchangeType;
                private String id;
                private String is_fetch;
                private String price;
                private String status;
                /**
                 * A list of rule lines kept as separate strings. It is null, not empty, when never
                 * set.
                 */
                private List<String> rule;

                public String getDownload_id() {
                    return download_id;
                }

                public void setDownload_id(String download_id) {
                    this.download_id = download_id;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public String getExchangeType() {
                    return exchangeType;
                }

                public void setExchangeType(String exchangeType) {
                    this.exchangeType = exchangeType;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getIs_fetch() {
                    return is_fetch;
                }

                public void setIs_fetch(String is_fetch) {
                    this.is_fetch = is_fetch;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public List<String> getRule() {
                    return rule;
                }

                public void setRule(List<String> rule) {
                    this.rule = rule;
                }
            }

            /**
             * The minimal shop reference attached to a coupon: a display name and a shop_id
             * string.
             */
            public static class ShopInfoBean {
                private String name;
                private String shop_id;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getShop_id() {
                    return shop_id;
                }

                public void setShop_id(String shop_id) {
                    this.shop_id = shop_id;
                }
            }
        }
    }
}
