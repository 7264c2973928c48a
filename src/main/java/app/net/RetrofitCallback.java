package app.net;

import l.r;

public abstract class RetrofitCallback<T> implements l.d_2<T> {

    @Override
    public void b(l.b_2<T> call, r<T> response) {
        String url = call.request().url().toString();
        if (response.g() && response.e() == null) {
            onSuccess(response.a(), url);
        } else {
            a(call, new Throwable(response.h()));
        }
    }

    /**
     * 访问进度回调
     *
     * @param total 总大小
     * @param now   已访问大小
     */
    public abstract void onProgress(long total, long now);

    /**
     * 访问成功
     *
     * @param response 正常返回结果
     * @param url 请求地址
     */
    public abstract void onSuccess(T response, String url);


}
