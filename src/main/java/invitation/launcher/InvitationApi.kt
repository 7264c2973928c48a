package invitation.launcher

import com.belmeno.entity.DataSyncEntity
import com.belmeno.entity.LiveShowRecordEntity
import com.belmeno.entity.TencentUploadBean
import com.belmeno.entity.invitation.MyAssetsBean
import com.belmeno.entity.invitation.MyAttendBean
import com.belmeno.entity.invitation.MyBlessBean
import com.belmeno.entity.invitation.MyGiftBean
import com.belmeno.entity.invitation.ReqWishReplyDTO
import com.belmeno.entity.invitation.SingleXitieBean
import com.belmeno.entity.invitation.XiTieTraceBean
import com.belmeno.entity.invitation.XitieCopyBean
import com.belmeno.entity.invitation.XitieFeedBackBean
import com.belmeno.entity.invitation.XitieFeedBackEntity
import com.belmeno.entity.invitation.XitieHistoryListBean
import com.belmeno.entity.invitation.XitieListBean
import com.belmeno.entity.invitation.XitieMusicListBean
import com.belmeno.entity.invitation.XitiePayBean
import com.belmeno.entity.invitation.XitieSamplaHomeEntity
import com.belmeno.entity.invitation.XitieSampleListBean
import com.belmeno.entity.invitation.XitieSamplePageListBean
import com.belmeno.entity.invitation.XitieUploadTokenBean
import com.belmeno.entity.invitation.XitieWedingInfoBean
import com.mjhttplibrary.base.MJBaseHttpResult

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 电子喜帖接口
 */
interface InvitationApi {
    /**
     * 喜帖首页信息
     */
    @GET("belmeno/xitie/homepage")
    fun getHomepage(): Call<MJBaseHttpResult<XitieWedingInfoBean>>

