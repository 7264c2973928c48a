package app.net.request;

import app.http.HttpRequest2;
import app.http.ResponseListener;

import e.b.a.l_2;
import e.b.a.q;
import e.b.a.x.j_2;

public class ByteArrayRequest extends ApiRequest<byte[]> {
    public ByteArrayRequest(HttpRequest2 config, ResponseListener<byte[]> callback) {
        super(config, callback);
    }

    /**
     * Returns response.b as is; it skips readBody, so no gzip decoding happens here.
     */
    @Override
    public q<byte[]> a(l_2 response) {
        byte[] data = response.b;
          return q.a(data, j_2.a(response));
    }
}
