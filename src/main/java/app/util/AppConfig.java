/*
 * Static holder for the app's request and page address strings, taken from ApiConstants, plus the
 * mutable WeChat pay type shared across screens.
 */
package app.util;

/**
 * 应用配置：接口地址、网页地址和当前支付类型。地址都取自 GaudetenetApplication.getBaseUrl()。
 */
public class AppConfig {

    /**
     * 接口地址 "<host>/belmeno/"，后接 "wexin/order/create" 这类相对路径。
     */
    public static final String baseUrl = ApiConstants.belmenoBaseUrl;
    /**
     * Same value as baseUrl, under a constant-style name.
     */
    public static final String BASE_URL = baseUrl;

    /**
     * 网页地址 "<host>/mobile/"。
     */
    public static final String baseWebUrl = ApiConstants.mobileBaseUrl;

    /**
     * 网页首页，%s 为用户 uid。
     */
    public static final String homeUrlFormat = ApiConstants.memberPointGoodsListUrl;

    /**
     * 当前微信支付的类型（1-5），支付结果页据此处理。
     */
    public static int payType;
}
