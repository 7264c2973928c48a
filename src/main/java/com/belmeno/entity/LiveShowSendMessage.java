/*
 * Carries four strings, zhibo_id, flag, ret_message and detail_id, as a Serializable bean with
 * plain getters and setters; none has a default, so each reads as null until set, and nothing
 * checks or links the values.
 */
package com.belmeno.entity;

import java.io.Serializable;

public class LiveShowSendMessage  implements Serializable{

    private String zhibo_id;
    private String flag;
    private String ret_message;
    private String detail_id;

    public String getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getRet_message() {
        return ret_message;
    }

    public void setRet_message(String ret_message) {
        this.ret_message = ret_message;
    }

    public String getZhibo_id() {
        return zhibo_id;
    }

    public void setZhibo_id(String zhibo_id) {
        this.zhibo_id = zhibo_id;
    }
}
