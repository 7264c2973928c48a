/*
 * Retrofit endpoints for sharing: a form-encoded share post built from a field map, a GET that
 * reports a successful live-room share for a uid, and an image upload whose body is sent as given.
 */
package app.net.api;

import com.mjhttplibrary.base.MJBaseHttpResult;
import com.yalantis.ucrop.model.ImageResultEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.RequestBody;

/**
 * Paths have no leading slash, so they resolve against the base URL of whichever Retrofit instance
 * creates this interface.
 */
public interface ShareApi {

    /**
     * 分享接口
     * postParams 为post表单参数
     */
    @FormUrlEncoded
    @POST("acme/share")
    Call<MJBaseHttpResult<String>> postShare(@FieldMap Map<String, Object> postParams);

    /**
     * 直播间 页面直播分享成功
     *
     * @param uid access_token;
     */
    @GET("api6/zhibo-shareSuccess.html")
    Call<String> getZhiboShareSuccess(@Query("uid") String uid);

    /**
     * 上传图片
     */
    @POST("acme/upload/image")
    Call<MJBaseHttpResult<ImageResultEntity>> uploadImage(@Body RequestBody body);
}
