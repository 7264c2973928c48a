/*
 * Holds a count and a list of RecordListsBean rows, each with id, num, status, statusTitle and
 * dateline strings. Setters store what they receive without checks, and getters return the same
 * references. A list passed to setRecordLists is therefore shared with the caller, not copied.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class LiveShowRecordEntity  extends BaseBean {
    /**
     * Both this class and RecordListsBean extend BaseBean. count starts as "", but recordLists
     * has no default and stays null, so check it before iterating.
     */
    private String count="";
    private List<RecordListsBean> recordLists;

    public String getCount() {
        return count;
    }

    public List<RecordListsBean> getRecordLists() {
        return recordLists;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setRecordLists(List<RecordListsBean> recordLists) {
        this.recordLists = recordLists;
    }

    /**
     * Every field defaults to "", so a row's getters return null only if a setter stored null. num
     * stays a String; Integer.parseInt("") on an unset num throws NumberFormatException.
     */
    public static class RecordListsBean extends BaseBean {
        private String id = "";
        private String num = "";
        /**
         * status and statusTitle are independent fields. Nothing here keeps them in step, so
         * setStatus leaves statusTitle unchanged.
         */
        private String status = "";
        private String statusTitle = "";
        private String dateline = "";

        public String getDateline() {
            return dateline;
        }

        public String getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusTitle() {
            return statusTitle;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusTitle(String statusTitle) {
            this.statusTitle = statusTitle;
        }
    }
}
