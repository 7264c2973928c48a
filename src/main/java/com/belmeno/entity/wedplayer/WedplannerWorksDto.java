/*
 * Holds one work by a wedding professional: title, introduction, cover, a price string, a
 * VideoBean, photo lists, tags, service lists in the same flat and grouped forms as WedplannerDto,
 * and the author both as wedplannerId and as a nested WedplannerDto. It does not extend BaseBean.
 * commentNum and favoriteNum are primitive int, so they read 0 when never set, unlike the nullable
 * Integer counters on WedplannerDto.
 */
package com.belmeno.entity.wedplayer;

import com.belmeno.entity.PhotosBean;
import com.belmeno.entity.VideoBean;

import java.util.List;

/**
 * 婚礼人作品
 */
public class WedplannerWorksDto {
    // /id 婚礼人作品ID
    private String id;
    // /wedplannerId 婚礼人ID
    private String wedplannerId;
    // /title 婚礼人作品名称
    private String title;
    // /introduce 婚礼人作品简介
    private String introduce;
    // /cover 封面图
    private String cover;
    // /price 基础价格
    private String price;
    // /video 视频
    private VideoBean video;
    // /wedplannerDto 婚礼人（对象：见wedplannerDto）
    private WedplannerDto wedplannerDto;
    // /commentNum 评论数
    private int commentNum;
    // /favoriteNum 收藏数
    private int favoriteNum;
    // /introducePhotoList 简介图集
    private List<PhotosBean> introducePhotoList;
    // /photoList 图集
    private List<PhotosBean> photoList;
    // /tagList 标签列表
    private List<String> tagList;
    // /serviceList 基础服务项
    private List<WedplannerServiceDto> serviceList;
    // /serviceDetailList 基础服务总览
    private List<WedplannerServiceDetailDto> serviceDetailList;

    /**
     * Returns 0, never null, when no value was set, because the field is a primitive int.
     */
    public int getCommentNum() {
        return commentNum;
    }

    public String getCover() {
        return cover;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public String getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    /**
     * introducePhotoList and photoList are separate lists of PhotosBean, and nothing here copies
     * or merges one into the other.
     */
    public List<PhotosBean> getIntroducePhotoList() {
        return introducePhotoList;
    }

    public List<PhotosBean> getPhotoList() {
        return photoList;
    }

    /**
     * price is a string, so any sum or comparison must parse it first.
     */
    public String getPrice() {
        return price;
    }

    public List<WedplannerServiceDetailDto> getServiceDetailList() {
        return serviceDetailList;
    }

    public List<WedplannerServiceDto> getServiceList() {
        return serviceList;
    }

    public String getTitle() {
        return title;
    }

    public VideoBean getVideo() {
        return video;
    }

    /**
     * The nested profile and wedplannerId are set separately, so wedplannerId need not equal
     * getWedplannerDto().getId(), and the nested object may be null while the id is present.
     */
    public WedplannerDto getWedplannerDto() {
        return wedplannerDto;
    }

    public String getWedplannerId() {
        return wedplannerId;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIntroducePhotoList(List<PhotosBean> introducePhotoList) {
        this.introducePhotoList = introducePhotoList;
    }

    public void setPhotoList(List<PhotosBean> photoList) {
        this.photoList = photoList;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setServiceDetailList(List<WedplannerServiceDetailDto> serviceDetailList) {
        this.serviceDetailList = serviceDetailList;
    }

    public void setServiceList(List<WedplannerServiceDto> serviceList) {
        this.serviceList = serviceList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public void setWedplannerDto(WedplannerDto wedplannerDto) {
        this.wedplannerDto = wedplannerDto;
    }

    public void setWedplannerId(String wedplannerId) {
        this.wedplannerId = wedplannerId;
    }
}
