/*
 * Receives the result of one request: onSuccess gets the parsed response, and onError gets the
 * Volley failure.
 */
package app.http;

import com.android.volley.VolleyError;

public interface ResponseListener<T> {

    void onSuccess(T response);

    void onError(VolleyError error);
}
