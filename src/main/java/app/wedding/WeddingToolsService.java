package app.wedding;

import retrofit2.Call;

import com.belmeno.entity.weddingtools.WeddingReplayEntity;
import com.belmeno.entity.weddingtools.WeddingWishEntity;
import com.mjhttplibrary.base.MJBaseHttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 请柬工具包，接口
 */
public interface WeddingToolsService {

    /**
     * 宾客回复信息
     */
    @GET("api6/invitation/invitation-getAttendedList")
    Call<MJBaseHttpResult<WeddingReplayEntity>> getAttendedList(@Query("page") int page, @Query("limit") int limit);
    /**
     * 黄页弹幕
     */
    @GET("api6/invitation/invitation-getDanmus")
    Call<MJBaseHttpResult<WeddingWishEntity>> getDanmus(@Query("page") int page,@Query("limit") int limit);

}
