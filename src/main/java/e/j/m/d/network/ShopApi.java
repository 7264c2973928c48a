/*
 * Declares the Retrofit HTTP endpoints for shop, product, case, comment, favorite and booking
 * data; ShopRepository gets an implementation from ApiClient and enqueues each returned Call.
 * Every endpoint is a GET, and its parameters go either as single query values or as a query map
 * whose entries each become a query parameter. Most responses are an MJBaseHttpResult wrapped
 * around a typed entity, while getShopBookPage and getProductPhotos return the raw body as a
 * String.
 */
package e.j.m.d.network;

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

import java.util.Map;

import e.j.m.d.booking.BookingInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * These methods only build Call objects, and nothing is sent until a caller enqueues or executes
 * one. The two booking endpoints differ in map type, Map<String, String> for bookShop and
 * ArrayMap<String, Object> for bookUnified, and the repository's overloads depend on that
 * difference.
 */
public interface ShopApi {

    /**
     * 获取商家信息
     *
     * @param shopId 商家id
     * @return
     */
    @GET("belmeno/shop/baseinfo")
    Call<MJBaseHttpResult<ShopBaseInfoEntity>> getShopBaseInfo(@Query("shop_id") String shopId);

    /**
     * 获取商家产品数据
     *
     * @param requestMap 请求参数
     * @return
     */
    @GET("belmeno/shop/products")
    Call<MJBaseHttpResult<ShopProductsEntity>> getProducts(@QueryMap Map<String, Object> requestMap);

    /**
     * 获取商家更多信息
     *
     * @param requestMap 请求参数
     * @return
     */
    @GET("belmeno/shop/detail")
    Call<MJBaseHttpResult<ShopLiveShowDetailsEntity>> getShopIndex(@QueryMap Map<String, Object> requestMap);

    /**
     * 商家预约
     *
     * @param requestMap 请求参数
     * @return
     */
    @GET("belmeno/shop/book")
    Call<MJBaseHttpResult<BookingInfo>> bookShop(@QueryMap Map<String, String> requestMap);

    /**
     * 商家预约
     *
     * @param requestMap 请求参数
     * @return
     */
    @GET("belmeno/unified/book")
    Call<MJBaseHttpResult<BookingInfo>> bookUnified(@QueryMap ArrayMap<String, Object> requestMap);


    /**
     * 获取商家实景(现场) 列表
     *
     * @param requestMap
     * @return
     */
    @GET("belmeno/shop/cases")
    Call<MJBaseHttpResult<ShopCaseEntity>> getShopCaseList(@QueryMap Map<String, Object> requestMap);


    /**
     * 获取商家预约页面
     *
     * @param requestMap
     * @return
     */
    @GET("api6/shop-book.html")
    Call<String> getShopBookPage(@QueryMap Map<String, Object> requestMap);

    /**
     * 删除点评
     *
     * @param requestMap
     * @return
     */
    @GET("api6/comment-deleteComment")
    Call<MJBaseHttpResult<String>> deleteComment(@QueryMap Map<String, Object> requestMap);

    /**
     * 获取酒店点评列表
     *
     * @param requestMap
     * @return
     */
    @GET("belmeno/hotel/comment")
    Call<MJBaseHttpResult<ShopCommentEntity>> getHotelComments(@QueryMap Map<String, Object> requestMap);

    /**
     * 获取套餐图片列表
     *
     * @param product_id
     * @return
     */
    @GET("belmeno/product/photos")
    Call<String> getProductPhotos(@Query("product_id") String product_id);

    /**
     * 获取套餐点评
     *
     * @param requestMap
     * @return
     */
    @GET("belmeno/product/comment")
    Call<MJBaseHttpResult<ShopCommentEntity>> getProductComments(@QueryMap Map<String, Object> requestMap);

    /**
     * The product id and the uid go as two separate query parameters, product_id first and uid
     * second.
     */
    @GET("api6/shop/product-getBaseInfo")
    Call<MJBaseHttpResult<ShopTacaoBaseInfoEntity>> getProductBaseInfo(@Query("product_id") String product_id,
                                                                        @Query("uid") String uid);

    /**
     * 关注商家
     *
     * @return
     */
    @GET("belmeno/member/favorite/add")
    Call<MJBaseHttpResult<CollectionBean>> addFavoriteShop(@QueryMap Map<String, Object> requestMap);

    /**
     * 取消商家收藏
     *
     * @return
     */
    @GET("belmeno/member/favorite/delete")
    Call<MJBaseHttpResult<CollectionBean>> removeFavoriteShop(@QueryMap Map<String, Object> requestMap);

    /**
     * The wrapper's data is the nested DescriptionBean.DataBean type, not DescriptionBean itself.
     */
    @GET("api6/shop/product-getParamDetails")
    Call<MJBaseHttpResult<DescriptionBean.DataBean>> getProductParamDetails(@Query("product_id") String product_id);

    /**
     * The uid comes first in this signature, which is the order the repository passes its own
     * arguments.
     */
    @GET("api6/shop/shop-getCaseDetail")
    Call<MJBaseHttpResult<ShopCaseDetailEntity>> getShopCaseDetail(@Query("uid") String uid, @Query("case_id") String case_id);
}
