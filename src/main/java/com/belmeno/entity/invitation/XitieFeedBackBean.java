/*
 * Carries the two text values of one feedback entry. Both start as empty strings and are replaced
 * only through the setters, with no checks.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

/**
 * One piece of user feedback: the same keys as the feedback form (content, mobile).
 */
public class XitieFeedBackBean extends BaseBean {

    private String content = "";
    private String mobile = "";

    public String getContent() {
        return content;
    }

    public String getMobile() {
        return mobile;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
