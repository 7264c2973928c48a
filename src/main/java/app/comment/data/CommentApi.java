package app.comment.data;

import com.belmeno.entity.CommentCreateRequestJson;
import com.belmeno.entity.hotel.HotelScheduleListEntity;
import com.mjhttplibrary.base.MJBaseHttpResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * app通用评价模块 api
 */
public interface CommentApi {

    /**
     * 发布评论
     *
     * @param createRequestJson 评价创建请求参数
     * @return Call<MJBaseHttpResult < Object>>
     */
    @POST("belmeno/unified/comment/create")
    Call<MJBaseHttpResult<Object>> createComment(@Body CommentCreateRequestJson createRequestJson);

    /**
     * 评价管理-新的评论弹窗-酒店档期详情列表
     *
     * @param scheduleDate 日期
     * @param hotelId      酒店id
     * @return Call<MJBaseHttpResult < HotelScheduleListEntity>>
     */
    @GET("belmeno/hotel/schedule")
    Call<MJBaseHttpResult<HotelScheduleListEntity>> getHotelSchedule(@Query("hotel_id") String hotelId, @Query("schedule_date") String scheduleDate);


}
