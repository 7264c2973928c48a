/*
 * Groups the data for one topic: a list of LiveShowDetailsBean entries, a total_count, an optional
 * pinned StickBean, TopicInfoBean metadata, a ShareBean, a list of topic photos and a TagSponsor
 * block. Only total_count and the String fields inside the nested beans start as "". Every object
 * and list field stays null until set, so stick, share, topic_info, topic_photo, tag_sponsor and
 * details each need a null check before use. StickBean nests its own ShareBean and a PhotoBean
 * with a path, width and height, separate from the outer share field.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

/**
 * The outer class imports BaseBean but does not extend it; among the types here only TopicInfoBean
 * inherits from BaseBean.
 */
public class LiveShowNewHotTopicEntity {
    /**
     * total_count is a String, so a count must be parsed before it is compared or summed.
     */
    private String total_count = "";
    private List<LiveShowDetailsBean> details; // 话题相关直播数据
    private StickBean stick; // 置顶主题信息(如果存在置顶的话)
    private TopicInfoBean topic_info; // 主题数据
    private ShareBean share; // 分享配置
    private List<PhotosBean> topic_photo;//主题照片
    /**
     * tag_sponsor is public and also has getTag_sponsor and setTag_sponsor, so code may read or
     * replace it directly without the accessors; both paths reach the same field.
     */
    public TagSponsor tag_sponsor;

    /**
     * TagSponsor gives no defaults, so merchant_name, content, icon and shopId are all null until
     * set.
     */
    public  static class TagSponsor{
        private String merchant_name;
        private String content;
        private String icon;
        private String shopId;

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getShopId() {
            return shopId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }
    }
    public List<PhotosBean> getTopic_photo() {
        return topic_photo;
    }

    public List<LiveShowDetailsBean> getDetails() {
        return details;
    }

    public ShareBean getShare() {
        return share;
    }

    public StickBean getStick() {
        return stick;
    }

    public TagSponsor getTag_sponsor() {
        return tag_sponsor;
    }

    public TopicInfoBean getTopic_info() {
        return topic_info;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTopic_photo(List<PhotosBean> topic_photo) {
        this.topic_photo = topic_photo;
    }

    public void setDetails(List<LiveShowDetailsBean> details) {
        this.details = details;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setStick(StickBean stick) {
        this.stick = stick;
    }

    public void setTag_sponsor(TagSponsor tag_sponsor) {
        this.tag_sponsor = tag_sponsor;
    }

    public void setTopic_info(TopicInfoBean topic_info) {
        this.topic_info = topic_info;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    /**
     * view_num and detail_num are Strings defaulting to "", while jing_num is an int defaulting to
     * 0. A missing value therefore reads as "" for the first two and as 0 for the third. Parse the
     * strings before comparing them with jing_num.
     */
    public static class TopicInfoBean extends BaseBean {
        private String desc = "";
        private String topic_id = "";
        private String title = "";
        private String icon = "";
        private String photo = "";
        private String view_num = "";
        private String detail_num = "";
        private int jing_num;
        private String sub_title = "";
        private String winningUrl = "";

        public String getDesc() {
            return desc;
        }

        public String getDetail_num() {
            return detail_num;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * Returns a primitive, so this getter never yields null, unlike the object getters in this
         * file.
         */
        public int getJing_num() {
            return jing_num;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public String getView_num() {
            return view_num;
        }

        public String getWinningUrl() {
            return winningUrl;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDetail_num(String detail_num) {
            this.detail_num = detail_num;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setJing_num(int jing_num) {
            this.jing_num = jing_num;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }

        public void setView_num(String view_num) {
            this.view_num = view_num;
        }

        public void setWinningUrl(String winningUrl) {
            this.winningUrl = winningUrl;
        }
    }

    /**
     * title, url and desc default to "", while photo and share stay null. This share is
     * independent of the outer class's share field, so setting one leaves the other unchanged.
     */
    public static class StickBean {
        private String title = "";
        private PhotoBean photo;
        private String url = "";
        private ShareBean share;
        private String desc = "";

        public String getDesc() {
            return desc;
        }

        public PhotoBean getPhoto() {
            return photo;
        }

        public ShareBean getShare() {
            return share;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPhoto(PhotoBean photo) {
            this.photo = photo;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * width and height are ints defaulting to 0. A caller deriving an aspect ratio must handle
         * height 0, because int division by zero throws ArithmeticException. It should also divide
         * as floating point: 750 / 500 in int arithmetic gives 1, while 750f / 500 gives 1.5.
         */
        public static class PhotoBean {
            private String path = "";
            private int width;
            private int height;

            public int getHeight() {
                return height;
            }

            public String getPath() {
                return path;
            }

            public int getWidth() {
                return width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }
    }
}
