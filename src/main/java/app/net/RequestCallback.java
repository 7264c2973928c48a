package app.net;

import l.b;
import l.d_2;
import l.r;

/**
 * 请求回调处理
 *
 */
public abstract class RequestCallback<T> implements d_2<T>{

    /**
     *请求成功返回
     *
     * @param url 当前请求的URL
     */
    public abstract void onResult(T result, String url);

    /**
     * 上传进度
     */
    public abstract void onProgress(long totalBytes, long wroteBytes);

    /**
     * Only the branch where e() is true and c() is null reaches onResult. Every other response is
     * routed to the Throwable overload with f() as the message.
     */
    @Override
    public void a(b<T> call, r<T> response) {
        String url = call.request().url().toString();
        if (response.e() && response.c() == null) {
            onResult(response.a(),url);
        } else {
            a(call, new Throwable(response.f()));
        }
    }

}
