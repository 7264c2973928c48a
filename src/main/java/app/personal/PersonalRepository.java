/*
 * Exposes each PersonalApi request as a method that builds the Call, records it in pendingCalls
 * under a fixed name, and enqueues it. Nearly all of them go through ApiCall with the weakly held
 * Context and an ApiCallback, while one uploadImage overload starts its Call directly with a
 * RetrofitCallback. cancelRequests uses the recorded names to cancel one request, or all of them
 * when given an empty name. getInstance creates a single shared instance lazily, so every screen
 * shares the same map of pending calls.
 */
package app.personal;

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

import app.net.ApiCall;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ProgressRequestBody;
import app.net.RetrofitCallback;
import app.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import androidx.collection.ArrayMap;
import retrofit2.Call;

public class PersonalRepository {

    private static PersonalRepository instance;

    /**
     * Weak so the process-wide singleton does not pin the first Context it was given. ApiCall
     * receives the reference, not the Context.
     */
    private WeakReference<Context> context;

    private PersonalApi api;

    /**
     * Maps a request name to the most recent Call started under it. Entries are not removed when a
     * call finishes; they stay until cancelRequests runs with an empty target, which clears the
     * map.
     */
    private Map<String, Call> pendingCalls;

    private PersonalRepository(Context context) {
        this.context = new WeakReference<>(context);
        // The PersonalApi proxy is built once here and reused by every request method.
        api = ApiClient.getInstance().create(PersonalApi.class);
        pendingCalls = new HashMap<>();
    }

    /**
     * The context from the first call is the one kept, and contexts passed later are ignored.
     */
    public static PersonalRepository getInstance(Context context) {
        if (null == instance) {
            instance = new PersonalRepository(context);
        }
        return instance;
    }

    /**
     * 获得用户信息
     */
    public void getPersonInfo(ApiCallback<MJBaseHttpResult<PersonalDataEntity>> callback) {
        Call call = api.getProfile();
        // The key is what cancelRequests matches on. Calling this again replaces the stored Call,
        // so only the latest request can be cancelled by name.
        pendingCalls.put("getPersonInfo", call);
        new ApiCall(context, call).enqueue(callback);
    }

    /**
     * 获得个人主页信息
     */
    public void meHomepage(ApiCallback<MJBaseHttpResult<UserPersonalCenterEntity>> callback) {
        Call call = api.getHomepage();
        pendingCalls.put("meHomepage", call);
        new ApiCall(context, call).enqueue(callback);
    }

    /**
     * 获得收过的打赏
     */
    public void getRewardToMe(int page, int pageSize, ApiCallback<MJBaseHttpResult<LiveShowRewardEntity>> callback) {
        Call call = api.getRewardToMe(page, pageSize);
        // The key "getRewardTome" is spelled differently from the method name, so cancelling this
        // request needs that exact string.
        pendingCalls.put("getRewardTome",call);
        new ApiCall(context,call).enqueue(callback);
    }

    /**
     * 获得我预约信息
     */
    public void getAppointments(int page, int pagesize, ApiCallback<MJBaseHttpResult<ShopArticleShuoMergeEntity>> callback) {
        // pagesize is sent as the limit query parameter.
        Call call = api.getAppointment(page, pagesize);
        pendingCalls.put("getAppointment", call);
        new ApiCall(context, call).enqueue(callback);
    }

    /***
     * 获得收藏秒说
     */
    public void getMyCollectShuo(int page, int pageSize, ApiCallback<MJBaseHttpResult<LiveShowMyFollowEntity>> callback) {
        Call call = api.getFavoriteShuo(page,pageSize);
        // Each getMyCollect method follows this pattern with its own key and its own favorite
        // endpoint.
        pendingCalls.put("getMyCollectShuo", call);
        new ApiCall(context, call).enqueue(callback);
    }
    /***
     * 获得收藏案例集
     */
    public void getMyCollectCase(int page, int pageSize, ApiCallback<MJBaseHttpResult<DirectCaseListEntity>> callback) {
        Call call = api.getFavoriteAlbum(page,pageSize);
        pendingCalls.put("getMyCollectCase", call);
        new ApiCall(context, call).enqueue(callback);
    }
    /***
     * 获得收藏图片集
     */
    public void getMyCollectGallery(int page, int pageSize, ApiCallback<MJBaseHttpResult<DirectGalleryEntity>> callback) {
        Call call = api.getFavoriteGallery(page,pageSize);
        pendingCalls.put("getMyCollectGallery", call);
        new ApiCall(context, call).enqueue(callback);
    }
    /***
     * 获得收藏问答
     */
    public void getMyCollectQuestion(int page, int pageSize, ApiCallback<MJBaseHttpResult<LiveShowMyFollowEntity>> callback) {
        Call call = api.getFavoriteQuestion(page,pageSize);
        pendingCalls.put("getMyCollectQuestion", call);
        new ApiCall(context, call).enqueue(callback);
    }
    /***
     * 获得收藏商家
     */
    public void getMyCollectShop(int page, int pageSize, ApiCallback<MJBaseHttpResult<ShopArticleShuoMergeEntity>> callback) {
        Call call = api.getFavoriteShop(page,pageSize);
        pendingCalls.put("getMyCollectShop", call);
        new ApiCall(context, call).enqueue(callback);
    }
    /***
     * 获得收藏产品
     */
    public void getMyCollectProduct(int page, int pageSize, ApiCallback<MJBaseHttpResult<ShopProductsEntity>> callback) {
        Call call = api.getFavoriteProduct(page,pageSize);
        pendingCalls.put("getMyCollectProduct", call);
        new ApiCall(context, call).enqueue(callback);
    }


