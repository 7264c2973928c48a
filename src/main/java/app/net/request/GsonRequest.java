/*
 * Volley request that turns the response body into a T using one Gson instance shared by all
 * requests. The type comes from a Class or, for generic types such as lists, from a TypeToken;
 * which constructor is used decides which of the two is set.
 */
package app.net.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.http.HttpRequest2;
import app.http.ResponseListener;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class GsonRequest<T> extends ApiRequest<T> {
    public static Gson gson = new Gson();
    public Class<T> clazz;
    public TypeToken<T> typeToken;

    public GsonRequest(Class<T> tclass, HttpRequest2 config, ResponseListener<T> callback) {
        super(config, callback);
        clazz = tclass;
    }

    public GsonRequest(TypeToken<T> token, HttpRequest2 config, ResponseListener<T> callback) {
        super(config, callback);
        typeToken = token;
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        String data = readBody(response);
        // A gzip failure in readBody becomes a ParseError before Gson ever sees the text.
        if (data.equals(PARSE_ERROR))
            return Response.error(new ParseError());
        T result;
        // Each constructor sets exactly one of clazz and typeToken, so a null typeToken means the
        // Class constructor was used.
        if (typeToken == null) {
            result = gson.fromJson(data, clazz);
        } else {
            result = gson.fromJson(data, typeToken.getType());
        }
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }
}
