package app.net.request;

import app.http.HttpRequest2;
import app.http.ResponseListener;

import e.b.a.l_2;
import e.b.a.n;
import e.b.a.q;
import e.b.a.x.j_2;

public class StringRequest extends ApiRequest<String> {
    public StringRequest(HttpRequest2 config, ResponseListener<String> callback) {
        super(config, callback);
    }

    @Override
    public q<String> a(l_2 response) {

        // A gzip decoding failure becomes an error result. Any other body, even an empty one, is
        // delivered as the string.
        String data = readBody(response);
        if (data.equals(PARSE_ERROR))
            return q.a(new n());
       return  q.a(data, j_2.a(response));
    }
}
