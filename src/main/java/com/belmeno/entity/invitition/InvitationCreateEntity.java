/*
 * Bundles an InstBean, its list of InstItemsBean pages and an InvitationInfoBean, the same three
 * fields InvitationItemEntity has. All three start null, and the setters store the given
 * references without copying or validation.
 */
package com.belmeno.entity.invitition;

import app.bean.BaseBean;

import java.util.List;

public class InvitationCreateEntity extends BaseBean {
    private InstBean inst;
    private List<InstItemsBean> inst_items;
    private InvitationInfoBean invitationInfo;

    public InstBean getInst() {
        return inst;
    }

    public void setInst(InstBean inst) {
        this.inst = inst;
    }

    public List<InstItemsBean> getInst_items() {
        return inst_items;
    }

    public void setInst_items(List<InstItemsBean> inst_items) {
        this.inst_items = inst_items;
    }

    public InvitationInfoBean getInvitationInfo() {
        return invitationInfo;
    }

    public void setInvitationInfo(InvitationInfoBean invitationInfo) {
        this.invitationInfo = invitationInfo;
    }
}
