/*
 * Holds a wedding guide page as two lists, slides of AdsBean and guide categories of CatesBean.
 * Unlike most beans here, it does not extend BaseBean.
 */
package com.belmeno.entity;

import java.util.List;

/**
 * 婚礼指南
 */

public class WeddingToolsGuideEntity {
    private List<AdsBean> advs;//幻灯片

    public List<AdsBean> getAdvs() {
        return advs;
    }

    public List<CatesBean> getCates() {
        return cates;
    }

    public void setAdvs(List<AdsBean> advs) {
        this.advs = advs;
    }

    public void setCates(List<CatesBean> cates) {
        this.cates = cates;
    }

    /**
     * The field is declared below the accessors that use it, which Java allows; like advs, it is
     * null until set.
     */
    private List<CatesBean> cates;//指南列表

    /**
     * This is a static nested class, so it can be created without an enclosing guide instance.
     * photo has no initializer and reads null until set, while cat_id and title default to "".
     */
    public static class CatesBean {
        private String cat_id="";
        private String photo;
        private String title="";

        public String getCat_id() {
            return cat_id;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTitle() {
            return title;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
