/*
 * Holds a video shape's URL and a photo string, both starting as empty strings and stored as set
 * without checks.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class XitieShapeVideoBean extends BaseBean {
    private String videoPhoto = "";
    private String videoUrl = "";

    public String getVideoPhoto() {
        return this.videoPhoto;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setVideoPhoto(String videoPhoto) {
        this.videoPhoto = videoPhoto;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
