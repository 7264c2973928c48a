/*
 * Holds a response made of a wedding_date string, the error and message status fields, and two
 * lists, one of TagsBean and one of DetailBean. Unlike several sibling beans, the scalar fields
 * start with explicit defaults (empty strings, 0, false), so a reader sees those values rather
 * than null when nothing sets them. The two lists have no default and start as null. The class is
 * Serializable, and the accessors store and return the lists themselves without copying.
 */
package com.belmeno.entity;

import java.io.Serializable;
import java.util.List;

public class LiveShowSendMessageDate implements Serializable {
    /**
     * Starts as an empty string, so callers can test the length instead of checking for null,
     * unless setWedding_date is later called with null.
     */
    private String wedding_date = "";
    private int error = 0;
    private boolean message = false;
    /**
     * Null until set; getZhibo_tag_list hands back this same list, so a caller's edits reach this
     * object.
     */
    private List<TagsBean> zhibo_tag_list;
    private List<DetailBean> zhibo_type_list;

    public int getError() {
        return error;
    }

    public String getWedding_date() {
        return wedding_date;
    }

    public List<TagsBean> getZhibo_tag_list() {
        return zhibo_tag_list;
    }

    public List<DetailBean> getZhibo_type_list() {
        return zhibo_type_list;
    }

    public boolean isMessage() {
        return message;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    public void setWedding_date(String wedding_date) {
        this.wedding_date = wedding_date;
    }

    public void setZhibo_tag_list(List<TagsBean> zhibo_tag_list) {
        this.zhibo_tag_list = zhibo_tag_list;
    }

    public void setZhibo_type_list(List<DetailBean> zhibo_type_list) {
        this.zhibo_type_list = zhibo_type_list;
    }

    /**
     * Every field has a default, so a tag built with no input has empty text, num 0 and is_on 0.
     */
    public static class TagsBean {
        private String photo = "";
        private int num = 0;
        private String name = "";
        private String topic_id = "";
        private String sub_title = "";
        private int is_on  = 0;
        public int getIs_on() {
            return is_on;
        }

        public void setIs_on(int is_on) {
            this.is_on = is_on;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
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

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(int num) {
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

    /**
     * All five fields, views included, are strings that default to empty, so views must be parsed
     * before any numeric use.
     */
    public static class DetailBean {
        private String desc = "";
        private String type_id = "";
        private String type_name = "";
        private String views = "";
        private String photo = "";
        public String getDesc() {
            return desc;
        }
        public String getPhoto() {
            return photo;
        }

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getViews() {
            return views;
        }


        public void setDesc(String desc) {
            this.desc = desc;
        }
        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setViews(String views) {
            this.views = views;
        }
    }
}
