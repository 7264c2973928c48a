/*
 * Declares the Retrofit routes behind the personal-center screens: profile and settings, favorites
 * and browsing history, assets, balances and withdrawals, coupons, rewards, the wechat bind
 * routes, logout and account cancellation. The list routes take page and limit query parameters,
 * and most responses are wrapped in MJBaseHttpResult. The three wechat bind routes return a bare
 * String, logout and cancelAccount return Void, and getMyCouponsList returns MyCardBean directly.
 * Each method only describes a request, and nothing is sent until the returned Call is enqueued.
 */
package app.personal;

import androidx.collection.ArrayMap;

import com.belmeno.entity.DirectCaseListEntity;
import com.belmeno.entity.DirectGalleryEntity;
import com.belmeno.entity.LiveShowMyAssetsEntity;
import com.belmeno.entity.LiveShowMyFollowEntity;
import com.belmeno.entity.LiveShowMyRecommendIncomeBean;
import com.belmeno.entity.LiveShowRecordEntity;
import com.belmeno.entity.LiveShowRewardEntity;
import com.belmeno.entity.MyCardBean;
import com.belmeno.entity.PersonalDataEntity;
import com.belmeno.entity.ShopArticleShuoMergeEntity;
import com.belmeno.entity.ShopProductsEntity;
import com.belmeno.entity.UserPersonalAttention;
import com.belmeno.entity.UserPersonalCenterEntity;
import com.belmeno.entity.UserTiXianEntity;
import com.belmeno.entity.hotel.CouponsSingleEntity;
import com.belmeno.entity.personal.RedPackageListBean;
import com.belmeno.entity.personal.RedPackgeBean;
import com.mjhttplibrary.base.MJBaseHttpResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import okhttp3.RequestBody;

/**
 * PersonalRepository obtains the implementation through
 * ApiClient.getInstance().create(PersonalApi.class).
 */
public interface PersonalApi {

    /**
     * The callback gets the body as a String, without the MJBaseHttpResult wrapper.
     */
    @GET("belmeno/member/bind/wechat")
    Call<String> bindWechat(@Query("openid") String openid);

    /**
     * The ints are sent as decimal text, e.g. page=2&limit=20.
     */
    @GET("belmeno/me/asset/share-from-other")
    Call<MJBaseHttpResult<LiveShowMyRecommendIncomeBean>> getAssetShareFromOther(@Query("page")int page, @Query("limit")int limit);

    /**
     * 获得提现记录
     */
    @GET("belmeno/me/withdraw")
    Call<MJBaseHttpResult<LiveShowRecordEntity>> getWithdrawRecords(@Query("page") int page, @Query("limit") int limit);

    /***
     *获得资产
     */
    @GET("belmeno/me/asset")
    Call<MJBaseHttpResult<LiveShowMyAssetsEntity.DataBean>> getMyAsset();

    /**
     * num is passed as a String query parameter, so the amount's format is whatever text the
     * caller supplies.
     */
    @GET("belmeno/wexin/wthdraw")
    Call<MJBaseHttpResult<UserTiXianEntity>> withdrawCash(@Query("num") String num);

    /**
     * Sends the map's entries as a form-encoded POST body.
     */
    @FormUrlEncoded
    @POST("belmeno/me/balance/withdraw")
    Call<MJBaseHttpResult<String>> balanceWithdraw(@FieldMap ArrayMap<String, String> map);

    /**
     * Shares its path with updateProfile but posts a caller-built RequestBody as it is. This lets
     * an upload body such as ProgressRequestBody be sent instead of form fields.
     */
    @POST("belmeno/me/profile/setting")
    Call<MJBaseHttpResult<String>> updateSetting(@Body RequestBody requestBody);

    @GET("belmeno/me/browse/shuo")
    Call<MJBaseHttpResult<LiveShowMyFollowEntity>> getBrowseShuo(@Query("page") int page, @Query("limit") int limit);

    @GET("belmeno/me/favorite/shop")
    Call<MJBaseHttpResult<ShopArticleShuoMergeEntity>> getFavoriteShop(@Query("page") int page, @Query("limit") int limit);

    /**
     * 获得虚拟礼物 My reward
     */
    @GET("belmeno/zhibo/reward/tome")
    Call<MJBaseHttpResult<LiveShowRewardEntity>> getRewardToMe(@Query("page") int page, @Query("limit") int limit);

