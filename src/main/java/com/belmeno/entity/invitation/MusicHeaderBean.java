/*
 * Wraps a list of music entries as one fixed header item for an indexed list, carrying its own
 * hover tag and index tag.
 */
package com.belmeno.entity.invitation;

import com.belmeno.widget.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;

/**
 * 顶部的固定数据Bean
 */

public class MusicHeaderBean extends BaseIndexPinyinBean {

    private ArrayList<XitieMusicBean> musicList;
    private String suspensionTag;//仅作为Tag供悬停来使用

    /**
     * indexBarTag goes to the superclass through setBaseIndexTag and is not stored here. The list
     * is kept by reference, so later changes to it show through getMusicList.
     */
    public MusicHeaderBean(ArrayList<XitieMusicBean> musicList, String suspensionTag, String indexBarTag) {
        this.musicList = musicList;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag);
    }

    public ArrayList<XitieMusicBean> getMusicList() {
        return musicList;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }

    public void setMusicList(ArrayList<XitieMusicBean> musicList) {
        this.musicList = musicList;
    }

    /**
     * Returns this, so calls can be chained.
     */
    public MusicHeaderBean setSuspensionTag(String suspensionTag) {
        this.suspensionTag = suspensionTag;
        return this;
    }

    /**
     * Both overrides return fixed values: a null target, and false for pinyin conversion of this
     * item.
     */
    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }
}
