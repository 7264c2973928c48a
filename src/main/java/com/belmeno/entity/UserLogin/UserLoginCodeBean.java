/*
 * Holds a login code result in two text fields that both start as empty strings, so unset values
 * read back as "" rather than null.
 */
package com.belmeno.entity.UserLogin;

import app.bean.BaseBean;

public class UserLoginCodeBean extends BaseBean {
    private String is_exist="";
    private String code="";

    public String getCode() {
        return code;
    }

    public String getIs_exist() {
        return is_exist;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIs_exist(String is_exist) {
        this.is_exist = is_exist;
    }
}
