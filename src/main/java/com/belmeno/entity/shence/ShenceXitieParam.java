/*
 * Carries one invitation event and its properties, filled through setters after the constructor
 * fixes the event name. The event name has no setter. Every other text field and pageNum start
 * null rather than empty, so an unset property can be told apart from an empty one. The three open
 * flags and is_finish start false. Unlike the other flags, is_finish has only a get- getter.
 */
package com.belmeno.entity.shence;

import app.bean.BaseBean;

/**
 * An invitation event (event name such as "XitieListPage" or "XitieSharePage") and its
 * properties: template_id, template_name, template_type, xitie_id, xitie_type, page_num,
 * music_url, is_gift_open, is_blessing_open, is_dammu_open, is_finish. pageNum stays null until a
 * page count is known.
 */
public class ShenceXitieParam extends BaseBean {

    private String event = "";
    /**
     * These fields have no initializer, so they read null until set, unlike event, which starts as
     * an empty string.
     */
    private String templateId;
    private String templateName;
    private String templateType;
    private String xitieId;
    private String xitieType;
    private Integer pageNum;
    private String musicUrl;
    private boolean giftOpen;
    private boolean blessingOpen;
    private boolean dammuOpen;
    private boolean is_finish;

    /**
     * The only place event is set; a null passed here replaces the empty default.
     */
    public ShenceXitieParam(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getXitieId() {
        return xitieId;
    }

    public String getXitieType() {
        return xitieType;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    /**
     * Each flag has both an is- and a get- getter: callers use it as isGiftOpen and as giftOpen.
     */
    public boolean isGiftOpen() {
        return giftOpen;
    }

    public boolean getGiftOpen() {
        return giftOpen;
    }

    public boolean isBlessingOpen() {
        return blessingOpen;
    }

    public boolean getBlessingOpen() {
        return blessingOpen;
    }

    public boolean isDammuOpen() {
        return dammuOpen;
    }

    public boolean getDammuOpen() {
        return dammuOpen;
    }

    public boolean getIs_finish() {
        return is_finish;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setXitieId(String xitieId) {
        this.xitieId = xitieId;
    }

    public void setXitieType(String xitieType) {
        this.xitieType = xitieType;
    }

    /**
     * Passing null returns the page count to unknown.
     */
    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Stored as given; an empty string and null stay distinct here.
     */
    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setGiftOpen(boolean giftOpen) {
        this.giftOpen = giftOpen;
    }

    public void setBlessingOpen(boolean blessingOpen) {
        this.blessingOpen = blessingOpen;
    }

    public void setDammuOpen(boolean dammuOpen) {
        this.dammuOpen = dammuOpen;
    }

    public void setIs_finish(boolean is_finish) {
        this.is_finish = is_finish;
    }
}
