package app.net.http.progress;

/**
 * 进度回调配置
 */
public class ProgressConfig {

    /**
     * 两次进度回调之间的最短间隔，单位毫秒
     */
    public static int refreshTime = 150;
}
