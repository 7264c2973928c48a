/*
 * Holds the counts behind message badges: nine int counters, a total_count string and a list of
 * RedMessage groups, each with its own list of MessageDetails. The ints default to 0 and
 * total_count to "0", so a reader that never receives values sees zero everywhere; only the lists
 * start as null. Nothing here sums the counters into total_count, because the two are set
 * independently and can therefore disagree.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

//消息红点接口
public class MessageIsRead extends BaseBean {

    private int system_notice_count = 0;
    private int reward_gift_count = 0;
    private int invite_question_count = 0;
    private int new_recommend = 0;
    private int recive_zhibo_comment_count = 0;
    private int recive_zhibo_zan_count = 0;
    private int xitie_zhufu_count = 0;
    private int xitie_yuyue_count = 0;
    private int xitie_gift_count = 0;
    /**
     * Kept as a string with the default "0", unlike the int counters above, so a caller must parse
     * it before comparing it with them.
     */
    private String total_count = "0";
    /**
     * Null until set; getMessages returns this same list, not a copy.
     */
    private List<RedMessage> messages;
    public int getInvite_question_count() {
        return invite_question_count;
    }
    public List<RedMessage> getMessages() {
        return messages;
    }
    public int getNew_recommend() {
        return new_recommend;
    }
    public int getRecive_zhibo_comment_count() {
        return recive_zhibo_comment_count;
    }
    public int getRecive_zhibo_zan_count() {
        return recive_zhibo_zan_count;
    }
    public int getReward_gift_count() {
        return reward_gift_count;
    }
    public int getSystem_notice_count() {
        return system_notice_count;
    }
    public String getTotal_count() {
        return total_count;
    }
    public int getXitie_gift_count() {
        return xitie_gift_count;
    }
    public int getXitie_yuyue_count() {
        return xitie_yuyue_count;
    }
    public int getXitie_zhufu_count() {
        return xitie_zhufu_count;
    }
    public void setInvite_question_count(int invite_question_count) {
        this.invite_question_count = invite_question_count;
    }
    public void setMessages(List<RedMessage> messages) {
        this.messages = messages;
    }
    public void setNew_recommend(int new_recommend) {
        this.new_recommend = new_recommend;
    }
    public void setRecive_zhibo_comment_count(int recive_zhibo_comment_count) {
        this.recive_zhibo_comment_count = recive_zhibo_comment_count;
    }
    public void setRecive_zhibo_zan_count(int recive_zhibo_zan_count) {
        this.recive_zhibo_zan_count = recive_zhibo_zan_count;
    }
    public void setReward_gift_count(int reward_gift_count) {
        this.reward_gift_count = reward_gift_count;
    }
    public void setSystem_notice_count(int system_notice_count) {
        this.system_notice_count = system_notice_count;
    }
    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }
    public void setXitie_gift_count(int xitie_gift_count) {
        this.xitie_gift_count = xitie_gift_count;
    }
    public void setXitie_yuyue_count(int xitie_yuyue_count) {
        this.xitie_yuyue_count = xitie_yuyue_count;
    }
    public void setXitie_zhufu_count(int xitie_zhufu_count) {
        this.xitie_zhufu_count = xitie_zhufu_count;
    }

    /**
     * A non-static inner class, so each RedMessage holds a reference to its MessageIsRead, and
     * Java serialization of a RedMessage therefore also writes that enclosing object.
     */
    public class RedMessage extends BaseBean implements Serializable {
        private String type = "0"; // 消息类型
        private String lasttime = ""; // 最后一条消息的时间
        /**
         * A string defaulting to "0", while the enclosing class's counters are ints, so mixing the
         * two needs parsing.
         */
        private String count = "0"; // 消息数目
        private List<MessageDetails> details;// 消息数组
        /**
         * A boxed Boolean: it starts false, but setIs_display(null) stores null, and unboxing
         * getIs_display() in a condition would then throw NullPointerException. Comparing the
         * value with Boolean.TRUE avoids that.
         */
        private Boolean is_display = false;
        public String getCount() {
            return count;
        }
        public List<MessageDetails> getDetails() {
            return details;
        }
        public Boolean getIs_display() {
            return is_display;
        }
        public String getLasttime() {
            return lasttime;
        }
        public String getType() {
            return type;
        }
        public void setCount(String count) {
            this.count = count;
        }
        public void setDetails(List<MessageDetails> details) {
            this.details = details;
        }
        public void setIs_display(Boolean is_display) {
            this.is_display = is_display;
        }
        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }
        public void setType(String type) {
            this.type = type;
        }
    }
    /**
     * Also a non-static inner class; both fields are strings defaulting to "0", so an entry built
     * with no input reads as type 0 with count 0.
     */
    public class MessageDetails extends BaseBean {
        private String type = "0"; // 子消息类型
        private String count = "0";  // count =>消息数目
        public String getCount() {
            return count;
        }
        public String getType() {
            return type;
        }
        public void setCount(String count) {
            this.count = count;
        }
        public void setType(String type) {
            this.type = type;
        }
    }
}
