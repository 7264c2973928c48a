/*
 * Stores three text values for one history row, all starting empty. dateline is kept as plain
 * text, so any formatting or parsing is left to whoever reads it.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

/**
 * One row of the money history: the action ("提现成功" or another), its text and its date.
 */
public class XitieHistoryBean extends BaseBean {

    private String actionName = "";
    private String content = "";
    private String dateline = "";

    public String getActionName() {
        return actionName;
    }

    public String getContent() {
        return content;
    }

    public String getDateline() {
        return dateline;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
