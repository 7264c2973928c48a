/*
 * Volley request that parses the decoded body as an org.json JSONArray. A gzip failure and
 * malformed JSON both reach the callback's onError as a ParseError; for malformed JSON, the
 * ParseError carries the JSONException.
 */
package app.net.request;

import app.http.HttpRequest2;
import app.http.ResponseListener;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends ApiRequest<JSONArray> {
    public JsonArrayRequest(HttpRequest2 config, ResponseListener<JSONArray> callback) {
        super(config, callback);
    }

    @Override
    public Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        String jsonString = readBody(response);
        if (jsonString.equals(PARSE_ERROR))
            return Response.error(new ParseError());
        try {
            // A body that is a JSON object rather than an array makes this constructor throw
            // JSONException, which then becomes a ParseError.
            JSONArray array = new JSONArray(jsonString);
            return Response.success(array, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
