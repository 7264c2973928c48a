/*
 * Retrofit declaration of the invitation and music endpoints; InvitationRepository turns each
 * method into a Call and enqueues it. Most reads are GETs taking page and limit or an id as query
 * parameters. Responses are either parsed into an MJBaseHttpResult around an entity or returned as
 * a raw String for the caller to parse.
 */
package app.invitation.api;

import com.belmeno.entity.invitition.IndexdataEntity;
import com.belmeno.entity.invitition.InvitationCreateEntity;
import com.belmeno.entity.invitition.InstSingleItemDetailEntity;
import com.belmeno.entity.invitition.InvitationItemEntity;
import com.belmeno.entity.invitition.InvitationMusicListEntity;
import com.belmeno.entity.invitition.TempItemsEntity;
import com.belmeno.entity.invitition.TempSelectEntity;
import com.belmeno.entity.weddingtools.WeddingReplayEntity;
import com.belmeno.entity.weddingtools.WeddingWishEntity;
import com.mjhttplibrary.base.MJBaseHttpResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Invitation module-specific APIs.
 */
public interface InvitationApi {

    @GET("api6/invitation/invitation-getTemplates")
    Call<MJBaseHttpResult<TempSelectEntity>> getTemplates(
            @Query("tag_id") String tagId,
            @Query("page") int page,
            @Query("limit") int limit);

    @GET("api6/invitation/invitation-getIndexData")
    Call<MJBaseHttpResult<IndexdataEntity>> getIndexData(
            @Query("page") int page,
            @Query("limit") int limit);

    /**
     * Returns the raw response text, so the caller parses the delete outcome itself.
     */
    @GET("api6/invitation/invitation-deleteInst")
    Call<String> deleteInst(@Query("inst_id") String instId);

    @GET("api6/invitation/invitation-getAttendedList")
    Call<MJBaseHttpResult<WeddingReplayEntity>> getAttendedList(
            @Query("page") int page,
            @Query("limit") int limit);

    @GET("api6/invitation/invitation-getDanmus")
    Call<MJBaseHttpResult<WeddingWishEntity>> getDanmus(
            @Query("page") int page,
            @Query("limit") int limit);

    @GET("api6/invitation/invitation-getInstItem")
    Call<MJBaseHttpResult<InvitationItemEntity>> getInstItem(@Query("inst_id") String instId);

    /**
     * Creation goes through GET: every map entry becomes a query parameter, so the map's keys must
     * match the server's field names.
     */
    @GET("api6/invitation/invitation-inst_create")
    Call<MJBaseHttpResult<InvitationCreateEntity>> createInvitation(@QueryMap Map<String, Object> params);

    @GET("api6/invitation/invitation-getTempItems")
    Call<MJBaseHttpResult<TempItemsEntity>> getTempItems(@QueryMap Map<String, Object> params);

    /**
     * Same endpoint as getTempItems but typed as String, for callers that want the unparsed body.
     */
    @GET("api6/invitation/invitation-getTempItems")
    Call<String> getTempItemsString(@QueryMap Map<String, Object> params);

    @GET("api6/invitation/invitation-addInstItem")
    Call<String> addInstItem(@QueryMap Map<String, Object> params);

    @GET("api6/invitation/invitation-getTempItemDetail")
    Call<String> getTempItemDetail(@Query("template_item_id") String templateItemId);

    /**
     * FormUrlEncoded with FieldMap sends the map as a POST form body rather than in the URL;
     * Retrofit requires FormUrlEncoded whenever FieldMap is used.
     */
    @FormUrlEncoded
    @POST("api6/invitation/invitation-updateItemOrder")
    Call<String> updateItemOrder(@FieldMap Map<String, Object> params);

    @GET("belmeno/musics")
    Call<MJBaseHttpResult<InvitationMusicListEntity>> getMusics(
            @Query("page") int page,
            @Query("limit") int limit);

    @FormUrlEncoded
    @POST("belmeno/music/upload")
    Call<String> uploadMusic(@FieldMap Map<String, Object> params);

    @GET("belmeno/music/delete")
    Call<MJBaseHttpResult<String>> deleteMusic(@Query("music_id") String musicId);

    /**
     * Links a music entry to an invitation; musicFrom is passed through unchanged as music_from.
     */
    @GET("belmeno/invitation/music")
    Call<MJBaseHttpResult<String>> updateMusic(
            @Query("inst_id") String instId,
            @Query("music_id") String musicId,
            @Query("music_from") String musicFrom);

    /**
     * Also a GET, so the share fields in the map travel in the URL query.
     */
    @GET("api6/invitation/invitation-updateInstShare")
    Call<MJBaseHttpResult<String>> updateInstShareInfo(@QueryMap Map<String, Object> params);

    /**
     * 保存裁剪上传后的图片到请帖项
     */
    @FormUrlEncoded
    @POST("api6/invitation/invitation-saveImage")
    Call<MJBaseHttpResult<InstSingleItemDetailEntity>> saveInvitationImage(@FieldMap Map<String, Object> params);
}
