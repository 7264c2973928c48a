/*
 * Holds a response made of an int error code, a boolean message flag and a nested DataBean with
 * string flag and message values. Callers fill it through setters and read it back through
 * getters, and nothing is derived or checked.
 */
package com.belmeno.entity;

import java.io.Serializable;

public class LiveShowAddWeddingDataEntity implements Serializable {

    /**
     * Stays null until setData is called, so callers must check it before reading the nested flag
     * or message.
     */
    private DataBean data;
    private int error;
    private boolean message;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public boolean isMessage() {
        return message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    public static class DataBean implements Serializable {

        private String flag;
        private String message;

        public String getFlag() {
            return flag;
        }

        public String getMessage() {
            return message;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
