/*
 * Holds the header data of a live-show home screen: a lucky_jump target, a topic count string, a
 * user, and lists of types, labels, ads and topics. Each getter returns its stored field and each
 * setter replaces it, with no checks. Object fields and lists start null and strings start empty,
 * so a caller must null-check the lists, user and lucky_jump before use.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class LiveShowMainHomeHeaderEntity extends BaseBean {

    /**
     * Explicitly set to null, which is also the Java default, so a fresh header has no jump target
     * until setLucky_jump is called.
     */
    private JumpBean lucky_jump = null;
    /**
     * A count kept as text with an empty default; Integer.parseInt on the default throws
     * NumberFormatException, so check for empty first.
     */
    private String topic_count = "";
    private UserBaseBean user;
    private List<TypeBean> types;
    private List<LabelBean> labels;
    private List<AdsBean> ads;
    private List<TopicsBean> topics;

    public List<AdsBean> getAds() {
        return ads;
    }

    public List<LabelBean> getLabels() {
        return labels;
    }

    public JumpBean getLucky_jump() {
        return lucky_jump;
    }

    public String getTopic_count() {
        return topic_count;
    }

    public List<TopicsBean> getTopics() {
        return topics;
    }

    public List<TypeBean> getTypes() {
        return types;
    }

    public UserBaseBean getUser() {
        return user;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public void setLabels(List<LabelBean> labels) {
        this.labels = labels;
    }

    public void setLucky_jump(JumpBean lucky_jump) {
        this.lucky_jump = lucky_jump;
    }

    public void setTopic_count(String topic_count) {
        this.topic_count = topic_count;
    }

    public void setTopics(List<TopicsBean> topics) {
        this.topics = topics;
    }

    public void setTypes(List<TypeBean> types) {
        this.types = types;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }

    /**
     * One ad: icon, title and link default to empty strings, but share starts null, so code
     * reading fields of getShare() must test for null first.
     */
    public static class AdsBean extends BaseBean {

        private String icon = "";
        private String title = "";
        private String link = "";
        private ShareBean share;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public ShareBean getShare() {
            return share;
        }

        public String getTitle() {
            return title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One topic entry; all eight fields are strings defaulting to empty, including num and is_on,
     * so any numeric or flag reading of them is the caller's to parse.
     */
    public static class TopicsBean extends BaseBean {

        private String name = "";
        private String photo = "";
        private String num = "";
        private String topic_id = "";
        private String sub_title = "";
        private String icon = "";
        private String merchant_name = "";
        private String is_on = "";

        public String getIcon() {
            return icon;
        }

        public String getIs_on() {
            return is_on;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIs_on(String is_on) {
            this.is_on = is_on;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }
    }
}
