/*
 * Pairs one CommentsBean with a position string; comment starts null and position starts empty.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

/**
 * 评论实体类。包含位置
 */

public class CommentEntity extends BaseBean {

    private CommentsBean comment;
    /**
     * Kept as a string and not parsed to an index here.
     */
    private String position="";

    public CommentsBean getComment() {
        return comment;
    }

    public String getPosition() {
        return position;
    }

    public void setComment(CommentsBean comment) {
        this.comment = comment;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
