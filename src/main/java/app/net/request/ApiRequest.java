/*
 * Base for Volley requests whose method, URL, priority, headers, params, content type and retry
 * policy are all read from one HttpRequest2 config. Results go to a ResponseListener. Subclasses
 * only turn a NetworkResponse into a typed value, and most of them do it through readBody, which
 * unzips gzip bodies and returns the PARSE_ERROR marker when unzipping fails. For GET requests,
 * getUrl adds the params built by encodeParams to the URL as a query string.
 */
package app.net.request;

import android.text.TextUtils;

import app.http.HttpRequest2;
import app.http.ResponseListener;

import com.android.volley.NetworkResponse;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public abstract class ApiRequest<T> extends Request<T> {
    /**
     * Sentinel string that readBody returns when gzip decoding fails; subclasses compare the body
     * against it with equals and report a Volley ParseError instead of parsing.
     */
    public static final String PARSE_ERROR = "ParseError";
    public HttpRequest2 config;
    public ResponseListener<T> callback;

    public ApiRequest(HttpRequest2 config, ResponseListener<T> callback) {
        // Volley is given the raw config URL here, and the GET query string is added later by the
        // getUrl override. The error listener can be null because deliverError is overridden to
        // call the callback.
        super(config.getMethod(), config.getUrl(), null);
        this.config = config;
        this.callback = callback;
        // Must come after config is assigned, because getRetryPolicy() reads config and the super call cannot
        // use it.
        setRetryPolicy(getRetryPolicy());
    }

    @Override
    public Request.Priority getPriority() {
        return config.getPriority();
    }

    @Override
    public String getUrl() {
            // Method 0 is Volley's GET. Example: config URL "/items" with params {page=2} gives
            // "/items?page=2", and "/items?" gives "/items?page=2" with no second '?'. If every
            // param value is null, the encoded string is empty and the plain URL is returned. If
            // getParams throws AuthFailureError, the plain config URL is returned as well.
            try {
                // 方法 0 时把参数拼接到 URL 上
                if (getMethod() == 0 && getParams() != null && getParams().size() > 0) {
                    String params = encodeParams();
                    StringBuilder sb = new StringBuilder();
                    if (!TextUtils.isEmpty(params)) {
                        if (!config.getUrl().endsWith("?")) {
                            sb.append("?");
                        }
                        sb.append(params);
                    }
                    String urlSpec = config.getUrl() + sb.toString();
                    return urlSpec;
                }
            } catch (AuthFailureError authFailureError) {
            }
        return config.getUrl();
    }

    @Override
    public void deliverError(VolleyError error) {
        // Both delivery methods do nothing when no callback was given, so a request can be sent
        // without listening for its result.
        if (callback != null)
            callback.onError(error);
    }

    @Override
    public void deliverResponse(T response) {
        if (callback != null)
            callback.onSuccess(response);
    }

    @Override
    public String getBodyContentType() {
        return config.getContentType();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return config.getHeaders();
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return config.getParams();
    }

    /**
     * The body is decoded as gzip only when the Content-Encoding header contains "gzip"; otherwise
     * the raw bytes are turned straight into a String. An IOException while unzipping yields
     * PARSE_ERROR rather than an exception.
     */
    public String readBody(NetworkResponse response) {
        StringBuilder builder = new StringBuilder();
        String contentEncoding = response.headers.get("Content-Encoding");
        if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.contains("gzip")) {
            try {
                GZIPInputStream stream = new GZIPInputStream(new ByteArrayInputStream(response.data));
                InputStreamReader isReader = new InputStreamReader(stream);
                BufferedReader bufReader = new BufferedReader(isReader);
                String line;
                while ((line = bufReader.readLine()) != null) {
                    builder.append(line);
                }
                bufReader.close();
                isReader.close();
                stream.close();
            } catch (IOException e) {
                return PARSE_ERROR;
            }
        } else {
            builder.append(new String(response.data));
        }
        return builder.toString();
    }

    public String encodeParams() throws AuthFailureError {
        StringBuilder encodedParams = new StringBuilder();
        for (Map.Entry<String, String>
                entry : getParams().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // Null values are skipped, and the rest are URL-encoded and appended: {a=1, b=null, c=2}
            // gives "a=1&c=2", in the map's iteration order.
            if (value == null)
                continue;

            try {
                encodedParams.append(URLEncoder.encode(key, getParamsEncoding()));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(value, getParamsEncoding()));
            } catch (UnsupportedEncodingException e) {
                // URLEncoder throws only when getParamsEncoding names a charset that is not
                // supported; that checked exception is rethrown unchecked.
                throw new RuntimeException(e);
            }
            encodedParams.append('&');
        }
        // Removes the '&' appended after the last pair. An empty map, or one whose values are all
        // null, gives "".
        if (encodedParams.length() > 0)
            return encodedParams.substring(0, encodedParams.length() - 1);
        else
            return encodedParams.toString();
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // Volley reads the policy through this getter, and the constructor also stores it with
        // setRetryPolicy.
        return config.getRetryPolicy();
    }
}
