/*
 * Wraps another RequestBody so its bytes pass through a counting sink while OkHttp uploads them.
 * Progress goes to a RequestCallback or a ProgressListener, whichever the constructor supplied.
 * Content length and media type are delegated unchanged, so the server sees the wrapped body as
 * is.
 */
package app.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public final class ProgressRequestBody<T> extends RequestBody {

    private RequestBody requestBody;
    private BufferedSink bufferedSink;
    private RequestCallback<T> callback;
    private ProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, RequestCallback<T> callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo builds a fresh counting sink, so a repeated write restarts counting from
        // zero. flush pushes out bytes still held in the buffered wrapper after the delegate
        // finishes.
        bufferedSink = Okio.buffer(wrapSink(sink));
        requestBody.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {

            public long bytesWritten = 0L;
            public long totalBytes = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The total is fetched on the first write and reused afterwards; a -1 unknown
                // length is passed through unchanged.
                if (totalBytes == 0) {
                    totalBytes = contentLength();
                }
                bytesWritten += byteCount;
                // The two receivers take their arguments in opposite order: RequestCallback gets
                // (total, written), and ProgressListener gets (written, total, done), with done
                // true once written equals total.
                if (getCallback(ProgressRequestBody.this) != null) {
                    getCallback(ProgressRequestBody.this).onProgress(totalBytes, bytesWritten);
                }
                if (progressListener != null) {
                    progressListener.onProgress(bytesWritten, totalBytes, bytesWritten == totalBytes);
                }
            }
        };
    }

    public static RequestCallback getCallback(ProgressRequestBody progressRequestBody) {
        return progressRequestBody.callback;
    }

    /**
     * 上传进度回调
     */
    public interface ProgressListener {
        void onProgress(long progress, long total, boolean done);
    }
}
