package app.net.request;

import app.http.HttpRequest2;
import app.http.ResponseListener;

import e.b.a.l_2;
import e.b.a.n;
import e.b.a.q;
import e.b.a.x.j_2;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends ApiRequest<JSONObject> {


    public JsonObjectRequest(HttpRequest2 config, ResponseListener<JSONObject> callback) {
        super(config, callback);
    }

    @Override
    public q<JSONObject> a(l_2 response) {
        String jsonString = readBody(response);
        if (jsonString.equals(PARSE_ERROR))
            return q.a(new n());
        // A body that is not a JSON object, including an empty one, becomes an error result
        // carrying the JSONException.
        try {
            JSONObject object = new JSONObject(jsonString);
            return q.a(object, j_2.a(response));
        } catch (JSONException e) {
            return q.a(new n(e));
        }
    }
}
