/*
 * Extends BaseBean with the error and message status fields and a list of DetailBean tabs; each
 * tab is itself a BaseBean holding id, name, orderby and changeid.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class LiveTabsEntity extends BaseBean {

    private int error;
    private boolean message;
    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public int getError() {
        return error;
    }

    public boolean isMessage() {
        return message;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    /**
     * Has no no-argument constructor, only the two below, so any code that builds a tab must pick
     * one of them.
     */
    public static class DetailBean extends BaseBean {

        private String id = "";
        private String name = "";
        private String orderby = "";
        private int changeid;

        public int getChangeid() {
            return changeid;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOrderby() {
            return orderby;
        }

        public void setChangeid(int changeid) {
            this.changeid = changeid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        /**
         * Sets name and changeid and leaves id and orderby empty; a call such as new
         * DetailBean("x", 3) lands here because the second argument is an int.
         */
        public DetailBean(String name, int changeid) {
            this.name = name;
            this.changeid = changeid;
        }

        /**
         * Sets id and name and leaves changeid at 0 and orderby empty. The first argument is the
         * id here but the name in the other constructor, so new DetailBean("a", "b") gives id a
         * and name b.
         */
        public DetailBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

    }
}
