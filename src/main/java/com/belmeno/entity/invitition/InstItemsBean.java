/*
 * Describes one page of an invitation instance: ids, an image path, type values, a sort order and
 * the list of InstItemsDetailBean entries on the page. The page carries inst_id, the same field
 * InstBean holds, and each detail entry carries an inst_item_id.
 */
package com.belmeno.entity.invitition;

import app.bean.BaseBean;

import java.util.List;

/**
 * 邀请函N页属性
 */
public class InstItemsBean extends BaseBean {

    private String id = "";
    private String inst_id = "";
    private String image_path = "";
    private String template_item_id = "";
    private String type_name = "";
    private String type = "";
    /**
     * Kept as a String, so sorting pages on it directly compares text: "10" comes before "9" as
     * text, while Integer.parseInt gives 10 after 9.
     */
    private String sort_order = "";
    /**
     * Null until setDetails is called. The setter keeps the caller's list reference, so later
     * changes to that list show through getDetails.
     */
    private List<InstItemsDetailBean> details;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInst_id() {
        return inst_id;
    }

    public void setInst_id(String inst_id) {
        this.inst_id = inst_id;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getTemplate_item_id() {
        return template_item_id;
    }

    public void setTemplate_item_id(String template_item_id) {
        this.template_item_id = template_item_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public List<InstItemsDetailBean> getDetails() {
        return details;
    }

    public void setDetails(List<InstItemsDetailBean> details) {
        this.details = details;
    }
}
