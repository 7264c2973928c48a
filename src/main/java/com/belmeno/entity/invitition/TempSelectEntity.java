/*
 * Carries a list of TemplatesBean for template selection and a total_count String. The count
 * defaults to "", so parsing an unset count throws NumberFormatException rather than giving 0.
 */
package com.belmeno.entity.invitition;

import app.bean.BaseBean;

import java.util.List;

/**
 * 选择模板页
 */
public class TempSelectEntity extends BaseBean {
    private String total_count = "";
    private List<TemplatesBean> templates;

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public List<TemplatesBean> getTemplates() {
        return templates;
    }

    public void setTemplates(List<TemplatesBean> templates) {
        this.templates = templates;
    }
}
