/*
 * Volley request that hands the raw response bytes to the callback together with the parsed cache
 * headers. Because no text or JSON parsing happens, this request never reports a ParseError.
 */
package app.net.request;

import app.http.HttpRequest2;
import app.http.ResponseListener;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class ByteArrayRequest extends ApiRequest<byte[]> {
    public ByteArrayRequest(HttpRequest2 config, ResponseListener<byte[]> callback) {
        super(config, callback);
    }

    /**
     * Returns response.data as is; it skips readBody, so no gzip decoding happens here.
     */
    @Override
    public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;
          return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
