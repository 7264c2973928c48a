/*
 * Holds a total count and a list of AttendsBean records, each a set of string fields; every string
 * field starts as an empty string, while the attends list starts null.
 */
package com.belmeno.entity.weddingtools;

import app.bean.BaseBean;

import java.util.List;

public class WeddingReplayEntity extends BaseBean {

    /**
     * total_count is a string rather than a number and need not equal attends.size(), since
     * nothing here links the two.
     */
    private String total_count    ="";
    private List<AttendsBean> attends;

    public List<AttendsBean> getAttends() {
        return attends;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setAttends(List<AttendsBean> attends) {
        this.attends = attends;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    /**
     * Because every field is initialised to "", a getter returns null only after a setter has been
     * passed null, so code reading a record built with the default constructor gets empty text
     * rather than null.
     */
    public static class AttendsBean extends BaseBean{

        private String id           ="";
        private String name         ="";
        private String attend       ="";
        private String attend_name  ="";
        /**
         * numbers is held as text like the other fields, so turning it into a count needs parsing
         * by the caller.
         */
        private String numbers      ="";
        private String desc         ="";
        private String inst_id      ="";
        private String create_date  ="";


        public String getAttend() {
            return attend;
        }

        public String getAttend_name() {
            return attend_name;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getInst_id() {
            return inst_id;
        }

        public String getName() {
            return name;
        }

        public String getNumbers() {
            return numbers;
        }

        public void setAttend(String attend) {
            this.attend = attend;
        }

        public void setAttend_name(String attend_name) {
            this.attend_name = attend_name;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInst_id(String inst_id) {
            this.inst_id = inst_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumbers(String numbers) {
            this.numbers = numbers;
        }
    }
}
