/*
 * Wraps the endpoints of UserProfileApi in methods that each build a Call, record it in a shared
 * map under a fixed string key and start it asynchronously. Every method except uploadImage hands
 * the Call and a weak Context reference to a CallWrapper and enqueues the caller's ApiCallback
 * through it; uploadImage enqueues directly with a RequestCallback. The map lets cancelRequests
 * stop one named request or all of them. Because keys are fixed per method, a repeated call
 * replaces the previous entry. Nothing is returned; results arrive only through the callbacks.
 */
package app.profile;

import android.content.Context;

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

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.CallWrapper;
import app.net.ProgressRequestBody;
import app.net.RequestCallback;
import app.util.CommonUtils;

import androidx.collection.ArrayMap;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Reached through getInstance, one shared object holds the service and the request map; the public
 * constructor still allows separate instances, each with its own map.
 */
public class UserProfileManager {

    public static UserProfileManager instance;
    /**
     * Weak, so the singleton alone does not keep the Context alive; this same reference object is
     * passed to every CallWrapper.
     */
    public WeakReference<Context> context;

    public UserProfileApi api;
    /**
     * Maps each key to the latest Call started under it. Entries are not removed when calls
     * finish; they are only replaced by the next call with the same key or cleared by
     * cancelRequests with an empty key.
     */
    public Map<String, Call> requests;

    /**
     * The first Context supplied creates the instance and is the one kept; Contexts from later
     * callers are ignored.
     */
    public static UserProfileManager getInstance(Context context) {
        if (null == instance) {
            instance = new UserProfileManager(context);
        }
        return instance;
    }

    public UserProfileManager(Context context) {
        this.context = new WeakReference<>(context);
        // The service proxy is created once per instance from ApiClient.getInstance(), and every
        // method here reuses it.
        api = ApiClient.getInstance().create(UserProfileApi.class);
        requests = new HashMap<>();
    }

    /**
     * Cancelling a named key does not remove its entry: the cancelled Call stays in the map until
     * the same method runs again or everything is cleared. A key that is not in the map cancels
     * nothing.
     */
    public void cancelRequests(String key) {
        if (null != requests) {
            for (Map.Entry<String, Call> entry : requests.entrySet()) {
                // When CommonUtils.isNullOrEmpty accepts the key, every stored Call is cancelled;
                // otherwise only the one whose key equals it.
                if (null != entry.getValue() && entry.getValue() instanceof Call)
                    if (CommonUtils.isNullOrEmpty(key))
                        entry.getValue().cancel();
                    else if (entry.getKey().equals(key))
                        entry.getValue().cancel();
            }
            // Clearing happens after the loop, because removing entries from a HashMap while
            // iterating its entry set would throw ConcurrentModificationException.
            if (CommonUtils.isNullOrEmpty(key))
                requests.clear();
        }
    }

    /**
     * Stored under logout; userId becomes the uid form field, and the Void result carries no body.
     */
    public void logout(String userId, ApiCallback<Void> callback) {
        Call<Void> logout = api.logout(userId);
        requests.put("logout", logout);
        CallWrapper<Void> wrapper = new CallWrapper<>(context, logout);
        wrapper.enqueue(callback);
    }

    /**
     * 获取我的资产
     */
    public void fetchAsset(ApiCallback<MJBaseHttpResult<LiveShowMyAssetsEntity.DataBean>> callback) {
        Call<MJBaseHttpResult<LiveShowMyAssetsEntity.DataBean>> myAsset = api.fetchAsset();
        // Stored under getMyAsset, so cancelRequests("getMyAsset") reaches only the most recent
        // asset request.
        requests.put("getMyAsset", myAsset);
        CallWrapper<MJBaseHttpResult<LiveShowMyAssetsEntity.DataBean>> wrapper = new CallWrapper<>(context, myAsset);
        wrapper.enqueue(callback);
    }

