/*
 * OkHttp request body wrapper that passes the content type, length and bytes through to the real
 * body while counting the bytes written. Each writeTo call wraps the target sink in a
 * ProgressSink. Its write method adds up the bytes and posts a progress update for each listener
 * to the Handler at most once per ProgressConfig.refreshTime ms, or when the count reaches the
 * content length. All listeners receive the same shared ProgressInfo, which the posted runnables
 * update on the Handler's thread just before each callback. Write failures are reported to every
 * listener through onError and then rethrown.
 */
package app.progress;

import android.os.Handler;
import android.os.SystemClock;

import app.net.http.progress.ProgressConfig;
import app.net.http.progress.ProgressListener;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装请求体，在写入时回调上传进度
 */
public class ProgressRequestBody extends RequestBody {
    /**
     * 实际的待包装请求体
     */
    public final RequestBody requestBody;
    /**
     * 进度回调接口
     */
    public final ProgressListener[] listeners;
    /**
     * 包装完成的BufferedSink
     */
    public BufferedSink bufferedSink;
    public Handler handler;

    public final ProgressInfo progressInfo;

    /**
     * 构造函数，赋值
     *
     * @param requestBody 待包装的请求体
     * @param listener    进度回调接口
     */
    public ProgressRequestBody(Handler handler,RequestBody requestBody, List<ProgressListener> listener) {
        this.requestBody = requestBody;
        // The list is copied into an array, so listeners added to the list afterwards are not
        // notified.
        this.listeners = listener.toArray(new ProgressListener[listener.size()]);
        this.handler = handler;
        // Wall-clock start time, passed to onError; the elapsed times in progress updates use
        // SystemClock.elapsedRealtime instead.
        this.progressInfo = new ProgressInfo(System.currentTimeMillis());
    }
    /**
     * 重写调用实际的请求体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    /**
     * 重写调用实际的请求体的contentLength
     *
     * @return contentLength，出错时为 -1
     */
    @Override
    public long contentLength() {
        try {
            return requestBody.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // -1 is OkHttp's value for an unknown length. ProgressSink then stores -1 as the total, so
        // the reached-total check never fires and updates come only on the time interval.
        return -1;
    }

    /**
     * 重写进行写入
     *
     * @param sink BufferedSink
     * @throws IOException 异常
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Wrapped on every call, so a second write (a retry, or a logging interceptor's copy)
        // goes to the sink it is given, counted from zero.
        //包装
        bufferedSink = Okio.buffer(new ProgressSink(sink));

        try {
            //写入
            requestBody.writeTo(bufferedSink);
            //必须调用flush，否则最后一部分数据可能不会被写入
            bufferedSink.flush();
        } catch (IOException e) {
            e.printStackTrace();
            for (int i = 0; i < this.listeners.length; i++) {
                this.listeners[i].onError(progressInfo.getStartTime(), e);
            }
            
            // Rethrown after the listeners are told, so OkHttp still fails the call.
            throw e;
        }
    }

    /**
     * 重写进行包装
     *
     */
    public final class ProgressSink extends ForwardingSink {

        //已写入的总字节数
        public long bytesWritten = 0L;

        //上次通知时间
        public long lastNotifyTime = 0L;
        
        //距上次通知以来写入的字节数
        public long bytesSinceNotify = 0L;

        public ProgressSink(Sink delegate) {
            super(delegate);
        }

        /**
         * 重写写入，统计已写入的字节并通知进度
         *
         * @param source Buffer
         * @param byteCount long
         * @throws IOException 异常
         */
        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            try {
                super.write(source, byteCount);
            } catch (IOException e) {
                e.printStackTrace();
                for (int i = 0; i < ProgressRequestBody.this.listeners.length; i++) {
                    ProgressRequestBody.this.listeners[i].onError(progressInfo.getStartTime(), e);
                }
                
                throw e;
            }
            
            //如果是第一次调用，则先获取总字节数
            if (progressInfo.getTotalBytes() == 0L) {
                // The total is kept in the body's shared ProgressInfo, so it is fetched on the
                // first write only, even across later writeTo calls.
                progressInfo.setTotalBytes(contentLength());
            }

            bytesWritten += byteCount;
            bytesSinceNotify += byteCount;

            if (listeners != null) {
                long tstamp = SystemClock.elapsedRealtime(); 
                // Example, if refreshTime is 300 and the body is 10000 bytes: of writes at 0, 100
                // and 400 ms, the first and third notify, and the third reports the bytes of both
                // later writes. The write that brings the count to 10000 always notifies.
                if (tstamp - lastNotifyTime >= ProgressConfig.refreshTime || bytesWritten == progressInfo.getTotalBytes()) {      
                    // The values are copied into finals because the runnable runs later on the
                    // Handler's thread, by which time these counters have moved on.
                    final long bytes = bytesSinceNotify, totalBytes = bytesWritten, elapsed = tstamp - lastNotifyTime;
                    for (int i = 0; i < listeners.length; i++) {
                        final ProgressListener listener = listeners[i];
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressInfo.setIntervalBytes(bytes);
                                progressInfo.setBytes(totalBytes);
                                progressInfo.setElapsedTime(elapsed);
                                // finished is true only when the bytes written equal the content
                                // length.
                                progressInfo.setFinished(totalBytes == progressInfo.getTotalBytes());
                                listener.onProgress(progressInfo);
                            }
                        });
                    }
                    
                    lastNotifyTime = tstamp;
                    bytesSinceNotify = 0L;
                }
            }
        }
    }
}
