/*
 * Process-wide gateway that turns caller parameters into ShopApi calls and runs them
 * asynchronously. Each public method builds a Call, records it in requestMap under a fixed
 * per-method key, wraps it with the weak context in an ApiCall and enqueues it with the caller's
 * callback. cancelRequests later uses those keys to cancel one named request or every recorded
 * one. The singleton keeps the context from its first creation, held only weakly.
 */
package e.j.m.d.network;

import android.content.Context;

import com.belmeno.entity.CollectionBean;
import com.belmeno.entity.DescriptionBean;
import com.belmeno.entity.ShopBaseInfoEntity;
import com.belmeno.entity.ShopCaseDetailEntity;
import com.belmeno.entity.ShopCaseEntity;
import com.belmeno.entity.ShopCommentEntity;
import com.belmeno.entity.ShopLiveShowDetailsEntity;
import com.belmeno.entity.ShopProductsEntity;
import com.belmeno.entity.ShopTacaoBaseInfoEntity;
import com.mjhttplibrary.base.MJBaseHttpResult;

import androidx.collection.ArrayMap;

import app.net.ApiCall;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.util.StringUtils;

import e.j.m.d.booking.BookingInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ShopRepository {

    /**
     * Weak, so the singleton does not keep the first caller's context alive. ApiCall receives this
     * reference rather than the context itself.
     */
    private WeakReference<Context> contextRef;
    private ShopApi api;
    /**
     * Holds one slot per key. A repeat call to the same method overwrites the earlier Call, so
     * only the latest call of each kind can still be cancelled through this map. Entries are
     * removed only by a cancel-all.
     */
    private Map<String, Call> requestMap;
    private static ShopRepository instance;

    private ShopRepository(Context context) {
        contextRef = new WeakReference<>(context);
        api = ApiClient.getInstance().create(ShopApi.class);
        requestMap = new HashMap<>();
    }

    /**
     * Creates the instance on first use; any context passed on later calls is ignored.
     */
    public static ShopRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ShopRepository(context);
        }
        return instance;
    }

    /**
     * The parameter shadows the field of the same name, which is why the field is reached as
     * this.requestMap. Every request method repeats this record, wrap and enqueue sequence; only
     * the endpoint, key and result type change.
     */
    public void addFavoriteShop(Map<String, Object> requestMap, ApiCallback<MJBaseHttpResult<CollectionBean>> callback) {
        Call call = api.addFavoriteShop(requestMap);
        this.requestMap.put("addFavoriteShop", call);
        ApiCall<MJBaseHttpResult<CollectionBean>> apiCall = new ApiCall<>(contextRef, call);
        apiCall.enqueue(callback);
    }

    /**
     * An empty tag cancels every recorded call and then clears the map. Any other tag cancels only
     * the entry whose key matches exactly and leaves that entry in place; for example,
     * "getProducts" cancels only the stored products call.
     */
    public void cancelRequests(String tag) {
        if (requestMap != null) {
            for (Map.Entry<String, Call> entry : requestMap.entrySet()) {
                if (entry.getValue() == null) continue;
                if (entry.getValue() == null) continue;
                if (StringUtils.isStringEmpty(tag)) {
                    entry.getValue().cancel();
                } else if (entry.getKey().equals(tag)) {
                    entry.getValue().cancel();
                }
            }
            // The map is cleared after the loop, because removing entries during the entrySet
            // iteration would throw ConcurrentModificationException.
            if (StringUtils.isStringEmpty(tag)) {
                requestMap.clear();
            }
        }
    }

    public void cancelFavoriteShop(Map<String, Object> requestMap, ApiCallback<MJBaseHttpResult<CollectionBean>> callback) {
        Call call = api.removeFavoriteShop(requestMap);
        this.requestMap.put("cancelFavoriteShop", call);
        ApiCall<MJBaseHttpResult<CollectionBean>> apiCall = new ApiCall<>(contextRef, call);
        apiCall.enqueue(callback);
    }

    public void deleteComment(Map<String, Object> requestMap, ApiCallback<MJBaseHttpResult<String>> callback) {
        Call call = api.deleteComment(requestMap);
        this.requestMap.put("deleteComment", call);
        ApiCall<MJBaseHttpResult<String>> apiCall = new ApiCall<>(contextRef, call);
        apiCall.enqueue(callback);
    }

    public void getHotelComments(Map<String, Object> requestMap, ApiCallback<MJBaseHttpResult<ShopCommentEntity>> callback) {
        Call call = api.getHotelComments(requestMap);
        this.requestMap.put("getHotelComments", call);
        ApiCall<MJBaseHttpResult<ShopCommentEntity>> apiCall = new ApiCall<>(contextRef, call);
        apiCall.enqueue(callback);
    }

    /**
     * Arguments arrive as uid then product_id, but they are passed on in ShopApi's order,
     * product_id then uid.
     */
    public void getProductBaseInfo(String uid, String product_id, ApiCallback<MJBaseHttpResult<ShopTacaoBaseInfoEntity>> callback) {
        Call call = api.getProductBaseInfo(product_id, uid);
        requestMap.put("getProductBaseInfo", call);
        ApiCall<MJBaseHttpResult<ShopTacaoBaseInfoEntity>> apiCall = new ApiCall<>(contextRef, call);
        apiCall.enqueue(callback);
    }

    public void getProductComments(Map<String, Object> requestMap, ApiCallback<MJBaseHttpResult<ShopCommentEntity>> callback) {
        Call call = api.getProductComments(requestMap);
        this.requestMap.put("getProductComments", call);
        ApiCall<MJBaseHttpResult<ShopCommentEntity>> apiCall = new ApiCall<>(contextRef, call);
        apiCall.enqueue(callback);
    }

    public void getProductParamDetails(String product_id, ApiCallback<MJBaseHttpResult<DescriptionBean.DataBean>> callback) {
        Call call = api.getProductParamDetails(product_id);
        requestMap.put("getProductParamDetails", call);
        ApiCall<MJBaseHttpResult<DescriptionBean.DataBean>> apiCall = new ApiCall<>(contextRef, call);
        apiCall.enqueue(callback);
    }

    public void getProducts(Map<String, Object> requestMap, ApiCallback<MJBaseHttpResult<ShopProductsEntity>> callback) {
        Call call = api.getProducts(requestMap);
        this.requestMap.put("getProducts", call);
        ApiCall<MJBaseHttpResult<ShopProductsEntity>> apiCall = new ApiCall<>(contextRef, call);
        apiCall.enqueue(callback);
    }

    public void getShopBaseInfo(String shop_id, ApiCallback<MJBaseHttpResult<ShopBaseInfoEntity>> callback) {
        Call call = api.getShopBaseInfo(shop_id);
        requestMap.put("getShopBaseInfo", call);
        ApiCall<MJBaseHttpResult<ShopBaseInfoEntity>> apiCall = new ApiCall<>(contextRef, call);
        apiCall.enqueue(callback);
    }

    public void getShopCaseDetail(String uid, String case_id, ApiCallback<MJBaseHttpResult<ShopCaseDetailEntity>> callback) {
        Call call = api.getShopCaseDetail(uid, case_id);
        requestMap.put("getShopCaseDetail", call);
        ApiCall<MJBaseHttpResult<ShopCaseDetailEntity>> apiCall = new ApiCall<>(contextRef, call);
        apiCall.enqueue(callback);
    }

    public void getShopCaseList(Map<String, Object> requestMap, ApiCallback<MJBaseHttpResult<ShopCaseEntity>> callback) {
        Call call = api.getShopCaseList(requestMap);
        this.requestMap.put("getShopCaseList", call);
        ApiCall<MJBaseHttpResult<ShopCaseEntity>> apiCall = new ApiCall<>(contextRef, call);
        apiCall.enqueue(callback);
    }

    public void getShopIndex(Map<String, Object> requestMap, ApiCallback<MJBaseHttpResult<ShopLiveShowDetailsEntity>> callback) {
        Call call = api.getShopIndex(requestMap);
        this.requestMap.put("getShopIndex", call);
        ApiCall<MJBaseHttpResult<ShopLiveShowDetailsEntity>> apiCall = new ApiCall<>(contextRef, call);
        apiCall.enqueue(callback);
    }

    /**
     * Stored under the key getTaoCanDetail, but it fetches the product photo list and returns it
     * as a raw String body.
     */
    public void getTaoCanDetail(String product_id, ApiCallback<String> callback) {
        Call call = api.getProductPhotos(product_id);
        requestMap.put("getTaoCanDetail", call);
        ApiCall<String> apiCall = new ApiCall<>(contextRef, call);
        apiCall.enqueue(callback);
    }

    public void getShopBookPage(Map<String, Object> requestMap, ApiCallback<String> callback) {
        Call call = api.getShopBookPage(requestMap);
        // The key toShopBook1 differs from the method name, so cancelRequests needs that exact
        // string to reach this call.
        this.requestMap.put("toShopBook1", call);
        ApiCall<String> apiCall = new ApiCall<>(contextRef, call);
        apiCall.enqueue(callback);
    }

    /**
     * Map<String, String> parameters go to the shop booking endpoint, and the ArrayMap overload
     * below goes to the unified endpoint. Java picks the overload from the argument's declared
     * type at compile time.
     */
    public void bookShopOrCase(Map<String, String> requestMap, ApiCallback<MJBaseHttpResult<BookingInfo>> callback) {
        Call call = api.bookShop(requestMap);
        this.requestMap.put("toShopOrCaseOrTancanBook", call);
        ApiCall<MJBaseHttpResult<BookingInfo>> apiCall = new ApiCall<>(contextRef, call);
        apiCall.enqueue(callback);
    }

    /**
     * Shares the toShopOrCaseOrTancanBook key with the overload above, so starting either booking
     * replaces the other's stored Call.
     */
    public void bookShopOrCase(ArrayMap<String, Object> requestMap, ApiCallback<MJBaseHttpResult<BookingInfo>> callback) {
        Call call = api.bookUnified(requestMap);
        this.requestMap.put("toShopOrCaseOrTancanBook", call);
        ApiCall<MJBaseHttpResult<BookingInfo>> apiCall = new ApiCall<>(contextRef, call);
        apiCall.enqueue(callback);
    }


}
