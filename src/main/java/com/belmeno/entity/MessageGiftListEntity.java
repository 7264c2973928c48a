/*
 * Extends BaseBean with an int total_count and a rewards list of MessageGiftEntity records. Each
 * record holds a user as a ShopsBean, a gift id, name and count, a rewardTime, a bless_title and a
 * PhotosBean photo.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

//收到的礼物
public class MessageGiftListEntity  extends BaseBean{
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int total_count;
    private List<MessageGiftEntity> rewards;

    public List<MessageGiftEntity> getRewards() {
        return rewards;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setRewards(List<MessageGiftEntity> rewards) {
        this.rewards = rewards;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    /**
     * A non-static inner class that extends only Object, so building one needs an enclosing
     * MessageGiftListEntity; every field, gift_count and rewardTime included, starts as null until
     * set.
     */
    public class MessageGiftEntity{

        private ShopsBean user;
        private String gift_id;
        /**
         * A string, so summing counts across rewards needs parsing and must allow for null.
         */
        private String gift_count;
        private String rewardTime;
        private String bless_title;
        private String gift_name;
        private PhotosBean photo;

        public String getBless_title() {
            return bless_title;
        }

        public String getGift_count() {
            return gift_count;
        }

        public String getGift_id() {
            return gift_id;
        }

        public String getGift_name() {
            return gift_name;
        }

        public PhotosBean getPhoto() {
            return photo;
        }

        public String getRewardTime() {
            return rewardTime;
        }

        public ShopsBean getUser() {
            return user;
        }

        public void setBless_title(String bless_title) {
            this.bless_title = bless_title;
        }

        public void setGift_count(String gift_count) {
            this.gift_count = gift_count;
        }

        public void setGift_id(String gift_id) {
            this.gift_id = gift_id;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public void setPhoto(PhotosBean photo) {
            this.photo = photo;
        }

        public void setRewardTime(String rewardTime) {
            this.rewardTime = rewardTime;
        }

        public void setUser(ShopsBean user) {
            this.user = user;
        }
    }


}
