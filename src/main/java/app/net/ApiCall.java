package app.net;

import android.content.Context;

import java.io.IOException;
import java.lang.ref.WeakReference;

import l.r;

public class ApiCall<T> {
    private l.b_2<T> call;
    private WeakReference<Context> context;

    public ApiCall(WeakReference<Context> context, l.b_2<T> call) {
        this.context = context;
        this.call = call;
    }

    public void cancel() {
        if (this.call != null) this.call.cancel();
    }

    public void enqueue(final ApiCallback<T> callback) {
        call.a(new l.d_2<T>() {
            @Override
            public void a(l.b_2<T> call, Throwable t) {
                // 网络连接错误
                callback.onFailure(t.getMessage());
            }

            @Override
            public void b(l.b_2<T> call, r<T> response) {
                String url = getCall(ApiCall.this).request().url().toString();
                if (response.g() && response.e() == null) {
                    callback.onSuccess(response.a(), url);
                } else {
                    // 网络请求错误
                    callback.onFailure(response.toString());
                }
            }
        });
    }

    public T execute() {
        r<T> response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response == null ? null : response.a();
    }

    /**
     * 获取请求
     */
    public static l.b_2 getCall(ApiCall call) {
        return call.call;
    }
}
