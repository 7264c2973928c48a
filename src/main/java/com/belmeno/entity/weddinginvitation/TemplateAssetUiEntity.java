/*
 * Describes one slot in a template segment: group selects whether text or path is the content,
 * index orders the slot, and an android.net.Uri may be kept beside the string path.
 */
package com.belmeno.entity.weddinginvitation;

import android.net.Uri;

import app.bean.BaseBean;

public class TemplateAssetUiEntity extends BaseBean {

    /**
     * 0表示文字，1表示图片
     */
    private int group;
    /**
     * 序号
     */
    private int index;
    /**
     * 图片路径
     */
    private String path;
    /**
     * 表示贴图文字
     */
    private String text;
    /**
     * The field is named Uri, like its type, so inside this class the bare name means the field;
     * that is why the accessors spell out android.net.Uri.
     */
    private Uri Uri;

    public int getGroup() {
        return group;
    }

    public int getIndex() {
        return index;
    }

    public String getPath() {
        return path;
    }

    public String getText() {
        return text;
    }

    public android.net.Uri getUri() {
        return Uri;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUri(android.net.Uri uri) {
        Uri = uri;
    }
}