    public void fetchPersonInfo(ApiCallback<MJBaseHttpResult<PersonalDataEntity>> callback) {
        Call<MJBaseHttpResult<PersonalDataEntity>> myAsset = api.fetchProfile();
        // Reads the same profile path that updateUserInfo and uploadImage write to; the cancel key
        // is getPersonInfo.
        requests.put("getPersonInfo", myAsset);
        CallWrapper<MJBaseHttpResult<PersonalDataEntity>> wrapper = new CallWrapper<>(context, myAsset);
        wrapper.enqueue(callback);
    }

    /**
     * 获取我的提现记录
     */
    public void fetchWithdrawRecords(int page, int limit, ApiCallback<MJBaseHttpResult<LiveShowRecordEntity>> callback) {
        Call<MJBaseHttpResult<LiveShowRecordEntity>> myAsset = api.fetchWithdrawRecords(page, limit);
        // The key getWithdraw is also used by fetchWithdrawList, so whichever of the two runs last
        // owns the entry; the earlier Call is dropped from the map and can no longer be cancelled
        // by key.
        requests.put("getWithdraw", myAsset);
        CallWrapper<MJBaseHttpResult<LiveShowRecordEntity>> wrapper = new CallWrapper<>(context, myAsset);
        wrapper.enqueue(callback);
    }

    /**
     * 提现发红包
     *
     * @param month
     * @param callback
     */
    public void fetchCashRequest(String month, ApiCallback<MJBaseHttpResult<UserTiXianEntity>> callback) {
        // The month argument goes out as the num query parameter, and no format check is done
        // here.
        Call<MJBaseHttpResult<UserTiXianEntity>> myAsset = api.fetchCashRequest(month);
        requests.put("getCashRequest", myAsset);
        CallWrapper<MJBaseHttpResult<UserTiXianEntity>> wrapper = new CallWrapper<>(context, myAsset);
        wrapper.enqueue(callback);
    }


    /**
     * 图片上传
     *
     * @param file
     * @param callback
     */
    public void uploadImage(ProgressRequestBody file, RequestCallback<MJBaseHttpResult<String>> callback) {
        // Unlike the other methods, no CallWrapper is involved: the Call is enqueued directly with
        // the RequestCallback, so no Context reaches it. The body goes out under the key
        // uploadImage.
        Call<MJBaseHttpResult<String>> myAsset = api.updateProfile(file);
        requests.put("uploadImage", myAsset);
        myAsset.enqueue(callback);
    }

    /**
     * 我的分享收益
     *
     * @param page
     * @param limit
     * @param callback
     */
    public void fetchAssetShare(int page, int limit, ApiCallback<MJBaseHttpResult<LiveShowMyRecommendIncomeBean>> callback) {
        Call<MJBaseHttpResult<LiveShowMyRecommendIncomeBean>> myAsset = api.fetchAssetShare(page, limit);
        // Stored under getAssetShare; page and limit pass unchecked into the query string.
        requests.put("getAssetShare", myAsset);
        CallWrapper<MJBaseHttpResult<LiveShowMyRecommendIncomeBean>> wrapper = new CallWrapper<>(context, myAsset);
        wrapper.enqueue(callback);
    }

    /**
     * 收到的打赏
     */
    public void fetchRewardsReceived(int page, int limit, ApiCallback<MJBaseHttpResult<LiveShowRewardEntity>> callback) {
        Call<MJBaseHttpResult<LiveShowRewardEntity>> myAsset = api.fetchRewardsReceived(page, limit);
        // Stored under getRewardTome, which is the key to pass to cancelRequests for this list.
        requests.put("getRewardTome", myAsset);
        CallWrapper<MJBaseHttpResult<LiveShowRewardEntity>> wrapper = new CallWrapper<>(context, myAsset);
        wrapper.enqueue(callback);
    }

