/*
 * Holds one record shape used by several list types in this package: entries that carry a wish, a
 * gift with price and quantity, a reply and sample details. Every String field starts as an empty
 * string, so its getter returns "" rather than null until a setter stores something else. giftType
 * is the only reference field left null. The nested GiftTypeBean pairs a name with an int value
 * and is attached through setGiftType. Nothing is derived or checked; each accessor reads or
 * writes one field.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class BlessAttendGiftBaseBean extends BaseBean {
    /**
     * With empty-string defaults, a field never filled still reads as "", so length or equals
     * checks work without a null test. A setter given null removes that guarantee.
     */
    private String wishId = "";
    private String logo = "";
    private String nickname = "";
    private String xitieId = "";
    private String content = "";
    private String dateline = "";
    private String giftId = "";
    private String giftPhoto = "";
    /**
     * price and quantity are kept as text exactly as set. Nothing here parses or validates them,
     * so any arithmetic must convert them first.
     */
    private String price = "";
    private String quantity = "";
    private String mobile = "";
    private String replyContent = "";

    /**
     * Unlike the String fields, this stays null until setGiftType is called, so check it before
     * reading its name or value.
     */
    private GiftTypeBean giftType;
    private String sampleId = "";
    private String tagName = "";
    private String xitieType = "";
    private String sampleName = "";

    public String getContent() {
        return content;
    }

    public String getDateline() {
        return dateline;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftPhoto() {
        return giftPhoto;
    }

    public GiftTypeBean getGiftType() {
        return giftType;
    }

    public String getLogo() {
        return logo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getSampleId() {
        return sampleId;
    }

    public String getSampleName() {
        return sampleName;
    }

    public String getTagName() {
        return tagName;
    }

    public String getWishId() {
        return wishId;
    }

    public String getXitieId() {
        return xitieId;
    }

    public String getXitieType() {
        return xitieType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftPhoto(String giftPhoto) {
        this.giftPhoto = giftPhoto;
    }

    public void setGiftType(GiftTypeBean giftType) {
        this.giftType = giftType;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setSampleId(String sampleId) {
        this.sampleId = sampleId;
    }

    public void setSampleName(String sampleName) {
        this.sampleName = sampleName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setWishId(String wishId) {
        this.wishId = wishId;
    }

    public void setXitieId(String xitieId) {
        this.xitieId = xitieId;
    }

    public void setXitieType(String xitieType) {
        this.xitieType = xitieType;
    }

    /**
     * Pairs a name with an int value. name defaults to "" and value to 0 when never set.
     */
    public static class GiftTypeBean extends BaseBean {

        private String name = "";
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