    /***
     * 红包余额
     */
    public void getMyBalance(ApiCallback<MJBaseHttpResult<RedPackgeBean>> callback) {
        Call call = api.getBalance();
        pendingCalls.put("getMyBalance", call);
        new ApiCall(context, call).enqueue(callback);
    }

    /***
     * 浏览秒说
     */
    public void getMyVisitShuo(int page, int pageSize, ApiCallback<MJBaseHttpResult<LiveShowMyFollowEntity>> callback) {
        // The getMyVisit methods use the browse endpoints with the same page and limit pair. For
        // example, getMyVisitShop(2, 20, cb) requests belmeno/me/browse/shop?page=2&limit=20.
        Call call = api.getBrowseShuo(page,pageSize);
        pendingCalls.put("getMyVisitShuo", call);
        new ApiCall(context, call).enqueue(callback);
    }
    /***
     * 浏览商家
     */
    public void getMyVisitShop(int page, int pageSize, ApiCallback<MJBaseHttpResult<ShopArticleShuoMergeEntity>> callback) {
        Call call = api.getBrowseShop(page,pageSize);
        pendingCalls.put("getMyVisitShop", call);
        new ApiCall(context, call).enqueue(callback);
    }
    /***
     * 浏览问答
     */
    public void getMyVisitQuestion(int page, int pageSize, ApiCallback<MJBaseHttpResult<LiveShowMyFollowEntity>> callback) {
        Call call = api.getBrowseQuestion(page,pageSize);
        pendingCalls.put("getMyVisitQuestion", call);
        new ApiCall(context, call).enqueue(callback);
    }

    /***
     * 获得我的资产
     */
    public void getMyAsset(ApiCallback<MJBaseHttpResult<LiveShowMyAssetsEntity.DataBean>> callback) {
        // The callback's type is the nested DataBean, not the whole LiveShowMyAssetsEntity.
        Call call = api.getMyAsset();
        pendingCalls.put("getMyAsset", call);
        new ApiCall(context, call).enqueue(callback);
    }

    /**
     * 微信绑定
     */
    public void bindWx(String openid, ApiCallback<String> callback) {
        // The callback receives the body as a String, not as an MJBaseHttpResult.
        Call call = api.bindWechat(openid);
        pendingCalls.put("bindWX", call);
        new ApiCall(context, call).enqueue(callback);
    }
    /**
     * 微信解绑
     */
    public void unbindWx(String openid, ApiCallback<String> callback) {
        Call call = api.unbindWechat(openid);
        // The key "unBindWX" is cased differently from "bindWX". cancelRequests compares with
        // equals, so the case must match exactly.
        pendingCalls.put("unBindWX", call);
        new ApiCall(context, call).enqueue(callback);
    }

    public void logout(String uid,ApiCallback<Void> callback){
        Call call = api.logout(uid);
        // Stored like the other requests, so cancelRequests with an empty target also cancels a
        // logout that is still in flight.
        pendingCalls.put("logout",call);
        new ApiCall(context,call).enqueue(callback);
    }

    /**
     * 请求红包提现
     */
    public void getCashRequest(String num, ApiCallback<MJBaseHttpResult<UserTiXianEntity>> callback) {
        // num goes to the server unchanged as text, and no format or range check happens here.
        Call call = api.withdrawCash(num);
        pendingCalls.put("getCashRequest", call);
        new ApiCall(context, call).enqueue(callback);
    }

    /*
        获得我的优惠券
     */
    public void getMyCouponsList(ArrayMap<String, Object> map, ApiCallback<MyCardBean> callback) {
        // The map's Object values are sent as query parameters, and a null value makes Retrofit
        // fail the request.
        Call call = api.getMyCouponsList(map);
        pendingCalls.put("getMyCouponsList", call);
        new ApiCall(context, call).enqueue(callback);
    }

    public void getAssetShare(int page, int page_size, ApiCallback<MJBaseHttpResult<LiveShowMyRecommendIncomeBean>> callback) {
        Call call = api.getAssetShareFromOther(page,page_size);
        // page_size is sent as the limit query parameter.
        pendingCalls.put("getAssetShare",call);
        new ApiCall(context,call).enqueue(callback);
    }

    /**
     * 绑定微信提现
     */
    public void getBalanceToWx(ArrayMap<String,String> map, ApiCallback<MJBaseHttpResult<String>> callback) {
        // Posts the map as form fields to the balance withdraw route, which is a different
        // endpoint from the one getCashRequest uses.
        Call call = api.balanceWithdraw(map);
        pendingCalls.put("getBalanceToWX",call);
        new ApiCall(context,call).enqueue(callback);
    }

