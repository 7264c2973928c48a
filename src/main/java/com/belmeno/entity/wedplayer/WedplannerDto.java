/*
 * Holds one wedding-professional profile: identity and text fields, cover and logo, an
 * introduction photo list, counters, and two service views. serviceList is a flat list of key and
 * value items, and serviceDetailList groups the same item type under group names. It does not
 * extend BaseBean, as the weddingtools and weddinginvitation entities do. The counters and
 * profession use boxed Integer, so each can be null when never set, while price and numbers are
 * strings.
 */
package com.belmeno.entity.wedplayer;

import com.belmeno.entity.PhotosBean;

import java.util.List;

/**
 * 婚礼人
 */

public class WedplannerDto {
    // /id 婚礼人ID
    private String id;
    // /name 婚礼人名称
    private String name;
    // /logo 婚礼人头像
    private String logo;
    // /introduce 婚礼人简介（字数有限制）
    private String introduce;
    // /profession 婚礼人类型
    private Integer profession;
    // /price 基础价格
    private String price;
    // /resume 简历
    private String resume;
    // /experience 经验
    private String experience;
    // /cover 封面图
    private String cover;
    // /introducePhotoList 简介图集列表
    private List<PhotosBean> introducePhotoList;
    // /serviceList 基础服务项
    private List<WedplannerServiceDto> serviceList;
    // /serviceDetailList 基础服务总览
    private List<WedplannerServiceDetailDto> serviceDetailList;
    // /commentNum 评论数
    private Integer commentNum;
    // /worksNum 作品数
    private Integer worksNum;
    // /numbers 预约数
    private String numbers;

    /**
     * Returns Integer, not int: assigning a null result to an int unboxes it and throws
     * NullPointerException, so test for null first.
     */
    public Integer getCommentNum() {
        return commentNum;
    }

    public String getCover() {
        return cover;
    }

    public String getExperience() {
        return experience;
    }

    public String getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public List<PhotosBean> getIntroducePhotoList() {
        return introducePhotoList;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNumbers() {
        return numbers;
    }

    public String getPrice() {
        return price;
    }

    /**
     * profession is a numeric type code with no mapping defined here, and it can also be null.
     */
    public Integer getProfession() {
        return profession;
    }

    public String getResume() {
        return resume;
    }

    /**
     * Each WedplannerServiceDetailDto holds a groupName and its own serviceList, so this is the
     * grouped view and getServiceList is the flat one; the setters keep the two independent, so
     * nothing makes them agree.
     */
    public List<WedplannerServiceDetailDto> getServiceDetailList() {
        return serviceDetailList;
    }

    public List<WedplannerServiceDto> getServiceList() {
        return serviceList;
    }

    /**
     * The same null rule as getCommentNum applies, because worksNum is boxed.
     */
    public Integer getWorksNum() {
        return worksNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setExperience(String experience) {
        this.experience = experience;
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

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProfession(Integer profession) {
        this.profession = profession;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public void setServiceDetailList(List<WedplannerServiceDetailDto> serviceDetailList) {
        this.serviceDetailList = serviceDetailList;
    }

    public void setServiceList(List<WedplannerServiceDto> serviceList) {
        this.serviceList = serviceList;
    }

    public void setWorksNum(Integer worksNum) {
        this.worksNum = worksNum;
    }
}
