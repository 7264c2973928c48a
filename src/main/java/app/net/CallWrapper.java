/*
 * Wraps one Retrofit call so it can be run blocking, queued with an ApiCallback, or cancelled.
 * enqueue maps Retrofit's two callback paths onto the ApiCallback's success and failure methods,
 * and passes the request URL along on success.
 */
package app.net;

import android.content.Context;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  retrofit包装类
 */
public class CallWrapper<T> {
    public WeakReference<Context> contextRef;
    public Call<T> call;

    public CallWrapper(WeakReference<Context> contextRef, Call<T> call) {
        this.contextRef = contextRef;
        this.call = call;
    }

    /**
     * Returns null both on IOException and when body() is null, so callers cannot tell failure from
     * an empty result.
     */
    public T execute() {
        Response<T> response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response == null ? null : response.body();
    }

    public void enqueue(ApiCallback<T> apiCallback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // The URL comes from the wrapper's own call, which is the same request that
                // produced this response.
                String url = getCall(CallWrapper.this).request().url().toString();

                // A 2xx status is not enough on its own: the response must also carry no error
                // body. On failure the ApiCallback gets Response.toString(), not the body.
                if (response.isSuccessful() && response.errorBody() == null) {
                    apiCallback.onSuccess(response.body(), url);
                } else {
                    apiCallback.onFailure(response.toString());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network errors and cancellation both arrive here, and getMessage() may be null.
                apiCallback.onFailure(t.getMessage());
            }
        });
    }
    public static Call  getCall(CallWrapper  callWrapper){
        return callWrapper.call;
    }
    /**
     * 取消请求
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

}
