/*
 * Holds the nine text values of a login check request in a mutable bean, with one getter and
 * setter per field and no checks. It does not extend BaseBean, and no field has an initializer, so
 * every value reads back as null until it is set.
 */
package com.belmeno.entity.UserLogin;

public class CheckLogin {
    private String accessCode;
    private String appId;
    private String device;
    private String mobile;
    private String randoms;
    /**
     * No member here computes sign or checks it against the other fields; whatever the caller sets
     * is returned unchanged.
     */
    private String sign;
    private String telecom;
    private String timestamp;
    private String version;

    public String getAccessCode() {
        return accessCode;
    }

    public String getAppId() {
        return appId;
    }

    public String getDevice() {
        return device;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRandoms() {
        return randoms;
    }

    public String getSign() {
        return sign;
    }

    public String getTelecom() {
        return telecom;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRandoms(String randoms) {
        this.randoms = randoms;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTelecom(String telecom) {
        this.telecom = telecom;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
