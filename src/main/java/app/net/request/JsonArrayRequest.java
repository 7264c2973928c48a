package app.net.request;

import app.http.HttpRequest2;
import app.http.ResponseListener;

import e.b.a.l_2;
import e.b.a.n;
import e.b.a.q;
import e.b.a.x.j_2;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends ApiRequest<JSONArray> {
    public JsonArrayRequest(HttpRequest2 config, ResponseListener<JSONArray> callback) {
        super(config, callback);
    }

    @Override
    public q<JSONArray> a(l_2 response) {
        String jsonString = readBody(response);
        if (jsonString.equals(PARSE_ERROR))
            return q.a(new n());
        // A body that is not a JSON array, including an empty one, becomes an error result
        // carrying the JSONException.
        try {
            JSONArray array = new JSONArray(jsonString);
            return q.a(array, j_2.a(response));
        } catch (JSONException e) {
            return q.a(new n(e));
        }
    }
}
