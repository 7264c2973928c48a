/*
 * Holds a list of question-and-answer pairs plus a total count string. Each DetailsBean pairs one
 * QuestionBean and one AnswerBean, each carrying only a desc text. Either side stays null until
 * set, so a reader walks details, then question or answer, then desc, checking for null at each of
 * the first three steps.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

/**
 * 提问及答案实体类
 */
public class SweetNewQuestion extends BaseBean {
    public List<DetailsBean> details;
    public String total_count = "";

    public List<DetailsBean> getDetails() {
        return this.details;
    }

    public String getTotal_count() {
        return this.total_count;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public static class DetailsBean {
        /**
         * The fully qualified nested names are the same types as AnswerBean and QuestionBean
         * below. All nested classes here are static, so each can be built on its own.
         */
        public SweetNewQuestion.DetailsBean.AnswerBean answer;
        public SweetNewQuestion.DetailsBean.QuestionBean question;

        public SweetNewQuestion.DetailsBean.AnswerBean getAnswer() {
            return this.answer;
        }

        public SweetNewQuestion.DetailsBean.QuestionBean getQuestion() {
            return this.question;
        }

        public void setAnswer(SweetNewQuestion.DetailsBean.AnswerBean answer) {
            this.answer = answer;
        }

        public void setQuestion(SweetNewQuestion.DetailsBean.QuestionBean question) {
            this.question = question;
        }

        public static class AnswerBean {
            public String desc = "";

            public String getDesc() {
                return this.desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }

        public static class QuestionBean {
            public String desc = "";

            public String getDesc() {
                return this.desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
