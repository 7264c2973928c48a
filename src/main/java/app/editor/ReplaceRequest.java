/*
 * Plain bean that carries the identifiers of one page element being replaced: invitation, page,
 * detail, template page, element, template and video key. Every field is a String with a matching
 * getter and setter and no checks, so each one stays null until it is set. The same object is
 * filled and read across the steps that replace an image or video, which keeps these ids together
 * instead of passing them separately.
 */
package app.editor;

import app.bean.BaseBean;

/**
 * 替换请帖页面上的图片或视频时，描述被替换元素的参数(在页面、相册、裁剪与上传之间传递)
 */
public class ReplaceRequest extends BaseBean {

    /** 请帖id */
    private String instId;
    /** 请帖页面id */
    private String id;
    /** 请帖详情id */
    private String instDetailId;
    /** 模板页面id */
    private String itemId;
    /** 模板元素id */
    private String elementId;
    /** 模板id */
    private String templateId;
    /** 视频的存储key */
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

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }
}