    /**
     * 提现列表
     *
     * @param page
     * @param limit
     * @param callback
     */
    public void fetchWithdrawList(int page, int limit, ApiCallback<MJBaseHttpResult<RedPackageListBean>> callback) {
        Call<MJBaseHttpResult<RedPackageListBean>> myAsset = api.fetchWithdrawList(page, limit);
        // Overwrites any fetchWithdrawRecords Call held under getWithdraw, and the reverse holds
        // too.
        requests.put("getWithdraw", myAsset);
        CallWrapper<MJBaseHttpResult<RedPackageListBean>> wrapper = new CallWrapper<>(context, myAsset);
        wrapper.enqueue(callback);
    }

    /**
     * 关注列表
     *
     * @param page
     * @param limit
     * @param callback
     */
    public void fetchFollows(int page, int limit, ApiCallback<MJBaseHttpResult<UserPersonalAttention>> callback) {
        Call<MJBaseHttpResult<UserPersonalAttention>> myAsset = api.fetchFollows(page, limit);
        // Stored under getMyFollow; calling again for the next page replaces the previous page's
        // Call in the map.
        requests.put("getMyFollow", myAsset);
        CallWrapper<MJBaseHttpResult<UserPersonalAttention>> wrapper = new CallWrapper<>(context, myAsset);
        wrapper.enqueue(callback);
    }

    /**
     * 收藏的产品列表
     *
     * @param page
     * @param limit
     * @param callback
     */
    public void fetchCollectedProducts(int page, int limit, ApiCallback<MJBaseHttpResult<ShopProductsEntity>> callback) {
        Call<MJBaseHttpResult<ShopProductsEntity>> myproduct = api.fetchFavoriteProducts(page, limit);
        // Goes to fetchFavoriteProducts on the service; the cancel key is getMyCollectProduct.
        requests.put("getMyCollectProduct", myproduct);
        CallWrapper<MJBaseHttpResult<ShopProductsEntity>> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }

    /**
     * 更新用户信息
     *
     * @param params
     * @param callback
     */
    public void updateUserInfo(ArrayMap<String, String> params, ApiCallback<MJBaseHttpResult<String>> callback) {
        // Sends each params entry as one form field to the profile setting path, so only the
        // fields the caller puts in the map are sent; the key is updateUserInfo.
        Call<MJBaseHttpResult<String>> myproduct = api.updateProfileFields(params);
        requests.put("updateUserInfo", myproduct);
        CallWrapper<MJBaseHttpResult<String>> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }

    /**
     * 预约列表
     *
     * @param page
     * @param limit
     * @param callback
     */
    public void fetchAppointments(int page, int limit, ApiCallback<MJBaseHttpResult<ShopArticleShuoMergeEntity>> callback) {
        Call<MJBaseHttpResult<ShopArticleShuoMergeEntity>> myproduct = api.fetchAppointments(page, limit);
        // Paged like the other lists; the cancel key is getAppointment.
        requests.put("getAppointment", myproduct);
        CallWrapper<MJBaseHttpResult<ShopArticleShuoMergeEntity>> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }

    /**
     * 卡券列表
     */
    public void fetchCouponList(ArrayMap<String, Object> params, ApiCallback<MyCardBean> callback) {
        // The callback is typed to MyCardBean itself, because this endpoint's response is not
        // wrapped in MJBaseHttpResult; params become query parameters.
        Call<MyCardBean> myproduct = api.fetchCoupons(params);
        requests.put("getMyCouponsList", myproduct);
        CallWrapper<MyCardBean> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }

    /**
     * 已收藏案例
     *
     * @param page
     * @param limit
     * @param callback
     */
    public void fetchCollectedCases(int page, int limit, ApiCallback<MJBaseHttpResult<DirectCaseListEntity>> callback) {
        Call<MJBaseHttpResult<DirectCaseListEntity>> myproduct = api.fetchFavoriteCases(page, limit);
        // Uses the favorite album path; the cancel key is getMyCollectCase.
        requests.put("getMyCollectCase", myproduct);
        CallWrapper<MJBaseHttpResult<DirectCaseListEntity>> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }


