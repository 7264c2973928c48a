/*
 * Contract for queuing an HttpRequest2 so that its response reaches a ResponseListener as a
 * string, bytes, a JSON object or array, or a Gson-mapped object. Each call returns the queued
 * Request, and the tag groups requests for cancel.
 */
package app.http;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

public interface HttpService {

    Request requestString(HttpRequest2 httpRequest, ResponseListener<String> listener, Object tag);

    Request requestBytes(HttpRequest2 httpRequest, ResponseListener<byte[]> listener, Object tag);

    Request requestJsonObject(HttpRequest2 httpRequest, ResponseListener<JSONObject> listener, Object tag);

    Request requestJsonArray(HttpRequest2 httpRequest, ResponseListener<JSONArray> listener, Object tag);

    <T> Request requestByClass(Class<T> clazz, HttpRequest2 httpRequest, ResponseListener<T> listener, Object tag);

    <T> Request requestByType(TypeToken<T> typeToken, HttpRequest2 httpRequest, ResponseListener<T> listener, Object tag);

    void cancel(Object tag);

}
