package app.net;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求回调处理
 *
 */
public abstract class RequestCallback<T> implements Callback<T>{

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
     * Only the branch where isSuccessful() is true and errorBody() is null reaches onResult. Every other response is
     * routed to onFailure with message() as the message.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        String url = call.request().url().toString();
        if (response.isSuccessful() && response.errorBody() == null) {
            onResult(response.body(),url);
        } else {
            onFailure(call, new Throwable(response.message()));
        }
    }

}
