package app.net.http.progress;

import app.progress.ProgressInfo;

/**
 * 上传/下载进度回调
 */
public interface ProgressListener {

    /**
     * 进度更新
     */
    void onProgress(ProgressInfo progressInfo);

    /**
     * 读写出错
     *
     * @param id 该次请求的开始时间，即 ProgressInfo 的 startTime
     */
    void onError(long id, Exception e);
}
