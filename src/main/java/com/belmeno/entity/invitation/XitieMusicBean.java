/*
 * Holds one track as text fields plus an int tag, set and read through plain accessors. The text
 * fields start empty and tag starts at 0, which is neither of the two flag values, so a newly
 * built track carries no flag.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

/**
 * One music track of an invitation. id "0" is the "无音乐" row; tag 1 and 2 mark the two flags of
 * a track in the list; from tells whether it came from the system list or the user's own
 * ("myself"). The field names are also the keys sent to the page's updateMusic().
 */
public class XitieMusicBean extends BaseBean {

    private String id = "";
    private String name = "";
    private String url = "";
    /**
     * Unlike the tag in MusicsBean, this tag is an int.
     */
    private int tag;
    private String from = "";

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getTag() {
        return tag;
    }

    public String getFrom() {
        return from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
