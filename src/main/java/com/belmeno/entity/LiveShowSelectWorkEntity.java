/*
 * Adds a list of CasesBean entries to BaseBean, where each entry pairs a case_info object with a
 * video object; both stay null until set because no defaults are given.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class LiveShowSelectWorkEntity extends BaseBean {


    private List<CasesBean> cases;

    public List<CasesBean> getCases() {
        return cases;
    }

    public void setCases(List<CasesBean> cases) {
        this.cases = cases;
    }

    public static class CasesBean {

        private CaseInfo case_info;
        private VideoBean video;

        public CaseInfo getCase_info() {
            return case_info;
        }

        public void setCase_info(CaseInfo case_info) {
            this.case_info = case_info;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }


    }
}
