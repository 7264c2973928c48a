package app.net.request;

import android.text.TextUtils;

import app.http.HttpRequest2;
import app.http.ResponseListener;

import e.b.a.l_2;
import e.b.a.o;
import e.b.a.s;
import e.b.a.v;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public abstract class ApiRequest<T> extends o<T> {
    /**
     * Returned by readBody when gzip decoding fails; subclasses compare against it and turn it
     * into an error result.
     */
    public static final String PARSE_ERROR = "ParseError";
    public HttpRequest2 config;
    public ResponseListener<T> callback;

    public ApiRequest(HttpRequest2 config, ResponseListener<T> callback) {
        super(config.getMethod(), config.getUrl(), null);
        this.config = config;
        this.callback = callback;
        // Must come after config is assigned, because p() reads config and the super call cannot
        // use it.
        a(p());
    }

    @Override
    public o.d_2 o() {
        return config.getPriority();
    }

    @Override
    public String u() {
            try {
                // 方法 0 时把参数拼接到 URL 上
                if (h() == 0 && i() != null && i().size() > 0) {
                    String params = encodeParams();
                    StringBuilder sb = new StringBuilder();
                    if (!TextUtils.isEmpty(params)) {
                        // A URL already ending in '?' gets the params appended directly: "a?" plus
                        // "k=v" gives "a?k=v".
                        if (!config.getUrl().endsWith("?")) {
                            sb.append("?");
                        }
                        sb.append(params);
                    }
                    String urlSpec = config.getUrl() + sb.toString();
                    return urlSpec;
                }
            } catch (e.b.a.a authFailureError) {
            }
        return config.getUrl();
    }

    @Override
    public void a(v error) {
        if (callback != null)
            callback.onError(error);
    }

    @Override
    public void a(T response) {
        if (callback != null)
            callback.onSuccess(response);
    }

    @Override
    public String c() {
        return config.getContentType();
    }

    @Override
    public Map<String, String> g() throws e.b.a.a {
        return config.getHeaders();
    }

    @Override
    public Map<String, String> i() throws e.b.a.a {
        return config.getParams();
    }

    public String readBody(l_2 response) {
        StringBuilder builder = new StringBuilder();
        String contentEncoding = response.c.get("Content-Encoding");
        // Any Content-Encoding value containing "gzip" takes the decoding path.
        if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.contains("gzip")) {
            try {
                GZIPInputStream stream = new GZIPInputStream(new ByteArrayInputStream(response.b));
                InputStreamReader isReader = new InputStreamReader(stream);
                BufferedReader bufReader = new BufferedReader(isReader);
                String line;
                // Lines are joined without their line breaks.
                while ((line = bufReader.readLine()) != null) {
                    builder.append(line);
                }
                bufReader.close();
                isReader.close();
                stream.close();
            } catch (IOException e) {
                // Any decoding failure yields PARSE_ERROR instead of throwing.
                return PARSE_ERROR;
            }
        } else {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            builder.append(new String(response.b));
        }
        return builder.toString();
    }

    public String encodeParams() throws e.b.a.a {
        StringBuilder encodedParams = new StringBuilder();
        for (Map.Entry<String, String>
                entry : i().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // Null values are skipped, and the rest are appended as given: {a=1, b=null, c=2}
            // gives "a=1&c=2", in the map's iteration order.
            if (value == null)
                continue;

            encodedParams.append(key);
            encodedParams.append('=');
            encodedParams.append(value);
            encodedParams.append('&');
        }
        // Drops the trailing '&'; an empty map gives "".
        if (encodedParams.length() > 0)
            return encodedParams.substring(0, encodedParams.length() - 1);
        else
            return encodedParams.toString();
    }

    @Override
    public s p() {
        return config.getRetryPolicy();
    }
}
