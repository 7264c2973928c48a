/*
 * Describes a video template by id, name, url and a link, all strings that start empty and are
 * stored without checks.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class XitieVideoTplBean extends BaseBean {

    /**
     * The id is a String here, unlike the int id of XitieWedingInfoBean.TemplateTagsBean.
     */
    private String id = "";
    private String name = "";
    private String url = "";
    private String templateLink = "";

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getTemplateLink() {
        return this.templateLink;
    }

    public String getUrl() {
        return this.url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTemplateLink(String templateLink) {
        this.templateLink = templateLink;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