    /**
     * 是否绑定wx
     *
     * @param callback
     */
    public void checkWxBinding(ApiCallback<String> callback) {
        Call<String> myproduct = api.checkWxBinding();
        // The result arrives as a plain String; the key is isBindWx.
        requests.put("isBindWx", myproduct);
        CallWrapper<String> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }

    //unBindWX
    public void unbindWx(String openId, ApiCallback<String> callback) {
        Call<String> myproduct = api.unbindWx(openId);
        // openId is sent as the openid query parameter of a GET; the key unBindWX differs from
        // bindWX, so the two can be cancelled separately.
        requests.put("unBindWX", myproduct);
        CallWrapper<String> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }

    //bindWX
    public void bindWx(String openId, ApiCallback<String> callback) {
        Call<String> myproduct = api.bindWx(openId);
        // Mirrors unbindWx on the bind path, with the key bindWX.
        requests.put("bindWX", myproduct);
        CallWrapper<String> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }

    /**
     * 红包打款到微信账号
     *
     * @param params
     * @param callback
     */
    public void transferBalanceToWx(ArrayMap<String, String> params, ApiCallback<MJBaseHttpResult<String>> callback) {
        Call<MJBaseHttpResult<String>> myproduct = api.withdrawBalance(params);
        // Posts params as form fields to the balance withdraw path under the key getBalanceToWX;
        // every map key and value must be non-null for Retrofit to build the request.
        requests.put("getBalanceToWX", myproduct);
        CallWrapper<MJBaseHttpResult<String>> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }

    /**
     * 余额
     *
     * @param callback
     */
    public void fetchBalance(ApiCallback<MJBaseHttpResult<RedPackgeBean>> callback) {
        Call<MJBaseHttpResult<RedPackgeBean>> myproduct = api.fetchBalance();
        // Reads the balance through the parameterless POST, stored under getMyBalance.
        requests.put("getMyBalance", myproduct);
        CallWrapper<MJBaseHttpResult<RedPackgeBean>> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }

    /**
     * 优惠券使用
     *
     * @param params
     * @param callback
     */
    public void useCoupons(ArrayMap<String, Object> params, ApiCallback<MJBaseHttpResult<String>> callback) {
        Call<MJBaseHttpResult<String>> myproduct = api.useCoupon(params);
        // Posts params as form fields to the api6 coupon path; the key is useCoupons.
        requests.put("useCoupons", myproduct);
        CallWrapper<MJBaseHttpResult<String>> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }

    /**
     * 优惠券详情
     *
     * @param downloadId
     * @param callback
     */
    public void fetchCouponDetail(String downloadId, ApiCallback<MJBaseHttpResult<CouponsSingleEntity>> callback) {
        Call<MJBaseHttpResult<CouponsSingleEntity>> myproduct = api.fetchCouponDetail(downloadId);
        // downloadId goes into the query string unchanged; Retrofit leaves a null @Query argument
        // out of the URL.
        requests.put("getCouponsDetail", myproduct);
        CallWrapper<MJBaseHttpResult<CouponsSingleEntity>> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }

    /**
     * 我的浏览商家
     *
     * @param page
     * @param limit
     * @param callback
     */
    public void fetchVisitedShops(int page, int limit, ApiCallback<MJBaseHttpResult<ShopArticleShuoMergeEntity>> callback) {
        Call<MJBaseHttpResult<ShopArticleShuoMergeEntity>> myproduct = api.fetchBrowsedShops(page, limit);
        // The visited and collected list methods from here on all take page and limit, and differ
        // only in path, entity type and cancel key, here getMyVisitShop.
        requests.put("getMyVisitShop", myproduct);
        CallWrapper<MJBaseHttpResult<ShopArticleShuoMergeEntity>> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }

