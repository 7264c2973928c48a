/*
 * Result callback whose default onFailure forwards to onError, which does nothing unless
 * overridden.
 */
package app.net;

/**
 * Retrofit 请求回调包装类。
 */

public abstract class ApiCallback<T> {
    public abstract void onSuccess(T object, String url);

    public void onFailure(String code) {
        onError(code);
    }

    public void onError(String code) {
    }
}
