/*
 * Groups the data for one screen of invitation content: the user's InvitationInfoBean, a list of
 * tags and a list of InstsBean pages. Each field has a plain getter and setter.
 */
package com.belmeno.entity.invitition;

import com.belmeno.entity.TagsEntity;

import app.bean.BaseBean;

import java.util.List;

public class IndexdataEntity extends BaseBean {

    /**
     * Null until set. Unlike the String fields of the beans it holds, this field gets no default
     * object.
     */
    private InvitationInfoBean invitationInfo;
    private List<TagsEntity.TagsBean> tags;
    private List<InstsBean> insts;

    public InvitationInfoBean getInvitationInfo() {
        return invitationInfo;
    }

    public void setInvitationInfo(InvitationInfoBean invitationInfo) {
        this.invitationInfo = invitationInfo;
    }

    public List<TagsEntity.TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsEntity.TagsBean> tags) {
        this.tags = tags;
    }

    public List<InstsBean> getInsts() {
        return insts;
    }

    public void setInsts(List<InstsBean> insts) {
        this.insts = insts;
    }

}
