/*
 * Carries a single list of LiveShowDetailsBean under questions, which is null until setQuestions
 * is called; nothing else is added to BaseBean.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class SendQuestionSearchEntity extends BaseBean {

    private List<LiveShowDetailsBean> questions;

    public List<LiveShowDetailsBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<LiveShowDetailsBean> questions) {
        this.questions = questions;
    }

}
