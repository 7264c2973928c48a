// Stand-in for the COS SDK's CosXmlService (com.tencent.cos.xml), which no registry serves.
// Objects are really transferred, by HTTP PUT, to the backend stand-in at
// <System property belmeno.base.url, default https://api.wedding-app.example:8080>/cos/<bucket>/<key>;
// the object's URL there is the result's accessUrl. Each transfer first asks the credential
// provider for valid credentials and fails without them.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class CosXmlService {
    private static final String DEFAULT_BASE_URL = "https://api.wedding-app.example:8080";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.context = context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public Context getContext() {
        return context;
    }

    /** Uploads on a background thread; the listener is called on that thread. */
    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                PutObjectResult result = new PutObjectResult();
                try {
                    execute(newPutCall(request, null), result);
                } catch (CosXmlClientException e) {
                    listener.onFail(request, e, null);
                    return;
                } catch (CosXmlServiceException e) {
                    listener.onFail(request, null, e);
                    return;
                }
                listener.onSuccess(request, result);
            }
        });
    }

    /** The PUT of one object, not yet started (a transfer task keeps it to cancel it). */
    public Call newPutCall(PutObjectRequest request, CosXmlProgressListener progressListener) throws CosXmlClientException {
        try {
            if (credentialProvider.getCredentials() == null) {
                throw new CosXmlClientException("no credentials for " + request.getBucket(), null);
            }
        } catch (RuntimeException e) {
            throw new CosXmlClientException("credentials unavailable", e);
        }
        File file = null;
        if (request.getSrcPath() != null) {
            file = new File(request.getSrcPath());
            if (!file.isFile()) {
                throw new CosXmlClientException("source file not found: " + request.getSrcPath(), null);
            }
        }
        // The COS SDK sends each object to the bucket's host in the configured region and signs
        // the request with the credentials; this stub takes the host from the belmeno.base.url
        // property, ignores the config's region and scheme, and sends no signature, only checking
        // that credentials exist.
        HttpUrl base = HttpUrl.parse(System.getProperty("belmeno.base.url", DEFAULT_BASE_URL));
        if (base == null) {
            throw new CosXmlClientException("bad base URL", null);
        }
        HttpUrl url = base.newBuilder()
                .addPathSegment("cos")
                .addPathSegment(request.getBucket())
                .addPathSegments(request.getCosPath())
                .build();
        String type = URLConnection.guessContentTypeFromName(request.getCosPath());
        RequestBody body = new UploadBody(MediaType.parse(type != null ? type : "application/octet-stream"),
                file, request.getData(), request.getTrafficLimit(), progressListener);
        return CLIENT.newCall(new Request.Builder().url(url).put(body).build());
    }

    /** Runs the PUT and fills in the result; the object's URL is the URL it was put to. */
    public static void execute(Call call, CosXmlResult result) throws CosXmlClientException, CosXmlServiceException {
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new CosXmlServiceException(response.code(), response.message());
            }
            result.httpCode = response.code();
            result.accessUrl = call.request().url().toString();
        } catch (IOException e) {
            throw new CosXmlClientException("upload failed: " + e.getMessage(), e);
        }
    }

    /** The body of a PUT: the file or the bytes, reporting progress and keeping the traffic limit. */
    private static final class UploadBody extends RequestBody {
        private final MediaType type;
        private final File file;
        private final byte[] data;
        private final long trafficLimitBits;
        private final CosXmlProgressListener progressListener;

        UploadBody(MediaType type, File file, byte[] data, long trafficLimitBits, CosXmlProgressListener progressListener) {
            this.type = type;
            this.file = file;
            this.data = data;
            this.trafficLimitBits = trafficLimitBits;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return file != null ? file.length() : data.length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            long sent = 0;
            long start = System.currentTimeMillis();
            byte[] buffer = new byte[8192];
            try (InputStream in = file != null ? new FileInputStream(file) : new ByteArrayInputStream(data)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, n);
                    sent += n;
                    if (progressListener != null) {
                        progressListener.onProgress(sent, total);
                    }
                    // The COS SDK sends the traffic limit to the server as a request header; this
                    // stub paces the upload on the client instead. With a limit of 819200 bits/s,
                    // 102400 bytes sent are due after 102400 × 8 × 1000 / 819200 = 1000 ms, so the
                    // write sleeps for whatever part of that has not yet passed.
                    if (trafficLimitBits > 0) {
                        long due = sent * 8 * 1000 / trafficLimitBits - (System.currentTimeMillis() - start);
                        if (due > 0) {
                            try {
                                Thread.sleep(due);
                            } catch (InterruptedException e) {
                                throw new IOException("interrupted", e);
                            }
                        }
                    }
                }
            }
        }
    }
}
