/*
 * Holds a time window and a nested set of temporary credentials for uploads, filled through plain
 * setters. Every String field starts as an empty string, so getters return "" rather than null
 * until a setter stores null. Only credentials starts null, and it stays null until setCredentials
 * runs. The class only stores values and checks none of them.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

/**
 * Temporary upload credentials. startTime and expiredTime are seconds, sent as text.
 */
public class TencentUploadBean extends BaseBean {

    private String startTime = "";
    private String expiredTime = "";
    /**
     * Null until set, so callers must check it before reading the id, key or token.
     */
    private CredentialsBean credentials;

    public String getStartTime() {
        return startTime;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public CredentialsBean getCredentials() {
        return credentials;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setCredentials(CredentialsBean credentials) {
        this.credentials = credentials;
    }

    /**
     * Three text values that belong together as one credential set; each starts empty.
     */
    public static class CredentialsBean extends BaseBean {
        private String tmpSecretId = "";
        private String tmpSecretKey = "";
        private String sessionToken = "";

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public void setTmpSecretId(String tmpSecretId) {
            this.tmpSecretId = tmpSecretId;
        }

        public void setTmpSecretKey(String tmpSecretKey) {
            this.tmpSecretKey = tmpSecretKey;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }
    }
}