    /**
     * 我的浏览问答列表
     *
     * @param page
     * @param limit
     * @param callback
     */
    public void fetchVisitedQuestions(int page, int limit, ApiCallback<MJBaseHttpResult<LiveShowMyFollowEntity>> callback) {
        Call<MJBaseHttpResult<LiveShowMyFollowEntity>> myproduct = api.fetchBrowsedQuestions(page, limit);
        // The cancel key is getMyVisitQuestion.
        requests.put("getMyVisitQuestion", myproduct);
        CallWrapper<MJBaseHttpResult<LiveShowMyFollowEntity>> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }

    /**
     * 我的浏览说
     *
     * @param page
     * @param limit
     * @param callback
     */
    public void fetchVisitedShuo(int page, int limit, ApiCallback<MJBaseHttpResult<LiveShowMyFollowEntity>> callback) {
        Call<MJBaseHttpResult<LiveShowMyFollowEntity>> myproduct = api.fetchBrowsedShuo(page, limit);
        // The cancel key is getMyVisitShuo.
        requests.put("getMyVisitShuo", myproduct);
        CallWrapper<MJBaseHttpResult<LiveShowMyFollowEntity>> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }

    /**
     * 收藏的说
     *
     * @param page
     * @param limit
     * @param callback
     */
    public void fetchCollectedShuo(int page, int limit, ApiCallback<MJBaseHttpResult<LiveShowMyFollowEntity>> callback) {
        Call<MJBaseHttpResult<LiveShowMyFollowEntity>> myproduct = api.fetchFavoriteShuo(page, limit);
        // Uses the favorite shuo path; the cancel key is getMyCollectShuo.
        requests.put("getMyCollectShuo", myproduct);
        CallWrapper<MJBaseHttpResult<LiveShowMyFollowEntity>> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }

    /**
     * 收藏的商家
     *
     * @param page
     * @param limit
     * @param callback
     */
    public void fetchCollectedShops(int page, int limit, ApiCallback<MJBaseHttpResult<ShopArticleShuoMergeEntity>> callback) {
        Call<MJBaseHttpResult<ShopArticleShuoMergeEntity>> myproduct = api.fetchFavoriteShops(page, limit);
        // Uses the favorite shop path; the cancel key is getMyCollectShop.
        requests.put("getMyCollectShop", myproduct);
        CallWrapper<MJBaseHttpResult<ShopArticleShuoMergeEntity>> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }

    /**
     * 收藏问答
     *
     * @param page
     * @param limit
     * @param callback
     */
    public void fetchCollectedQuestions(int page, int limit, ApiCallback<MJBaseHttpResult<LiveShowMyFollowEntity>> callback) {
        Call<MJBaseHttpResult<LiveShowMyFollowEntity>> myproduct = api.fetchFavoriteQuestions(page, limit);
        // Uses the favorite question path; the cancel key is getMyCollectQuestion.
        requests.put("getMyCollectQuestion", myproduct);
        CallWrapper<MJBaseHttpResult<LiveShowMyFollowEntity>> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }

    /**
     * 收藏的相册
     *
     * @param page
     * @param limit
     * @param callback
     */
    public void fetchCollectedGalleries(int page, int limit, ApiCallback<MJBaseHttpResult<DirectGalleryEntity>> callback) {
        Call<MJBaseHttpResult<DirectGalleryEntity>> myproduct = api.fetchFavoriteGalleries(page, limit);
        // Uses the favorite gallery path; the cancel key is getMyCollectGallery.
        requests.put("getMyCollectGallery", myproduct);
        CallWrapper<MJBaseHttpResult<DirectGalleryEntity>> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }

    /**
     * 个人中心
     */
    public void fetchHomepage(ApiCallback<MJBaseHttpResult<UserPersonalCenterEntity>> callback) {
        Call<MJBaseHttpResult<UserPersonalCenterEntity>> myproduct = api.fetchHomepage();
        // Stored under meHomepage; like every method here, it returns at once and reports only
        // through the callback.
        requests.put("meHomepage", myproduct);
        CallWrapper<MJBaseHttpResult<UserPersonalCenterEntity>> wrapper = new CallWrapper<>(context, myproduct);
        wrapper.enqueue(callback);
    }
}
