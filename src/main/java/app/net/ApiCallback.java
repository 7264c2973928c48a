package app.net;

/**
 * Retrofit 请求回调包装类。
 */

public abstract class ApiCallback<T> {
    public abstract void onSuccess(T object, String url);
    public abstract void onFailure(String code);
}
