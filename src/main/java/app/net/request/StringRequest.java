/*
 * Volley request that delivers the response body as a String, unzipped by readBody when the server
 * marks it as gzip; only a gzip decoding failure produces a ParseError.
 */
package app.net.request;

import app.http.HttpRequest2;
import app.http.ResponseListener;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class StringRequest extends ApiRequest<String> {
    public StringRequest(HttpRequest2 config, ResponseListener<String> callback) {
        super(config, callback);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {

        String data = readBody(response);
        if (data.equals(PARSE_ERROR))
            return Response.error(new ParseError());
       return  Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
