/*
 * Holds a single token string and a list of token strings, both null until set.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

import java.util.List;

/**
 * Filename:    XitieUploadTokenBean
 * Description: 取到的token
 */
public class XitieUploadTokenBean extends BaseBean {
    private String token;
    /**
     * Stored by reference, so changes the caller makes to the list after setTokenList show through
     * getTokenList.
     */
    private List<String> tokenList;

    public String getToken() {
        return token;
    }

    public List<String> getTokenList() {
        return tokenList;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenList(List<String> tokenList) {
        this.tokenList = tokenList;
    }
}
