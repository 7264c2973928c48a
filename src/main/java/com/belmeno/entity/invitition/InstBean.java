/*
 * Holds the attributes of one invitation instance as Strings: its id, template id, music fields,
 * preview link and photo, plus a ShareBean. Each getter returns the stored value and each setter
 * replaces it, with no checks or conversion.
 */
package com.belmeno.entity.invitition;

import com.belmeno.entity.ShareBean;

import app.bean.BaseBean;

/**
 * 属性列表
 */
public class InstBean extends BaseBean {

    /**
     * Every String field starts as "", so a getter returns "" rather than null unless a setter was
     * passed null.
     */
    private String inst_id = "";
    private String template_id = "";
    private String music_id = "";
    private String music_url = "";
    private String preview_link = "";
    private String preview_photo = "";
    private String music_from = "";
    /**
     * This is the only non-String field and the only one with no initializer, so getShare_link
     * returns null until setShare_link is called.
     */
    private ShareBean share_link;

    public String getInst_id() {
        return inst_id;
    }

    public void setInst_id(String inst_id) {
        this.inst_id = inst_id;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public String getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public String getMusic_url() {
        return music_url;
    }

    public void setMusic_url(String music_url) {
        this.music_url = music_url;
    }

    public String getPreview_link() {
        return preview_link;
    }

    public void setPreview_link(String preview_link) {
        this.preview_link = preview_link;
    }

    public String getPreview_photo() {
        return preview_photo;
    }

    public void setPreview_photo(String preview_photo) {
        this.preview_photo = preview_photo;
    }

    public String getMusic_from() {
        return music_from;
    }

    public void setMusic_from(String music_from) {
        this.music_from = music_from;
    }

    public ShareBean getShare_link() {
        return share_link;
    }

    public void setShare_link(ShareBean share_link) {
        this.share_link = share_link;
    }
}
