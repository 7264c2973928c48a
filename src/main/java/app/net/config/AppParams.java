/*
 * Mutable holder for an app name, an app key and a timeout, filled through setters.
 */
package app.net.config;

/**
 * 链接参数
 *
 */
public class AppParams {
    public String appName;
    public String appKey;
    /**
     * Stays 0 until setTimeout is called; no unit is fixed here.
     */
    public int timeout;

    public AppParams() {
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getAppName() {
        return appName;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
