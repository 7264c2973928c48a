/*
 * Carries a content string and a wishId. Neither has a default, so both are null until set.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class ReqWishReplyDTO extends BaseBean {
    /**
     * content :
     * wishId :
     */

    private String content;
    private String wishId;

    public String getContent() {
        return content;
    }

    public String getWishId() {
        return wishId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setWishId(String wishId) {
        this.wishId = wishId;
    }
}
