/*
 * Wraps a Retrofit Call so callers receive results through ApiCallback rather than Retrofit's
 * Callback. enqueue runs the request asynchronously and turns both connection failures and HTTP
 * errors into onFailure strings. execute runs it on the calling thread and returns only the body.
 * cancel and getCall act on the same wrapped Call, so one ApiCall serves one request.
 */
package app.net;

import android.content.Context;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCall<T> {
    private Call<T> call;
    private WeakReference<Context> context;

    public ApiCall(WeakReference<Context> context, Call<T> call) {
        this.context = context;
        this.call = call;
    }

    public void cancel() {
        if (this.call != null) this.call.cancel();
    }

    public void enqueue(final ApiCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // 网络连接错误
                callback.onFailure(t.getMessage());
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                String url = getCall(ApiCall.this).request().url().toString();
                // Success needs a 2xx status and no error body; any other response reports
                // Response.toString as the failure text.
                if (response.isSuccessful() && response.errorBody() == null) {
                    callback.onSuccess(response.body(), url);
                } else {
                    // 网络请求错误
                    callback.onFailure(response.toString());
                }
            }
        });
    }

    public T execute() {
        Response<T> response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The IOException is swallowed, so null means either a failed request or an empty body.
        return response == null ? null : response.body();
    }

    /**
     * 获取请求
     */
    public static Call getCall(ApiCall call) {
        return call.call;
    }
}