    @GET("belmeno/me/favorite/product")
    Call<MJBaseHttpResult<ShopProductsEntity>> getFavoriteProduct(@Query("page") int page, @Query("limit") int limit);

    @GET("belmeno/me/browse/question")
    Call<MJBaseHttpResult<LiveShowMyFollowEntity>> getBrowseQuestion(@Query("page") int page, @Query("limit") int limit);

    @GET("belmeno/me/guanzhu")
    Call<MJBaseHttpResult<UserPersonalAttention>> getFollow(@Query("page") int page, @Query("limit") int limit);

    @GET("belmeno/me/browse/shop")
    Call<MJBaseHttpResult<ShopArticleShuoMergeEntity>> getBrowseShop(@Query("page") int page, @Query("limit") int limit);

    /**
     * With Void as the type the response body is discarded, so only the status and headers are of
     * use to the caller.
     */
    @POST("belmeno/cancleAccount")
    Call<Void> cancelAccount();

    /**
     * 获得用户基本信息
     */
    @GET("belmeno/me/profile")
    Call<MJBaseHttpResult<PersonalDataEntity>> getProfile();

    @GET("belmeno/me/favorite/shuo")
    Call<MJBaseHttpResult<LiveShowMyFollowEntity>> getFavoriteShuo(@Query("page") int page, @Query("limit") int limit);

    @GET("belmeno/me/yuyue")
    Call<MJBaseHttpResult<ShopArticleShuoMergeEntity>> getAppointment(@Query("page") int page, @Query("limit") int limit);

    @GET("belmeno/coupon/detail")
    Call<MJBaseHttpResult<CouponsSingleEntity>> getCouponDetail(@Query("downloadId") String downloadId);

    /**
     * Mirrors bindWechat: the same openid query parameter and the same raw String response.
     */
    @GET("belmeno/member/unbind/wechat")
    Call<String> unbindWechat(@Query("openid")String openid);

    /**
     * 我的优惠券
     */
    @GET("api6/ucenter/ucenter-getMyCoupons440")
    Call<MyCardBean> getMyCouponsList(@QueryMap ArrayMap<String, Object> map);

    @GET("belmeno/me/balance/withdraw/list")
    Call<MJBaseHttpResult<RedPackageListBean>> getBalanceWithdrawList(@Query("page") int page,@Query("limit")int limit);

    /**
     * Takes no parameters, and the result is a bare String like the other wechat routes.
     */
    @GET("belmeno/member/isbind/wechat")
    Call<String> isBindWechat();

    /**
     * The Object values in the ArrayMap are turned into strings when encoded, and a null key or
     * value makes Retrofit fail the request.
     */
    @FormUrlEncoded
    @POST("api6/ucenter/ucenter-toUserCoupon")
    Call<MJBaseHttpResult<String>> toUserCoupon(@FieldMap ArrayMap<String, Object> map);

    /**
     * 获得案例集收藏
     */
    @GET("belmeno/me/favorite/album")
    Call<MJBaseHttpResult<DirectCaseListEntity>> getFavoriteAlbum(@Query("page") int page, @Query("limit") int limit);

    /**
     * A POST with no body and no parameters.
     */
    @POST("belmeno/me/balance")
    Call<MJBaseHttpResult<RedPackgeBean>> getBalance();

    /**
     * The path has no "belmeno/" prefix, unlike most routes here; uid is the only field sent.
     */
    @FormUrlEncoded
    @POST("logout")
    Call<Void> logout(@Field("uid") String uid);

    /**
     * 获得个人信息
     */
    @GET("belmeno/me/homepage")
    Call<MJBaseHttpResult<UserPersonalCenterEntity>> getHomepage();

    /**
     * Uses the same path as updateSetting, but this method sends form fields instead of a raw
     * body.
     */
    @FormUrlEncoded
    @POST("belmeno/me/profile/setting")
    Call<MJBaseHttpResult<String>> updateProfile(@FieldMap ArrayMap<String, String> map);

    @GET("belmeno/me/favorite/question")
    Call<MJBaseHttpResult<LiveShowMyFollowEntity>> getFavoriteQuestion(@Query("page") int page, @Query("limit") int limit);

    @GET("belmeno/me/favorite/gallery")
    Call<MJBaseHttpResult<DirectGalleryEntity>> getFavoriteGallery(@Query("page") int page, @Query("limit") int limit);

}
