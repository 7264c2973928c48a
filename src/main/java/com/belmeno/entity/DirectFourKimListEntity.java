/*
 * Holds a paged list of DetailsBean entries plus a total count kept as text. Each entry pairs a
 * user with a creation time, counters and a list of NewCaseInfo items, and each NewCaseInfo joins
 * a video with a CaseInfo. Only getters and setters exist, so values pass through unchanged.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class DirectFourKimListEntity extends BaseBean {

    private List<DetailsBean> details;
    /**
     * Starts as an empty string, so getTotal_count() returns "" rather than null when no count was
     * set.
     */
    private String total_count = "";

    public List<DetailsBean> getDetails() {
        return details;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public static class DetailsBean {
        /**
         * The user and the cases list start null while the four String fields start empty, so
         * callers that read the list must handle null.
         */
        private UserBaseBean user;
        private String create_time = "";
        private List<NewCaseInfo> cases;
        private String gz_num = "";
        private String case_num = "";
        private String is_gz = "";


        public String getCase_num() {
            return case_num;
        }

        public List<NewCaseInfo> getCases() {
            return cases;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getGz_num() {
            return gz_num;
        }

        public String getIs_gz() {
            return is_gz;
        }

        public UserBaseBean getUser() {
            return user;
        }

        public void setCase_num(String case_num) {
            this.case_num = case_num;
        }

        public void setCases(List<NewCaseInfo> cases) {
            this.cases = cases;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setGz_num(String gz_num) {
            this.gz_num = gz_num;
        }

        public void setIs_gz(String is_gz) {
            this.is_gz = is_gz;
        }

        public void setUser(UserBaseBean user) {
            this.user = user;
        }
    }

    /**
     * Both fields start null, and either may stay absent when only the other was set.
     */
    public static class NewCaseInfo {
        private VideoBean video;
        private CaseInfo case_info;

        public CaseInfo getCase_info() {
            return case_info;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setCase_info(CaseInfo case_info) {
            this.case_info = case_info;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }
    }
}
