/*
 * Holds a list of CasesBean plus a total_count string. total_count is stored separately and is
 * never derived from the list, so nothing keeps it equal to cases.size().
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class ShopCaseEntity extends BaseBean {
    private String total_count="";
    private List<CasesBean> cases;

    public List<CasesBean> getCases() {
        return cases;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setCases(List<CasesBean> cases) {
        this.cases = cases;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    /**
     * Unlike most types here, CasesBean does not extend BaseBean. Its three strings default to "",
     * and photo starts null.
     */
    public static class CasesBean{
        private String id="";
        private String name="";
        private String like_num="";
        private PhotosBean photo;

        public String getId() {
            return id;
        }

        public String getLike_num() {
            return like_num;
        }

        public String getName() {
            return name;
        }

        public PhotosBean getPhoto() {
            return photo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhoto(PhotosBean photo) {
            this.photo = photo;
        }
    }


}
