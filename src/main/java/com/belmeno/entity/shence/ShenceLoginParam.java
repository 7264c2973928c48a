/*
 * Carries one login event and its properties. The event name is given once to the constructor and
 * has no setter, so it can't change afterwards. mobile and loginType start empty and both flags
 * start false, so an event reports not registered and not logged in unless they are set.
 */
package com.belmeno.entity.shence;

import app.bean.BaseBean;

/**
 * A login event (event name such as "InputMobile" or "LoginResult") and its properties: mobile,
 * login_type, is_register, is_login.
 */
public class ShenceLoginParam extends BaseBean {

    private String event = "";
    private String mobile = "";
    private String loginType = "";
    private boolean hasRegisted;
    private boolean login;

    public ShenceLoginParam(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLoginType() {
        return loginType;
    }

    public boolean isHasRegisted() {
        return hasRegisted;
    }

    public boolean isLogin() {
        return login;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setHasRegisted(boolean hasRegisted) {
        this.hasRegisted = hasRegisted;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
