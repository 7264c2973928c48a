/*
 * Holds one selectable template: its id, preview link, name, view count, background image path and
 * is_share value, all Strings starting as "". The accessors only store and return these values.
 */
package com.belmeno.entity.invitition;

import app.bean.BaseBean;

/**
 * 选择邀请函模板实体
 */
public class TemplatesBean extends BaseBean {
    private String template_id = "";
    private String preview_link = "";
    private String template_name = "";
    /**
     * views is a String, so any numeric use requires parsing: "25" parses to 25, while the default
     * "" throws NumberFormatException.
     */
    private String views = "";
    //模板背景路径
    private String img_background = "";
    /**
     * is_share is kept as raw text; no flag values are checked here.
     */
    private String is_share = "";

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public String getImg_background() {
        return img_background;
    }

    public void setImg_background(String img_background) {
        this.img_background = img_background;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public String getPreview_link() {
        return preview_link;
    }

    public void setPreview_link(String preview_link) {
        this.preview_link = preview_link;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
