/*
 * Holds a list of tags with a total count string; each TagsBean carries an id, a name and an int
 * isChoose value.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

/**
 * 标签实体类
 */
public class TagsEntity extends BaseBean {
    public List<TagsBean> tags;
    public String total_count = "";

    public List<TagsBean> getTags() {
        return this.tags;
    }

    public String getTotal_count() {
        return this.total_count;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    /**
     * Declaring these two constructors removes Java's implicit no-argument constructor, so new
     * TagsBean() does not compile and every instance starts from an id and a name.
     */
    public static class TagsBean extends BaseBean {

        public String tag_id = "";
        public String tag_name = "";
        public int isChoose = 0;

        /**
         * Leaves isChoose at its 0 default. For example, new TagsBean("5", "x") gives isChoose 0,
         * while new TagsBean("5", "x", 1) sets it to 1.
         */
        public TagsBean(String tag_id, String tag_name) {
            this.tag_id = tag_id;
            this.tag_name = tag_name;
        }

        public TagsBean(String tag_id, String tag_name, int isChoose) {
            this.tag_id = tag_id;
            this.tag_name = tag_name;
            this.isChoose = isChoose;
        }

        public int getIsChoose() {
            return isChoose;
        }

        public String getTag_id() {
            return this.tag_id;
        }

        public String getTag_name() {
            return this.tag_name;
        }

        public void setIsChoose(int isChoose) {
            this.isChoose = isChoose;
        }


        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

    }
}