    /**
     * 使用优惠券
     */
    public void useCoupons(ArrayMap<String,Object> map,ApiCallback<MJBaseHttpResult<String>> callback){
        Call call = api.toUserCoupon(map);
        pendingCalls.put("useCoupons",call);
        new ApiCall(context,call).enqueue(callback);
    }

    /**
     * 获得优惠券详情
     */
    public void getCouponsDetail(String downloadId,ApiCallback<MJBaseHttpResult<CouponsSingleEntity>> callback){
        Call call = api.getCouponDetail(downloadId);
        pendingCalls.put("getCouponsDetail",call);
        new ApiCall(context,call).enqueue(callback);
    }

    /**
     * 注销账户
     */
    public void cancelAccount(ApiCallback<Void> callback){
        Call call = api.cancelAccount();
        // The key is spelled "cancleAccount" to match the server path, not the method name.
        pendingCalls.put("cancleAccount",call);
        new ApiCall(context,call).enqueue(callback);
    }

    /**
     * 获得历史提现
     */
    public void getWithdrawRecords(int page, int pageSize, ApiCallback<MJBaseHttpResult<LiveShowRecordEntity>> callback) {
        Call call = api.getWithdrawRecords(page, pageSize);
        // getWithdrawRecords and getBalanceWithdrawList share the key "getWithdraw", so whichever
        // ran last owns the entry. cancelRequests("getWithdraw") then cancels only that Call, and
        // the earlier one stops only when everything is cancelled.
        pendingCalls.put("getWithdraw", call);
        new ApiCall(context, call).enqueue(callback);
    }

    /**
     * 获得提现记录红包提现
     */
    public void getBalanceWithdrawList(int page, int page_size, ApiCallback<MJBaseHttpResult<RedPackageListBean>> callback) {
        Call call = api.getBalanceWithdrawList(page, page_size);
        pendingCalls.put("getWithdraw", call);
        new ApiCall(context, call).enqueue(callback);
    }

    /**
     * 判断微信是否绑定了
     */
    public void isBindWx(ApiCallback<String> callback) {
        Call call = api.isBindWechat();
        pendingCalls.put("isBindWx", call);
        new ApiCall(context, call).enqueue(callback);
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(ArrayMap<String, String> map, ApiCallback<MJBaseHttpResult<String>> callback) {
        // Sends the map as form fields to the same path that uploadImage posts its raw body to.
        Call call = api.updateProfile(map);
        pendingCalls.put("updateUserInfo", call);
        new ApiCall(context, call).enqueue(callback);
    }

    /**
     * 上传图片
     */
    public void uploadImage(final ProgressRequestBody requestBody, RetrofitCallback<MJBaseHttpResult<String>> callback){
        final Call<MJBaseHttpResult<String>> call = api.updateSetting(requestBody);
        // Both uploadImage overloads store under "uploadImage", so starting one replaces the
        // other's entry in pendingCalls.
        pendingCalls.put("uploadImage", call);
        // Unlike the other methods, this is not wrapped in ApiCall; it is started with call.enqueue and
        // the given RetrofitCallback, and the weak context is not passed.
        call.enqueue(callback);
    }

    /**
     * 上传图片，进度由 ProgressRequestBody 的 ProgressListener 回调
     */
    public void uploadImage(final ProgressRequestBody requestBody, ApiCallback<MJBaseHttpResult<Object>> callback){
        // The two overloads differ only in callback type, so a call site picks one by passing
        // either an ApiCallback or a RetrofitCallback.
        Call call = api.updateSetting(requestBody);
        pendingCalls.put("uploadImage", call);
        new ApiCall(context, call).enqueue(callback);
    }

    /**
     * 获得关注
     */
    public void getMyFollow(int page,int pageSize,ApiCallback<MJBaseHttpResult<UserPersonalAttention>> callback) {
        Call call = api.getFollow(page, pageSize);
        pendingCalls.put("getMyFollow", call);
        new ApiCall(context, call).enqueue(callback);
    }

    /**
     * 关闭请求
     */
    public void cancelRequests(String target) {
        if (pendingCalls != null) {
            Set<Map.Entry<String,Call>> entries = pendingCalls.entrySet();
            for(Map.Entry<String,Call> entry : entries){
                if (entry.getValue() == null) {
                    continue;
                }
                if(entry.getValue() instanceof Call){
                    // An empty target cancels every stored Call. Otherwise only the entry whose
                    // key equals target, e.g. "getMyFollow", is cancelled.
                    if (StringUtils.isStringEmpty(target)) {
                        entry.getValue().cancel();
                    } else {
                        if (entry.getKey().equals(target)) {
                            entry.getValue().cancel();
                        }
                    }
                }
            }
            // Only the cancel-all case clears the map. A named cancel leaves its Call in the map,
            // so a later empty-target call cancels it again, which has no further effect on a Call
            // already cancelled.
            if (StringUtils.isStringEmpty(target)) {
                pendingCalls.clear();
            }
        }
    }
}
