/*
 * Groups gallery tags into three lists, advise_list, style_list and color_list, each holding
 * DirectGalleryTagsBean elements. The same bean type serves all three, so a list's role comes only
 * from which field holds it.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

/**
 * 图库分类标签
 */
public class DirectGalleryTagsEntity extends BaseBean {

    /**
     * All three lists start null until set.
     */
    private List<DirectGalleryTagsBean> advise_list;
    private List<DirectGalleryTagsBean> style_list;
    private List<DirectGalleryTagsBean> color_list;

    public List<DirectGalleryTagsBean> getAdvise_list() {
        return advise_list;
    }

    public List<DirectGalleryTagsBean> getColor_list() {
        return color_list;
    }

    public List<DirectGalleryTagsBean> getStyle_list() {
        return style_list;
    }

    public void setAdvise_list(List<DirectGalleryTagsBean> advise_list) {
        this.advise_list = advise_list;
    }

    public void setColor_list(List<DirectGalleryTagsBean> color_list) {
        this.color_list = color_list;
    }

    public void setStyle_list(List<DirectGalleryTagsBean> style_list) {
        this.style_list = style_list;
    }

}
