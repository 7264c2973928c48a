/*
 * Holds a set of share strings, pre-filled from string resources so an instance is usable before
 * any setter runs. Five fields read resources through the application context when the object is
 * constructed, while url, wx_path and wx_id start empty. setImageurl is the one setter that
 * transforms its input; all others store it unchanged.
 */
package com.belmeno.entity;

import com.belmeno.R;
import com.belmeno.app.GaudetenetApplication;

import app.util.ResourceUtils;

import java.io.Serializable;

public class ShareSDKState implements Serializable {
    /**
     * Field initialisers run on every construction, so the application context from
     * GaudetenetApplication must already exist when an instance is made. On deserialisation these
     * initialisers are not re-run, and the stored values are used instead.
     */
    private String title = ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.share_title); // 分享标题
    private String content = ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.share_context); // 分享内容
    private String comment = ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.share_comment); ;
    private String url = ""; // 分享链接
    private String imageurl = ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.share_imageurl);
    private String appname = ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.app_name); ;
    private String wx_path="";
    private String wx_id="";

    public String getAppname() {
        return appname;
    }

    public String getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getWx_id() {
        return wx_id;
    }

    public String getWx_path() {
        return wx_path;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The test is a plain substring check, so any value without "http" anywhere in it gets the
     * fixed base prefix. For example, "img/a.png" becomes the base followed by "img/a.png", while
     * a value containing "http", even mid-string, is kept as is. A null argument throws
     * NullPointerException from contains.
     */
    public void setImageurl(String imageurl) {
        // 相对路径补全为文件服务器地址
        if (!imageurl.contains("http")){
            this.imageurl = "https://files.example/" + imageurl;
        }else {
            this.imageurl = imageurl;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWx_id(String wx_id) {
        this.wx_id = wx_id;
    }

    public void setWx_path(String wx_path) {
        this.wx_path = wx_path;
    }
}
