/*
 * Describes one xitie record and gathers the most nested data in this package: a
 * XitieBaseInfoBean, a music entry, a video template, a list of XitiePageBean pages, and page
 * animation, share and help settings. It mixes numeric types. Most counts and flags are int,
 * giftTotalNum is long, and totalAmount and enableAmount are double, while ids, URLs and
 * settingJson stay text. The accessors only store and return fields. Nothing computes, validates
 * or copies, so a nested object or list set on one instance is shared with whoever passed it in.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

import java.util.List;

public class XitieBean extends BaseBean {

    /**
     * cover :
     * editUrl :
     * giftFlag :
     * giftTotalNum :
     * height :
     * redPacket :
     * redPacketNum :
     * redPacketTotalAmount :
     * rollingBarrage :
     * sponsor :
     * viewUrl :
     * width :
     * xitieId :
     * xitieName :
     * xitieStatus :
     * xitieType :
     * firstAllReplace
     */

    private String cover;
    /**
     * cover, editUrl and viewUrl have no default and read null until set. sponsor and xitieId, by
     * contrast, read "".
     */
    private String editUrl;
    private int giftFlag;
    /**
     * This is long rather than int, so values above 2147483647 are kept. Assigning it to an int
     * would truncate.
     */
    private long giftTotalNum;
    private int height;
    /**
     * The explicit 0 defaults match what Java already gives an int field. They only make the
     * starting value visible.
     */
    private int redPacket = 0;
    /**
     * paidAmount and amount are int while totalAmount and enableAmount are double. Mixing them in
     * one expression widens the ints to double.
     */
    private int paidAmount;
    private int redPacketNum = 0;
    private int redPacketTotalAmount = 0;
    private int rollingBarrage;
    private String sponsor = "";
    private String viewUrl;
    private int width;
    /**
     * These Strings default to "", so an unset id or name reads as empty text rather than null.
     */
    private String xitieId = "";
    private String xitieName = "";
    private int xitieStatus = 0;
    private int xitieType;
    private int firstAllReplace;
    private String sampleId = "";
    private int musicChange;
    /**
     * The nested beans videoTpl, music, baseInfo, pageAnimate, share and help all start null.
     * Check them before reading their fields.
     */
    private XitieVideoTplBean videoTpl;
    private XitieMusicBean music;
    private String tagId = "";
    private int amount;
    private int banquetReply = 0;
    private XitieBaseInfoBean baseInfo;
    private int composeCount = 0;

    private String version = "";
    /**
     * pages is null, not empty, until setPages is called. setPages keeps the caller's list, so
     * adding to it later also changes this object's pages.
     */
    private List<XitiePageBean> pages;

    /**
     * Double amounts can carry fractional parts, e.g. 12.5, and no rounding is applied here.
     */
    private double totalAmount;
    private double enableAmount;
    private int isVipSample;
    private String musicOn;
    private String musicOff;
    /**
     * Starts at 1 rather than 0, so an object never given a value reports 1 from getMp4WithMusic.
     */
    private int mp4WithMusic = 1;
    private String videoUrl;
    /**
     * videoTime defaults to "" while videoUrl beside it defaults to null, so the two need
     * different empty checks.
     */
    private String videoTime = "";

    private XitiePageAnimateBean pageAnimate;
    private XitieShareBean share;

    /**
     * Kept as a raw string. Nothing here parses it, so a consumer must decode it itself.
     */
    private String settingJson;

    /**
     * The wedmv fields mirror the xitie ones (type, id, name, status) but have no defaults: the
     * Strings start null and wedmvStatus starts at 0.
     */
    private String wedmvType;
    private String wedmvId;
    private String wedmvName;
    private int wedmvStatus;
    private int vip;
    /**
     * vip, sceneType and showWishWall are plain ints starting at 0. This class gives no meaning to
     * particular values.
     */
    private int sceneType;
    private int showWishWall;
    private XitieSampleHelpBean help;

    public int getAmount() {
        return amount;
    }

    public int getBanquetReply() {
        return banquetReply;
    }

    /**
     * Returns the stored XitieBaseInfoBean itself, so changes made through it alter this object's
     * base info.
     */
    public XitieBaseInfoBean getBaseInfo() {
        return baseInfo;
    }

    public int getComposeCount() {
        return composeCount;
    }

    public String getCover() {
        return cover;
    }

    public String getEditUrl() {
        return editUrl;
    }

    public double getEnableAmount() {
        return enableAmount;
    }

    public int getFirstAllReplace() {
        return firstAllReplace;
    }

    public int getGiftFlag() {
        return giftFlag;
    }

    public long getGiftTotalNum() {
        return giftTotalNum;
    }

    public int getHeight() {
        return height;
    }

    public XitieSampleHelpBean getHelp() {
        return help;
    }

    public int getIsVipSample() {
        return isVipSample;
    }

    public int getMp4WithMusic() {
        return mp4WithMusic;
    }

    public XitieMusicBean getMusic() {
        return music;
    }

    public int getMusicChange() {
        return musicChange;
    }

    public String getMusicOff() {
        return musicOff;
    }

    public String getMusicOn() {
        return musicOn;
    }

    public XitiePageAnimateBean getPageAnimate() {
        return pageAnimate;
    }

    /**
     * Returns null when pages was never set, and otherwise the same list instance that setPages
     * received.
     */
    public List<XitiePageBean> getPages() {
        return pages;
    }

    public int getPaidAmount() {
        return paidAmount;
    }

    public int getRedPacket() {
        return redPacket;
    }

    public int getRedPacketNum() {
        return redPacketNum;
    }

    public int getRedPacketTotalAmount() {
        return redPacketTotalAmount;
    }

    public int getRollingBarrage() {
        return rollingBarrage;
    }

    public String getSampleId() {
        return sampleId;
    }

    public int getSceneType() {
        return sceneType;
    }

    public String getSettingJson() {
        return settingJson;
    }

    public XitieShareBean getShare() {
        return share;
    }

    public int getShowWishWall() {
        return showWishWall;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getTagId() {
        return tagId;
    }

    /**
     * totalAmount and enableAmount are not linked; each is set and read on its own.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    public String getVersion() {
        return version;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public XitieVideoTplBean getVideoTpl() {
        return videoTpl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public int getVip() {
        return vip;
    }

    public String getWedmvId() {
        return wedmvId;
    }

    public String getWedmvName() {
        return wedmvName;
    }

    public int getWedmvStatus() {
        return wedmvStatus;
    }

    public String getWedmvType() {
        return wedmvType;
    }

    public int getWidth() {
        return width;
    }

    public String getXitieId() {
        return xitieId;
    }

    public String getXitieName() {
        return xitieName;
    }

    public int getXitieStatus() {
        return xitieStatus;
    }

    public int getXitieType() {
        return xitieType;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBanquetReply(int banquetReply) {
        this.banquetReply = banquetReply;
    }

    public void setBaseInfo(XitieBaseInfoBean baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setComposeCount(int composeCount) {
        this.composeCount = composeCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEditUrl(String editUrl) {
        this.editUrl = editUrl;
    }

    public void setEnableAmount(double enableAmount) {
        this.enableAmount = enableAmount;
    }

    public void setFirstAllReplace(int firstAllReplace) {
        this.firstAllReplace = firstAllReplace;
    }

    public void setGiftFlag(int giftFlag) {
        this.giftFlag = giftFlag;
    }

    public void setGiftTotalNum(long giftTotalNum) {
        this.giftTotalNum = giftTotalNum;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHelp(XitieSampleHelpBean help) {
        this.help = help;
    }

    public void setIsVipSample(int isVipSample) {
        this.isVipSample = isVipSample;
    }

    public void setMp4WithMusic(int mp4WithMusic) {
        this.mp4WithMusic = mp4WithMusic;
    }

    public void setMusic(XitieMusicBean music) {
        this.music = music;
    }

    public void setMusicChange(int musicChange) {
        this.musicChange = musicChange;
    }

    public void setMusicOff(String musicOff) {
        this.musicOff = musicOff;
    }

    public void setMusicOn(String musicOn) {
        this.musicOn = musicOn;
    }

    public void setPageAnimate(XitiePageAnimateBean pageAnimate) {
        this.pageAnimate = pageAnimate;
    }

    /**
     * Stores the given list itself. null is accepted and stored as is.
     */
    public void setPages(List<XitiePageBean> pages) {
        this.pages = pages;
    }

    public void setPaidAmount(int paidAmount) {
        this.paidAmount = paidAmount;
    }

    /**
     * Accepts any int, negatives included, with no range check.
     */
    public void setRedPacket(int redPacket) {
        this.redPacket = redPacket;
    }

    public void setRedPacketNum(int redPacketNum) {
        this.redPacketNum = redPacketNum;
    }

    public void setRedPacketTotalAmount(int redPacketTotalAmount) {
        this.redPacketTotalAmount = redPacketTotalAmount;
    }

    public void setRollingBarrage(int rollingBarrage) {
        this.rollingBarrage = rollingBarrage;
    }

    public void setSampleId(String sampleId) {
        this.sampleId = sampleId;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setSettingJson(String settingJson) {
        this.settingJson = settingJson;
    }

    public void setShare(XitieShareBean share) {
        this.share = share;
    }

    public void setShowWishWall(int showWishWall) {
        this.showWishWall = showWishWall;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoTpl(XitieVideoTplBean videoTpl) {
        this.videoTpl = videoTpl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setWedmvId(String wedmvId) {
        this.wedmvId = wedmvId;
    }

    public void setWedmvName(String wedmvName) {
        this.wedmvName = wedmvName;
    }

    public void setWedmvStatus(int wedmvStatus) {
        this.wedmvStatus = wedmvStatus;
    }

    public void setWedmvType(String wedmvType) {
        this.wedmvType = wedmvType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setXitieId(String xitieId) {
        this.xitieId = xitieId;
    }

    public void setXitieName(String xitieName) {
        this.xitieName = xitieName;
    }

    public void setXitieStatus(int xitieStatus) {
        this.xitieStatus = xitieStatus;
    }

    /**
     * xitieType is an int here, but BlessAttendGiftBaseBean stores xitieType as a String, so
     * moving a value between them needs conversion.
     */
    public void setXitieType(int xitieType) {
        this.xitieType = xitieType;
    }
}
