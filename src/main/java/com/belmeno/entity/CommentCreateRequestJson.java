/*
 * Request body for creating a comment: target ids for a hotel, shop or product, text, score, tag,
 * a video path and a list of file paths. All string fields start empty while paths starts null.
 * The class sets no rule on which id must be filled or whether more than one may be.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class CommentCreateRequestJson extends BaseBean {
    private String hotelId="";
    private String shopId="";
    private String productId="";
    private String content="";
    private String score="";//评分 用于shopId和productId
    private String tag="";
    /**
     * A single video path string next to the multi-entry paths list; the two are stored
     * independently.
     */
    private String videoPath="";
    /**
     * The only non-string field; it stays null, not an empty list, unless setPaths is called.
     */
    private List<String> paths;

    public String getContent() {
        return content;
    }

    public String getHotelId() {
        return hotelId;
    }

    public List<String> getPaths() {
        return paths;
    }

    public String getProductId() {
        return productId;
    }

    public String getScore() {
        return score;
    }

    public String getShopId() {
        return shopId;
    }

    public String getTag() {
        return tag;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
