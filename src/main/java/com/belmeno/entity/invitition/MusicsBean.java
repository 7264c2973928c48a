/*
 * Holds one track as four text fields, all starting empty. Unlike in XitieMusicBean, tag is a
 * string here. The flags are the strings "1" and "2", and an unset tag is the empty string rather
 * than 0.
 */
package com.belmeno.entity.invitition;

import app.bean.BaseBean;

/**
 * One track of the music lists. id "0" is the "无音乐" row; tag "1" and "2" mark the two flags of
 * a track.
 */
public class MusicsBean extends BaseBean {

    private String id = "";
    private String music_name = "";
    private String music_url = "";
    private String tag = "";

    public String getId() {
        return id;
    }

    public String getMusic_name() {
        return music_name;
    }

    public String getMusic_url() {
        return music_url;
    }

    public String getTag() {
        return tag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }

    public void setMusic_url(String music_url) {
        this.music_url = music_url;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
