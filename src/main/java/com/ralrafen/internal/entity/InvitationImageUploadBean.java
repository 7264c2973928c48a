package com.ralrafen.internal.entity;

import java.io.Serializable;

/**
 * 请帖里要替换图片或视频的那个元素：请帖、条目、素材的各个 id，以及视频已有的存储 key。
 */
public class InvitationImageUploadBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String instId;
    private String id;
    private String instDetailId;
    private String itemId;
    private String elementId;
    private String templateId;
    private String videoKey;

    public String getInstId() {
        return instId;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstDetailId() {
        return instDetailId;
    }

    public void setInstDetailId(String instDetailId) {
        this.instDetailId = instDetailId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }
}
