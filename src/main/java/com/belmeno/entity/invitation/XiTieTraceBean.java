/*
 * Collects the text fields of one trace event: its name, description, button, template, city,
 * user, mobile and platform. Every field starts null and is read or written only through its plain
 * accessor. No field is required or checked here.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class XiTieTraceBean extends BaseBean {
    /**
     * childtype, buttonName, templateId and platform carry no comment and no default. Like the
     * rest, they stay null when never set.
     */
    private String childtype;
    private String mobile;  //   연락 번호
    private String eventName; //   트레이스 포인트 이름
    private String eventDesc; //  트레이스 포인트 서술
    private String cityId; // 도시id
    private String buttonName;
    private String uid; //    사용자 식별자
    private String templateId;
    private String platform;

    /**
     * Getters return the stored reference as is, including null. A caller building output from
     * this object must handle missing fields itself.
     */
    public String getButtonName() {
        return buttonName;
    }

    public String getChildtype() {
        return childtype;
    }

    public String getCityId() {
        return cityId;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public String getEventName() {
        return eventName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getUid() {
        return uid;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setChildtype(String childtype) {
        this.childtype = childtype;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
