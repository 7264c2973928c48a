/*
 * Carries help counts, a link and a ShareBean for a sample, stored and returned as set without
 * checks.
 */
package com.belmeno.entity.invitation;

import com.belmeno.entity.ShareBean;

import app.bean.BaseBean;

public class XitieSampleHelpBean extends BaseBean {
    /**
     * Both counts default to 0 and accept any int, including negatives, since the setters do not
     * validate.
     */
    private int helpCount;
    private String helpLink;
    /**
     * Null until setShare runs.
     */
    private ShareBean share;
    private int unlockCount;

    public int getHelpCount() {
        return this.helpCount;
    }

    public String getHelpLink() {
        return this.helpLink;
    }

    public ShareBean getShare() {
        return this.share;
    }

    public int getUnlockCount() {
        return this.unlockCount;
    }

    public void setHelpCount(int helpCount) {
        this.helpCount = helpCount;
    }

    public void setHelpLink(String helpLink) {
        this.helpLink = helpLink;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setUnlockCount(int unlockCount) {
        this.unlockCount = unlockCount;
    }

}
