/*
 * Both URLs are read once, when the interface's constants are first initialized.
 */
package app.net.config;

import com.belmeno.app.GaudetenetApplication;

/**
 * 请求配置
 */
public interface ApiConfig {

    String baseUrl =  GaudetenetApplication.getBaseUrl() ;
    String defaultUrl = baseUrl;

}
