/*
 * Bundles user data with invitation data: string flags, a XitieBaseInfoBean, a UserBaseBean and
 * two lists of the nested TemplateTagsBean for template and music tags. The string fields start
 * empty, while the nested beans and lists start null until their setters run. TemplateTagsBean is
 * a static nested class, so it can be created without an outer instance.
 */
package com.belmeno.entity.invitation;

import com.belmeno.entity.UserBaseBean;

import app.bean.BaseBean;

import java.util.List;

public class XitieWedingInfoBean extends BaseBean {

    /**
     * 用户信息以及邀请函的信息
     */
    private String oldInvatationNum = "";
    private String hasNewMsg = "";
    private String userGuide = "";
    /**
     * isVip is held as a String, not a boolean, as is hasNewMsg, so a flag check must parse or
     * compare the string; an unset value reads as "".
     */
    private String isVip = "";
    private XitieBaseInfoBean invitationInfo;//邀请函的整体信息
    private UserBaseBean userInfo;
    /**
     * Both tag lists share the TemplateTagsBean type and start null, so iterate only after a null
     * check.
     */
    private List<TemplateTagsBean> templateTags;
    private List<TemplateTagsBean> musicTags;

    private String xitieLicense = "";//模板使用许可

    public String getHasNewMsg() {
        return hasNewMsg;
    }

    public XitieBaseInfoBean getInvitationInfo() {
        return this.invitationInfo;
    }

    public String getIsVip() {
        return this.isVip;
    }

    public List<TemplateTagsBean> getMusicTags() {
        return musicTags;
    }

    public String getOldInvatationNum() {
        return oldInvatationNum;
    }

    public List<TemplateTagsBean> getTemplateTags() {
        return templateTags;
    }

    public String getUserGuide() {
        return this.userGuide;
    }

    public UserBaseBean getUserInfo() {
        return this.userInfo;
    }

    public String getXitieLicense() {
        return xitieLicense;
    }

    public void setHasNewMsg(String hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public void setInvitationInfo(XitieBaseInfoBean invitationInfo) {
        this.invitationInfo = invitationInfo;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setMusicTags(List<TemplateTagsBean> musicTags) {
        this.musicTags = musicTags;
    }

    public void setOldInvatationNum(String oldInvatationNum) {
        this.oldInvatationNum = oldInvatationNum;
    }

    public void setTemplateTags(List<TemplateTagsBean> templateTags) {
        this.templateTags = templateTags;
    }

    public void setUserGuide(String userGuide) {
        this.userGuide = userGuide;
    }

    public void setUserInfo(UserBaseBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setXitieLicense(String xitieLicense) {
        this.xitieLicense = xitieLicense;
    }

    /**
     * Each tag has an int id, 0 when unset, and a name that starts null because, unlike the outer
     * class's strings, it has no initializer.
     */
    public static class TemplateTagsBean extends BaseBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
