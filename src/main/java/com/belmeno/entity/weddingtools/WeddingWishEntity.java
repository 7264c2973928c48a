/*
 * Holds a total count and a list of DanmusBean entries, each with nick_name, face, text and
 * dateline strings that start empty; the danmus list itself starts null.
 */
package com.belmeno.entity.weddingtools;

import app.bean.BaseBean;

import java.util.List;

public class WeddingWishEntity extends BaseBean {

    private String total_count ="";
    private List<DanmusBean> danmus;

    public List<DanmusBean> getDanmus() {
        return danmus;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setDanmus(List<DanmusBean> danmus) {
        this.danmus = danmus;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    /**
     * One entry; its getters return "" rather than null unless a setter was given null.
     */
    public static class DanmusBean extends BaseBean{

        private String nick_name="";
        private String face ="";
        private String text ="";

        /**
         * dateline is kept as an unparsed string, so any ordering or formatting by time is left to
         * the caller.
         */
        private String dateline="";

        public String getDateline() {
            return dateline;
        }

        public String getFace() {
            return face;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getText() {
            return text;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

}