    /**
     * 提现记录
     */
    @GET("belmeno/xitie/withdraw/list")
    fun getWithdrawList(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Call<MJBaseHttpResult<LiveShowRecordEntity>>

    /**
     * 修改分享
     */
    @GET("belmeno/xitie/share/change")
    fun changeShare(
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<MJBaseHttpResult<SingleXitieBean>>

    /**
     * 模板项详情
     */
    @GET("api6/invitation/invitation-getTempItemDetail")
    fun getTempItemDetail(
        @Query("template_item_id") itemId: String
    ): Call<String>

    /**
     * 喜帖模板列表
     */
    @GET("belmeno/xitie/sample/list")
    fun getSampleList(
        @Query("tagId") tagId: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Call<MJBaseHttpResult<XitieSampleListBean>>

    /**
     * 修改喜帖配乐
     * @param xitieId id
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/music/change")
    fun changeMusic(
        @Field("xitieId") xitieId: String,
        @Field("musicId") musicId: String
    ): Call<MJBaseHttpResult<SingleXitieBean>>

    /**
     * 解绑微信
     */
    @GET("belmeno/member/unbind/wechat")
    fun unbindWechat(): Call<MJBaseHttpResult<MyAssetsBean>>

    /**
     * 生成喜帖
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/create")
    fun createXitie(
        @FieldMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<MJBaseHttpResult<SingleXitieBean>>

    /**
     * 获取七牛上传token
     * @param fileExtName 文件扩展名
     */
    @GET("belmeno/upload/qiniu/token/batch")
    fun getQiniuUploadToken(
        @Query("fileExtName") fileExtName: String
    ): Call<MJBaseHttpResult<XitieUploadTokenBean>>

    /**
     * 我生成的喜帖列表
     */
    @GET("belmeno/xitie/user/list")
    fun getUserList(): Call<MJBaseHttpResult<XitieListBean>>

    /**
     * 我的喜帖－嘉宾列表
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/yuyue/list")
    fun getAttendList(
        @FieldMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<MJBaseHttpResult<MyAttendBean>>

    /**
     * 删除喜帖
     * @param xitieId 喜帖id
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/delete")
    fun deleteXitie(
        @Field("xitieId") xitieId: String
    ): Call<MJBaseHttpResult<String>>

    /**
     * 配乐列表
     */
    @GET("belmeno/xitie/music/list")
    fun getMusicList(
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<MJBaseHttpResult<XitieMusicListBean>>

    /**
     * 喜帖备注
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/note")
    fun getNotes(
        @Field("xitieId") xitieId: String
    ): Call<MJBaseHttpResult<XitieHistoryListBean>>

    /**
     * 转让喜帖
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/change/owner")
    fun changeOwner(
        @FieldMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<MJBaseHttpResult<String>>

    /**
     * 添加/修改 实名
     */
    @FormUrlEncoded
    @POST("belmeno/me/profile/setting")
    fun updateRealname(
        @Field("realname") name: String
    ): Call<MJBaseHttpResult<String>>

    /**
     * 上传配乐
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/music/upload")
    fun uploadMusic(
        @FieldMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<String>

    /**
     * 余额
     * @param xitieId 所属喜帖Id
     */
    @GET("belmeno/xitie/balance")
    fun getBalance(
        @Query("xitieId") xitieId: String
    ): Call<MJBaseHttpResult<MyAssetsBean>>

    /**
     * 修改喜帖相关设置
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/setting")
    fun updateSetting(
        @FieldMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<MJBaseHttpResult<SingleXitieBean>>

    /**
     * 删除配乐
     *
     * @param musicId 配乐id
     */
    @GET("belmeno/xitie/music/delete")
    fun deleteMusic(
        @Query("music_id") musicId: String
    ): Call<String>

    /**
     * 替换喜帖图片
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/shape/change/photo")
    fun changePhoto(
        @FieldMap param: Map<String, String?>
    ): Call<MJBaseHttpResult<SingleXitieBean>>

    /**
     * 喜帖提现
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/withdraw")
    fun withdraw(
        @FieldMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<String>

    /**
     * 意见建议
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/user/idea")
    fun submitIdea(
        @FieldMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<MJBaseHttpResult<String>>

    /**
     * 礼金列表
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/gift/list")
    fun getGiftList(
        @FieldMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<MJBaseHttpResult<MyGiftBean>>

    /**
     * 修改喜帖文字
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/shape/change/text")
    fun changeText(
        @FieldMap param: Map<String, String?>
    ): Call<MJBaseHttpResult<SingleXitieBean>>

    /**
     * 喜帖模板页列表
     */
    @GET("belmeno/xitie/sample/page/list")
    fun getSamplePageList(
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<MJBaseHttpResult<XitieSamplePageListBean>>

    /**
     * 祝福列表
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/wish/list")
    fun getWishList(
        @FieldMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<MJBaseHttpResult<MyBlessBean>>

    /**
     * 喜帖新增一页
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/page/add")
    fun addPage(
        @FieldMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<MJBaseHttpResult<SingleXitieBean>>

    /**
     * 喜帖页面排序
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/page/sort")
    fun sortPages(
        @FieldMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<MJBaseHttpResult<SingleXitieBean>>

    /**
     * 我生成的MV列表
     */
    @GET("belmeno/wedmv/user/list")
    fun getWedMVList(): Call<MJBaseHttpResult<XitieListBean>>

    /**
     * 获取腾讯云上传临时密钥
     */
    @GET("belmeno/upload/cos/token")
    fun getTemporaryToken(): Call<MJBaseHttpResult<TencentUploadBean>>

    /**
     * 切换音乐后重新生成视频
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/music/change/compose")
    fun musicChangeCompose(
        @Field("xitieId") xitieId: String,
        @Field("musicId") musicId: String
    ): Call<MJBaseHttpResult<String>>

    /**
     * MV下单
     */
    @FormUrlEncoded
    @POST("belmeno/wedmv/pay/order")
    fun mvPayOrder(
        @FieldMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<MJBaseHttpResult<XitiePayBean>>

    /**
     * 模板详情
     */
    @GET("belmeno/xitie/sample/detail")
    fun getSampleDetail(
        @Query("sampleId") sampleId: String
    ): Call<MJBaseHttpResult<SingleXitieBean>>

    /**
     * 查询订单
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/pay/order/query")
    fun orderQuery(
        @FieldMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<MJBaseHttpResult<XitiePayBean>>

    /**
     * 喜帖下单
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/pay/order")
    fun payOrder(
        @FieldMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<MJBaseHttpResult<XitiePayBean>>

    /**
     * 保存音乐到我的音乐列表
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/music/save")
    fun saveMusic(
        @FieldMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<String>

    /**
     * 保存喜帖日期
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/date/save")
    fun saveXitieDate(
        @FieldMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<MJBaseHttpResult<String>>

    /**
     * 保存生成的MP4地址
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/video/save")
    fun saveXitieMp4Url(
        @Field("xitieId") xitieId: String,
        @Field("videoUrl") videoUrl: String
    ): Call<MJBaseHttpResult<String>>

    /**
     * 回复祝福
     */
    @POST("belmeno/xitie/wish/reply")
    fun sendBlessReply(
        @Body reply: ReqWishReplyDTO
    ): Call<MJBaseHttpResult<String>>

    /**
     * 意见反馈历史
     */
    @GET("belmeno/xitie/user/idea/list")
    fun sendIdeaHistory(): Call<MJBaseHttpResult<XitieFeedBackEntity>>

    /**
     * 意见建议（JSON）
     */
    @POST("belmeno/xitie/user/idea/submit")
    fun sendIdeaJson(
        @Body bean: XitieFeedBackBean
    ): Call<MJBaseHttpResult<Any>>

    /**
     * 修改MV配乐
     */
    @FormUrlEncoded
    @POST("belmeno/wedmv/music/change")
    fun updateMVMusic(
        @Field("wedmvId") wedmvId: String,
        @Field("musicId") musicId: String
    ): Call<MJBaseHttpResult<SingleXitieBean>>

    /**
     * 生成喜帖视频
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/video/compose")
    fun videoCompose(
        @Field("xitieId") xitieId: String
    ): Call<MJBaseHttpResult<String>>

    /**
     * 生成MV视频
     */
    @FormUrlEncoded
    @POST("belmeno/wedmv/video/compose")
    fun videoMVCompose(
        @Field("wedmvId") wedmvId: String
    ): Call<MJBaseHttpResult<String>>

    /**
     * 编辑埋点和模板埋点
     */
    @POST("belmeno/xitie/trace")
    fun xitieTrace(
        @Body traceBean: XiTieTraceBean
    ): Call<MJBaseHttpResult<String>>

    /**
     * 修改MV文字
     */
    @FormUrlEncoded
    @POST("belmeno/wedmv/shape/change/text")
    fun changeMVShapeTxt(
        @FieldMap param: Map<String, String?>
    ): Call<MJBaseHttpResult<SingleXitieBean>>

    /**
     * 替换MV图片
     */
    @FormUrlEncoded
    @POST("belmeno/wedmv/shape/change/photo")
    fun changeMvShape(
        @FieldMap param: Map<String, String?>
    ): Call<MJBaseHttpResult<SingleXitieBean>>

    /**
     * 复制喜帖
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/copy")
    fun copyXitie(
        @Field("xitieId") xitieId: String
    ): Call<MJBaseHttpResult<XitieCopyBean>>

    /**
     * 删除MV
     */
    @FormUrlEncoded
    @POST("belmeno/wedmv/delete")
    fun deleteMV(
        @Field("wedmvId") wedmvId: String
    ): Call<MJBaseHttpResult<String>>

    /**
     * 删除祝福
     */
    @FormUrlEncoded
    @POST("belmeno/xitie/wish/delete")
    fun deleteXitieBless(
        @Field("wishId") wishId: String
    ): Call<MJBaseHttpResult<String>>

    /**
     * 数据同步
     */
    @GET("belmeno/xitie/data/sync")
    fun getDataSync(): Call<MJBaseHttpResult<DataSyncEntity>>

    /**
     * MV配乐列表
     */
    @GET("belmeno/wedmv/music/list")
    fun getMVMusicList(
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>
    ): Call<MJBaseHttpResult<XitieMusicListBean>>

    /**
     * MV模板列表
     */
    @GET("belmeno/wedmv/sample/list")
    fun getMVSampleList(
        @Query("tagId") tagId: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Call<MJBaseHttpResult<XitieSampleListBean>>

    /**
     * 模板首页
     */
    @GET("belmeno/xitie/sample/homepage")
    fun getSampleHomepage(): Call<MJBaseHttpResult<XitieSamplaHomeEntity>>
}
