/*
 * Declares the Retrofit routes for signing in: requesting plain or voice verification codes,
 * logging in by code, by openid, through oneKeyLogin or validateLogin, plus role lookup, the
 * health path and saveInfo. Each method returns an unsent Call, and the request happens only when
 * that Call is enqueued or executed.
 */
package app.login;

import androidx.collection.ArrayMap;

import com.belmeno.entity.LiveShowAddWeddingDataEntity;
import com.belmeno.entity.UserItemEntity;
import com.belmeno.entity.UserLogin.CheckLogin;
import com.belmeno.entity.UserLogin.OneKeyLogin;
import com.belmeno.entity.UserLogin.UserLoginCodeBean;
import com.belmeno.entity.ZhiBoRoleEntity;
import com.mjhttplibrary.base.MJBaseHttpResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Each method only builds a Call; LoginRepository passes it to ApiCall to enqueue.
 */
public interface LoginApi {

    @GET("belmeno/login/verifycode-openid")
    Call<MJBaseHttpResult<UserItemEntity>> verifyOpenId(@QueryMap Map<String, String> map);

    @GET("api6/zhibo-zhiboRole.html")
    Call<MJBaseHttpResult<ZhiBoRoleEntity>> getZhiBoRole();

    /**
     * Takes an ArrayMap, unlike verifyOpenId, which takes a java.util.Map.
     */
    @GET("belmeno/login/openid")
    Call<MJBaseHttpResult<UserItemEntity>> loginByOpenId(@QueryMap ArrayMap<String,String> map);

    @FormUrlEncoded
    @POST("belmeno/login/verifycode")
    Call<MJBaseHttpResult<UserItemEntity>> loginByVerifyCode(@FieldMap ArrayMap<String,String> map);

    @GET("belmeno/health")
    Call<MJBaseHttpResult<String>> getHealth();

    /**
     * The number is sent as the single mobile query parameter, and Retrofit leaves that parameter
     * out when mobile is null.
     */
    @GET("belmeno/login/send-verifycode")
    Call<MJBaseHttpResult<UserLoginCodeBean>> sendVerifyCode(@Query("mobile") String mobile);

    /**
     * oneKeyLogin and validateLogin send a whole object as the @Body rather than a map.
     */
    @POST("belmeno/login/clflash")
    Call<MJBaseHttpResult<UserItemEntity>> oneKeyLogin(@Body OneKeyLogin oneKeyLogin);

    /**
     * Sits under the api6 path prefix like getZhiBoRole, not under belmeno/.
     */
    @GET("api6/passport-saveInfo.html")
    Call<MJBaseHttpResult<LiveShowAddWeddingDataEntity>> saveInfo(@QueryMap Map<String,String> map);

    @GET("belmeno/login/send-verifycode/voice")
    Call<MJBaseHttpResult<UserLoginCodeBean>> sendVoiceVerifyCode(@Query("mobile") String mobile);

    @POST("belmeno/login/clvalidate")
    Call<MJBaseHttpResult<UserItemEntity>> validateLogin(@Body CheckLogin checkLogin);

}
