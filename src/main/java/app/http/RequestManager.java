/*
 * Implements HttpService over one Volley RequestQueue that sends through an OkHttpClient-backed
 * stack. Each request method wraps the HttpRequest2 and listener in the matching request class,
 * tags it, queues it and returns it. getInstance lazily creates the shared instance by
 * double-checked locking on LOCK, and cancel drops requests by tag.
 */
package app.http;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.belmeno.app.GaudetenetApplication;

import app.net.request.ByteArrayRequest;
import app.net.request.GsonRequest;
import app.net.request.JsonArrayRequest;
import app.net.request.JsonObjectRequest;
import app.net.request.StringRequest;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestManager implements HttpService {

    /**
     * A zero-length array used only as the monitor for creating the instance.
     */
    public static final int[] LOCK = new int[0];
    public static RequestManager instance;
    public final RequestQueue queue;

    public RequestManager() {
        // The queue is built on the application context, so it lives as long as the process rather
        // than any one screen.
        queue = Volley.newRequestQueue(GaudetenetApplication.getAppContext(),new OkHttpStack(new OkHttpClient()));
    }
    public static RequestManager getInstance() {
        // The second check inside the lock stops two threads that both saw null from creating two
        // queues.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }
    @Override
    public Request requestString(HttpRequest2 httpRequest, ResponseListener<String> listener, Object tag) {
        StringRequest request = new StringRequest(httpRequest, listener);
        enqueue(request, tag);
        return request;
    }

    @Override
    public Request requestBytes(HttpRequest2 httpRequest, ResponseListener<byte[]> listener, Object tag) {
        ByteArrayRequest request = new ByteArrayRequest(httpRequest, listener);
        enqueue(request, tag);
        return request;
    }

    @Override
    public Request requestJsonObject(HttpRequest2 httpRequest, ResponseListener<JSONObject> listener, Object tag) {
        JsonObjectRequest request = new JsonObjectRequest(httpRequest, listener);
        enqueue(request, tag);
        return request;
    }

    @Override
    public Request requestJsonArray(HttpRequest2 httpRequest, ResponseListener<JSONArray> listener, Object tag) {
        JsonArrayRequest request = new JsonArrayRequest(httpRequest, listener);
        enqueue(request, tag);
        return request;
    }

    @Override
    public <T> Request requestByClass(Class<T> clazz, HttpRequest2 httpRequest, ResponseListener<T> listener, Object tag) {
        GsonRequest<T> request = new GsonRequest<>(clazz, httpRequest, listener);
        enqueue(request, tag);
        return request;
    }

    @Override
    public <T> Request requestByType(TypeToken<T> typeToken, HttpRequest2 httpRequest, ResponseListener<T> listener, Object tag) {
        GsonRequest<T> request = new GsonRequest<>(typeToken, httpRequest, listener);
        enqueue(request, tag);
        return request;
    }

    /**
     * A null tag leaves the request untagged, so cancel can never reach it.
     */
    public void enqueue(Request request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        queue.add(request);
    }

    @Override
    public void cancel(Object tag) {
        // Volley matches tags with ==, so the exact tag object must be passed. Equal string
        // literals match because they are interned.
        queue.cancelAll(tag);
    }
}
