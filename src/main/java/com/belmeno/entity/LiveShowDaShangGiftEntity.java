package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class LiveShowDaShangGiftEntity extends BaseBean {


    /**
     * Starts as an empty string rather than null, so getGold_num returns "" when nothing was set,
     * while the two list fields have no default and stay null.
     */
    private String gold_num="";

    /**
     * Both lists use the same GiftDefsBean element type, so one item class serves either list.
     */
    private List<GiftDefsBean> gifts;
    private List<GiftDefsBean> gift_defs;
    private boolean message;
    private int error;

    public List<GiftDefsBean> getGifts() {
        return gifts;
    }

    public List<GiftDefsBean> getGift_defs() {
        return gift_defs;
    }

    public boolean isMessage() {
        return message;
    }

    public int getError() {
        return error;
    }

    public void setGifts(List<GiftDefsBean> gifts) {
        this.gifts = gifts;
    }

    public void setGift_defs(List<GiftDefsBean> gift_defs) {
        this.gift_defs = gift_defs;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getGold_num() {
        return gold_num;
    }

    public void setGold_num(String gold_num) {
        this.gold_num = gold_num;
    }

    /**
     * Each string field starts as "", so a getter returns null only if a setter was given null.
     */
    public static class GiftDefsBean {

        private String id="";
        private String name="";

        private String photo="";
        private String price="";
        private String gift_id="";
        private String gift_name="";
        private String bless_title="";
        /**
         * Defaults to false, and the accessors are named isChecked and setChecked, so bean tools
         * see the property as checked, not isChecked.
         */
        private boolean isChecked=false;

        public String getBless_title() {
            return bless_title;
        }

        public String getGift_id() {
            return gift_id;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPrice() {
            return price;
        }



        public boolean isChecked() {
            return isChecked;
        }

        public void setBless_title(String bless_title) {
            this.bless_title = bless_title;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setGift_id(String gift_id) {
            this.gift_id = gift_id;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
