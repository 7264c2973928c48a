/*
 * OkHttp response body wrapper that counts the bytes a reader pulls through source() and reports
 * download progress. source() builds one buffered, counting source on the first call and returns
 * that same source afterwards, so all reads share the same counters. Each read adds its bytes to
 * the count. An update for each listener is posted to the Handler with the shared ProgressInfo
 * when ProgressConfig.refreshTime has passed, when the stream ends, or when the count reaches the
 * content length. Read failures go to every listener's onError and are then rethrown.
 */
package app.progress;

import android.os.Handler;
import android.os.SystemClock;

import app.net.http.progress.ProgressConfig;
import app.net.http.progress.ProgressListener;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 包装响应体，在读取时回调下载进度
 */
public class ProgressResponseBody extends ResponseBody {
    /**
     * 实际的待包装响应体
     */
    public final ResponseBody responseBody;
    /**
     * 进度回调接口
     */
    public final ProgressListener[] listeners;
    /**
     * 包装完成的BufferedSource
     */
    public BufferedSource bufferedSource;

    public Handler handler;

    public final ProgressInfo progressInfo;

    /**
     * 构造函数，赋值
     *
     * @param responseBody 待包装的响应体
     * @param listener     进度回调接口
     */
    public ProgressResponseBody(Handler handler,ResponseBody responseBody, List<ProgressListener> listener) {
        this.responseBody = responseBody;
        this.listeners = listener.toArray(new ProgressListener[listener.size()]);
        this.handler = handler;

        this.progressInfo = new ProgressInfo(System.currentTimeMillis());
    }

    /**
     * 重写调用实际的响应体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    /**
     * 重写调用实际的响应体的contentLength
     *
     * @return contentLength
     */
    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    /**
     * 重写进行包装source
     *
     * @return BufferedSource
     */
    @Override
    public BufferedSource source() {
        // Cached so that repeated source() calls share one counting stream; building a second
        // wrapper would restart the counts.
        if (bufferedSource == null) {
            //包装
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * 包装Source使之能够获取当前的下载进度
     *
     * @param source 待包装的Source
     * @return 包装完成的Source
     */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            //bytes read
            public long bytesRead = 0L, lastNotifyTime = 0L;
            public long bytesSinceNotify = 0L;
            /**
             * 重写调用实际的响应体的read
             *
             * @param sink   Buffer
             * @param byteCount long
             * @return long
             * @throws IOException 异常
             */
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead;
                try {
                    bytesRead = super.read(sink, byteCount);
                } catch (IOException e) {
                    e.printStackTrace();
                    for (int i = 0; i < listeners.length; i++) {
                        listeners[i].onError(progressInfo.getStartTime(), e);
                    }
                    
                    throw e;
                }
                
                //如果是第一次调用，则先获取总字节数
                if (progressInfo.getTotalBytes() == 0L) {
                    // When the length is unknown, contentLength gives -1, which is stored as the
                    // total. finished can then never become true, and updates come only on the
                    // time interval and at end of stream.
                    progressInfo.setTotalBytes(contentLength());
                }

                // The local bytesRead is this read's count and shadows the field. A value of -1
                // marks end of stream and adds nothing to the totals.
                long next = bytesRead;
                if (next == -1L)
                    next = 0L;
                this.bytesRead += next;
                bytesSinceNotify += next;

                if (listeners != null) {
                    long tstamp = SystemClock.elapsedRealtime();
                    // End of stream always notifies, so a final update is sent even within the
                    // refresh interval.
                    if (tstamp - this.lastNotifyTime >= ProgressConfig.refreshTime || bytesRead == -1L || this.bytesRead == progressInfo             .getTotalBytes()){
                        final long bytes = bytesSinceNotify, totalBytes = this.bytesRead, elapsed = tstamp - this.lastNotifyTime;     
                        for (int i = 0; i < listeners.length; i++) {
                            final ProgressListener listener = listeners[i];
                            // Captured so that the runnable can tell an end-of-stream read from a
                            // normal one.
                            final long readCount = bytesRead;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // At end of stream, intervalBytes is set to -1, so getSpeed
                                    // reports 0 for that last update.
                                    progressInfo.setIntervalBytes(readCount != -1L ? bytes : -1L);
                                    progressInfo.setBytes(totalBytes);
                                    progressInfo.setElapsedTime(elapsed);
                                    // finished needs both end of stream and a count equal to the
                                    // content length. Reaching 10000 of 10000 bytes sends an
                                    // update with finished false; the following read, which
                                    // returns -1, sends finished true.
                                    progressInfo.setFinished(readCount == -1L && totalBytes == progressInfo.getTotalBytes());
                                    listener.onProgress(progressInfo);
                                }
                            });
                        }
                        
                        this.lastNotifyTime = tstamp;
                        bytesSinceNotify = 0L;
                    }
                }
                
                return bytesRead;
            }
        };
    }
    
}
