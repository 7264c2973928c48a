/*
 * Volley request that parses the decoded body as an org.json JSONObject. A gzip failure and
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

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends ApiRequest<JSONObject> {


    public JsonObjectRequest(HttpRequest2 config, ResponseListener<JSONObject> callback) {
        super(config, callback);
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        String jsonString = readBody(response);
        if (jsonString.equals(PARSE_ERROR))
            return Response.error(new ParseError());
        try {
            // A body that is a JSON array rather than an object makes this constructor throw
            // JSONException, which then becomes a ParseError.
            JSONObject object = new JSONObject(jsonString);
            return Response.success(object, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
