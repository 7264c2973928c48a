package app.net;

import android.content.Context;

import java.io.IOException;
import java.lang.ref.WeakReference;

import l.b;
import l.d_2;
import l.r;

/**
 *  retrofit包装类
 */
public class CallWrapper<T> {
    public WeakReference<Context> contextRef;
    public b<T> call;

    public CallWrapper(WeakReference<Context> contextRef, b<T> call) {
        this.contextRef = contextRef;
        this.call = call;
    }

    /**
     * Returns null both on IOException and when a() is null, so callers cannot tell failure from
     * an empty result.
     */
    public T execute() {
        r<T> response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response == null ? null : response.a();
    }

    public void enqueue(ApiCallback<T> apiCallback) {
        call.a(new d_2<T>() {
            @Override
            public void a(b<T> call, r<T> response) {
                // The URL comes from this wrapper's own call, not from the callback argument.
                String url = getCall(CallWrapper.this).request().url().toString();

                if (response.e() && response.c() == null) {
                    apiCallback.onSuccess(response.a(), url);
                } else {
                    // Non-success responses pass the whole response's toString() as the error
                    // text.
                    apiCallback.onError(response.toString());
                }
            }

            @Override
            public void a(b<T> call, Throwable t) {
                apiCallback.onError(t.getMessage());
            }
        });
    }
    public static b  getCall(CallWrapper  callWrapper){
        return callWrapper.call;
    }
    /**
     * 取消请求
     */
    public void cancel() {
        // The null check allows cancel on a wrapper built without a call.
        if (call != null) {
            call.cancel();
        }
    }

}
