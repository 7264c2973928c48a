/*
 * Declares the profile-area HTTP endpoints as a Retrofit interface, which UserProfileManager turns
 * into Calls through ApiClient. Each method maps one relative path, resolved against the client's
 * base URL, to a request. @Query values go into the URL, @Field and @FieldMap values go into a
 * form-encoded body, and @Body sends a prepared RequestBody. Most responses parse into
 * MJBaseHttpResult around an entity, while logout, the three wechat binding calls and fetchCoupons
 * use other types.
 */
package app.profile;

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

import androidx.collection.ArrayMap;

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

public interface UserProfileApi {
    /**
     * UserProfileManager.fetchCashRequest passes its month argument here, and it is sent as the
     * num query parameter.
     */
    @GET("belmeno/wexin/wthdraw")
    Call<MJBaseHttpResult<UserTiXianEntity>> fetchCashRequest(@Query("num") String num);

    /**
     * A form-encoded POST carrying uid; the Void type discards the response body, so callers learn
     * only success or failure.
     */
    @FormUrlEncoded
    @POST("logout")
    Call<Void> logout(@Field("uid") String userId);

    @GET("belmeno/me/profile")
    Call<MJBaseHttpResult<PersonalDataEntity>> fetchProfile();

    @GET("belmeno/me/homepage")
    Call<MJBaseHttpResult<UserPersonalCenterEntity>> fetchHomepage();

    @GET("belmeno/me/asset")
    Call<MJBaseHttpResult<LiveShowMyAssetsEntity.DataBean>> fetchAsset();

    /**
     * Like the other paged lists below, page and limit are sent as integer query parameters; for
     * example, page=2 and limit=20 yield ?page=2&limit=20.
     */
    @GET("belmeno/me/withdraw")
    Call<MJBaseHttpResult<LiveShowRecordEntity>> fetchWithdrawRecords(@Query("page") int page,
                                                                       @Query("limit") int limit);

    @GET("belmeno/me/asset/share-from-other")
    Call<MJBaseHttpResult<LiveShowMyRecommendIncomeBean>> fetchAssetShare(@Query("page") int page,
                                                                          @Query("limit") int limit);


    @GET("belmeno/zhibo/reward/tome")
    Call<MJBaseHttpResult<LiveShowRewardEntity>> fetchRewardsReceived(@Query("page") int page,
                                                                       @Query("limit") int limit);

    @GET("belmeno/me/balance/withdraw/list")
    Call<MJBaseHttpResult<RedPackageListBean>> fetchWithdrawList(@Query("page") int page,
                                                                 @Query("limit") int limit);

    /**
     * Form-encoded variant of the profile setting call, where each map entry becomes one field.
     * Retrofit rejects a null key or value in the map when it builds the request.
     */
    @FormUrlEncoded
    @POST("belmeno/me/profile/setting")
    Call<MJBaseHttpResult<String>> updateProfileFields(@FieldMap ArrayMap<String, String> params);

    /**
     * Same path as updateProfileFields, but the given body is sent as is; this is how
     * UserProfileManager.uploadImage sends its ProgressRequestBody.
     */
    @POST("belmeno/me/profile/setting")
    Call<MJBaseHttpResult<String>> updateProfile(@Body RequestBody file);

    /**
     * Returns MyCardBean directly rather than inside MJBaseHttpResult; each map value becomes a
     * query parameter by its string form.
     */
    @GET("api6/ucenter/ucenter-getMyCoupons440")
    Call<MyCardBean> fetchCoupons(@QueryMap ArrayMap<String, Object> params);

    /**
     * The three wechat binding calls type the body as a String with no MJBaseHttpResult wrapper;
     * bind and unbind send openid as a query parameter on a GET.
     */
    @GET("belmeno/member/isbind/wechat")
    Call<String> checkWxBinding();

    @GET("belmeno/member/unbind/wechat")
    Call<String> unbindWx(@Query("openid") String openId);

    @GET("belmeno/member/bind/wechat")
    Call<String> bindWx(@Query("openid") String openId);

    /**
     * Retrofit ignores the order of these annotations; the map entries become the form fields of
     * the POST.
     */
    @POST("belmeno/me/balance/withdraw")
    @FormUrlEncoded
    Call<MJBaseHttpResult<String>> withdrawBalance(@FieldMap ArrayMap<String, String> params);

    /**
     * A POST with no parameters at all, unlike the other reads here, which use GET.
     */
    @POST("belmeno/me/balance")
    Call<MJBaseHttpResult<RedPackgeBean>> fetchBalance();

    @GET("belmeno/coupon/detail")
    Call<MJBaseHttpResult<CouponsSingleEntity>> fetchCouponDetail(@Query("downloadId") String downloadId);

    @GET("belmeno/me/guanzhu")
    Call<MJBaseHttpResult<UserPersonalAttention>> fetchFollows(@Query("page") int page, @Query("limit") int limit);

    @GET("belmeno/me/favorite/product")
    Call<MJBaseHttpResult<ShopProductsEntity>> fetchFavoriteProducts(@Query("page") int page, @Query("limit") int limit);

    @GET("belmeno/me/yuyue")
    Call<MJBaseHttpResult<ShopArticleShuoMergeEntity>> fetchAppointments(@Query("page") int page, @Query("limit") int limit);

    /**
     * Posts to an api6 path with form fields taken from the map, like fetchCoupons but in the body
     * rather than the query.
     */
    @FormUrlEncoded
    @POST("api6/ucenter/ucenter-toUserCoupon")
    Call<MJBaseHttpResult<String>> useCoupon(@FieldMap ArrayMap<String, Object> params);

    @GET("belmeno/me/browse/shop")
    Call<MJBaseHttpResult<ShopArticleShuoMergeEntity>> fetchBrowsedShops(@Query("page") int page, @Query("limit") int limit);

    @GET("belmeno/me/browse/question")
    Call<MJBaseHttpResult<LiveShowMyFollowEntity>> fetchBrowsedQuestions(@Query("page") int page, @Query("limit") int limit);

    @GET("belmeno/me/browse/shuo")
    Call<MJBaseHttpResult<LiveShowMyFollowEntity>> fetchBrowsedShuo(@Query("page") int page, @Query("limit") int limit);

    @GET("belmeno/me/favorite/shuo")
    Call<MJBaseHttpResult<LiveShowMyFollowEntity>> fetchFavoriteShuo(@Query("page") int page, @Query("limit") int limit);

    @GET("belmeno/me/favorite/shop")
    Call<MJBaseHttpResult<ShopArticleShuoMergeEntity>> fetchFavoriteShops(@Query("page") int page, @Query("limit") int limit);

    @GET("belmeno/me/favorite/question")
    Call<MJBaseHttpResult<LiveShowMyFollowEntity>> fetchFavoriteQuestions(@Query("page") int page, @Query("limit") int limit);

    @GET("belmeno/me/favorite/gallery")
    Call<MJBaseHttpResult<DirectGalleryEntity>> fetchFavoriteGalleries(@Query("page") int page, @Query("limit") int limit);

    @GET("belmeno/me/favorite/album")
    Call<MJBaseHttpResult<DirectCaseListEntity>> fetchFavoriteCases(@Query("page") int page, @Query("limit") int limit);
}
