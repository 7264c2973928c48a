/*
 * Extends BaseBean with a list of ShopCommentEntity.CommentsBean entries held as zans and a
 * total_count string that defaults to empty; the list stays null until set.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class LivingShowZansRankListEntity extends BaseBean {
    private List<ShopCommentEntity.CommentsBean> zans;
    private String total_count = "";
    public String getTotal_count() {
        return total_count;
    }

    public List<ShopCommentEntity.CommentsBean> getZans() {
        return zans;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }
    public void setZans(List<ShopCommentEntity.CommentsBean> zans) {
        this.zans = zans;
    }
}
