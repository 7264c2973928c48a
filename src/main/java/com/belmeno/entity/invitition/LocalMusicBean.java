/*
 * Describes one audio file on the device as plain fields with getters and setters, and checks
 * nothing. Text fields start empty and the numbers start at 0, so a new row is unchosen (isChoose
 * 0). duration is an int of milliseconds, which covers up to about 24 days before it overflows;
 * 215000 means 3 min 35 s. size is a float, so a value such as 3.5 MB keeps its fraction.
 */
package com.belmeno.entity.invitition;

import app.bean.BaseBean;

/**
 * A music file on the device, read from MediaStore. duration is in milliseconds, size in MB, type
 * "mp3" or "notmp3"; isChoose is 1 for the chosen row and 0 otherwise.
 */
public class LocalMusicBean extends BaseBean {

    private String title = "";
    private String album = "";
    private String fileName = "";
    private String fileUrl = "";
    private String type = "";
    private int duration;
    private float size;
    private int isChoose;

    public String getTitle() {
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public float getSize() {
        return size;
    }

    public int getIsChoose() {
        return isChoose;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }
}
