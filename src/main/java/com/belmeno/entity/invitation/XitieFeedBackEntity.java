/*
 * Wraps a list of feedback entries. The getter returns the stored list itself, so callers must
 * check it for null.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

import java.util.List;

/**
 * The user's feedback history. ideaList stays null until set.
 */
public class XitieFeedBackEntity extends BaseBean {

    private List<XitieFeedBackBean> ideaList;

    public List<XitieFeedBackBean> getIdeaList() {
        return ideaList;
    }

    public void setIdeaList(List<XitieFeedBackBean> ideaList) {
        this.ideaList = ideaList;
    }
}
