// Stand-in for the HTTP helper of the WeChat Pay SDK sample (net.sourceforge.simcpux), which no
// registry serves: posts the entity (the unified-order XML) to the url and returns the response
// body. A failed request or a non-2xx answer gives an empty body, which the callers read as no
// prepay order, so the payment stays unpaid.
package net.sourceforge.simcpux;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class Util {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Util() {
    }

    public static byte[] httpPost(String url, String entity) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), entity))
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return new byte[0];
            }
            return response.body().bytes();
        } catch (IOException | IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
