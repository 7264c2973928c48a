/*
 * Holds one content entry on an invitation page: its own id, the inst_item_id of its page, the
 * content text, the matching template detail id, type and text type, and video fields.
 * InstItemsBean holds a list of these, and InstSingleItemDetailEntity wraps a single one.
 */
package com.belmeno.entity.invitition;

import app.bean.BaseBean;

/**
 * 邀请函N页详细集合
 */
public class InstItemsDetailBean extends BaseBean {

    /**
     * All eight fields are Strings initialized to "", so no getter returns null unless a setter
     * was given null.
     */
    private String inst_detail_id = "";
    private String inst_item_id = "";
    private String content = "";
    private String template_item_detail_id = "";
    private String type = "";
    private String text_type = "";
    /**
     * video and video_key are set independently; nothing here keeps them consistent with each
     * other or with type.
     */
    private String video = "";
    private String video_key = "";

    public String getInst_detail_id() {
        return inst_detail_id;
    }

    public void setInst_detail_id(String inst_detail_id) {
        this.inst_detail_id = inst_detail_id;
    }

    public String getInst_item_id() {
        return inst_item_id;
    }

    public void setInst_item_id(String inst_item_id) {
        this.inst_item_id = inst_item_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTemplate_item_detail_id() {
        return template_item_detail_id;
    }

    public void setTemplate_item_detail_id(String template_item_detail_id) {
        this.template_item_detail_id = template_item_detail_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText_type() {
        return text_type;
    }

    public void setText_type(String text_type) {
        this.text_type = text_type;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo_key() {
        return video_key;
    }

    public void setVideo_key(String video_key) {
        this.video_key = video_key;
    }
}
