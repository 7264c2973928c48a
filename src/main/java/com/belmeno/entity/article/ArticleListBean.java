/*
 * Pairs a list of ArticleBean entries with totalCount, read from the JSON key total_count; the
 * count is stored apart from the list, so it need not equal list.size().
 */
package com.belmeno.entity.article;

import com.google.gson.annotations.SerializedName;

import app.bean.BaseBean;

import java.util.List;

public class ArticleListBean extends BaseBean {
    private List<ArticleBean> list;
    @SerializedName("total_count")
    private int totalCount;

    public List<ArticleBean> getList() {
        return this.list;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setList(List<ArticleBean> list) {
        this.list = list;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
