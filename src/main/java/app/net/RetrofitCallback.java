/*
 * Base Retrofit callback that sends 2xx responses without an error body to onSuccess along with
 * the request URL. Any other response becomes onFailure with a Throwable carrying the HTTP status
 * message. onFailure itself and onProgress are left to subclasses.
 */
package app.net;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetrofitCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        String url = call.request().url().toString();
        if (response.isSuccessful() && response.errorBody() == null) {
            onSuccess(response.body(), url);
        } else {
            onFailure(call, new Throwable(response.message()));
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
