/*
 * Wraps the Retrofit-style service interface invitation.launcher.InvitationApi in one shared
 * object that turns each request into an ApiCall enqueued with the caller's callback. Every
 * request method takes the same path: ask retrofitService for a Call, store it in callMap under a
 * fixed string key, cast it to the response type the callback expects, then enqueue it through
 * ApiCall together with the weakly held context. callMap is the only state the request methods
 * share, and cancelRequests reads it to cancel one key or everything at once. The last group of
 * methods only forwards to other methods under different names.
 */
package invitation.service

import android.content.Context
import app.net.ApiCall
import app.net.ApiCallback
import app.net.ApiClient
import app.util.StringUtils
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
import java.lang.ref.WeakReference

/**
 * The constructor is private, so getInstance in the companion is the only way to get an instance;
 * context may be null.
 */
class InvitationModel private constructor(context: Context?) {
    /**
     * Obtained once in init, so every request method in the object uses this same service
     * instance.
     */
    private val retrofitService: invitation.launcher.InvitationApi
    /**
     * A WeakReference, so this long-lived object does not keep the Context from being garbage
     * collected; the reference itself, not the Context, is what each ApiCall receives.
     */
    private val mContext: WeakReference<Context?>

    companion object {
        // Holds the single instance for the whole process; it stays null until the first
        // getInstance call.
        private var instance: InvitationModel? = null

        // The first call creates the instance with its context; every later call returns that same
        // object and ignores its own context argument. If the first caller passes null, mContext
        // wraps null for the life of the process.
        @JvmStatic fun getInstance(context: Context?): InvitationModel {
            if (instance == null) {
                instance = InvitationModel(context)
            }
            // The cast cannot fail here, because the branch above has just assigned a non-null
            // value.
            return instance as InvitationModel
        }

        // Same result as getInstance under a second name.
        fun getApi(context: Context?): InvitationModel = getInstance(context)
    }

    /**
     * This nested object has the same simple name as the Retrofit interface, which is why that
     * interface is written with its full package name in the field type and in init.
     */
    object InvitationApi {
        fun getInstance(context: Context?): InvitationModel = InvitationModel.getInstance(context)
    }

    /**
     * Forwards to cancelRequests with the same tag.
     */
    fun cancelCall(tag: String) = cancelRequests(tag)

    // An empty tag cancels every pending call and clears the map
    fun cancelRequests(tag: String) {
        if (callMap != null) {
            // With a non-empty tag only the entry whose key equals it exactly is cancelled, and
            // that entry stays in the map. For example, tag "payorder" reaches the call stored by
            // payOrder, but tag "payOrder" matches nothing, because keys are case-sensitive.
            for ((key, value) in callMap) {
                if (StringUtils.isStringEmpty(tag)) {
                    value.cancel()
                } else if (key == tag) {
                    value.cancel()
                }
            }
            // The map is cleared after the loop ends, not inside it, because removing entries from
            // a HashMap while iterating over it throws ConcurrentModificationException.
            if (StringUtils.isStringEmpty(tag)) {
                callMap.clear()
            }
        }
    }

    /**
     * Maps a fixed key per request method to the last Call issued under that key. A new request
     * replaces the previous entry, so an older call still in flight under the same key can no
     * longer be cancelled through the map. Entries are removed only by an empty-tag cancel, so
     * finished calls stay here until then.
     */
    private val callMap: MutableMap<String, Call<*>>

    init {
        mContext = WeakReference(context)
        // ApiClient supplies the shared client, and create builds the implementation of the
        // service interface from its class.
        retrofitService = ApiClient.getInstance().create(invitation.launcher.InvitationApi::class.java)
        callMap = HashMap()
    }

    fun getSampleList(tagId: String, page: Int, limit: Int, callback: ApiCallback<MJBaseHttpResult<XitieSampleListBean>>) {
        val getSampleListCall: Call<*> = retrofitService.getSampleList(tagId, page, limit)
        // The call is stored before it is enqueued, so cancelRequests("getSampleList") can reach
        // it as soon as this method returns.
        callMap["getSampleList"] = getSampleListCall
        // The cast is unchecked because generic types are erased at runtime. If it does not match
        // what getSampleList really returns, the mismatch shows up only when the body reaches the
        // callback, not here.
        ApiCall(mContext, getSampleListCall as Call<MJBaseHttpResult<XitieSampleListBean>>).enqueue(callback)
    }

    /**
     * The callback is nullable and is passed to enqueue as it is; what ApiCall does with null is
     * decided there.
     */
    fun getTemporaryToken(callback: ApiCallback<MJBaseHttpResult<TencentUploadBean>>?) {
        val getTemporaryTokenCall: Call<*> = retrofitService.getTemporaryToken()
        callMap["getTemporaryToken"] = getTemporaryTokenCall
        ApiCall(mContext, getTemporaryTokenCall as Call<MJBaseHttpResult<TencentUploadBean>>).enqueue(callback)
    }

    fun getWedMVList(callback: ApiCallback<MJBaseHttpResult<XitieListBean>>) {
        val wedMVListCall: Call<*> = retrofitService.getWedMVList()
        // Takes no parameters; the server decides which list to return, here typed as
        // XitieListBean like getXitieList.
        callMap["getWedMVList"] = wedMVListCall
        ApiCall(mContext, wedMVListCall as Call<MJBaseHttpResult<XitieListBean>>).enqueue(callback)
    }

    //首页资料
    fun getWeddingHomepage(callback: ApiCallback<MJBaseHttpResult<XitieWedingInfoBean>>) {
        val weddingHomepageCall: Call<*> = retrofitService.getHomepage()
        callMap["getWeddingHomepage"] = weddingHomepageCall
        ApiCall(mContext, weddingHomepageCall as Call<MJBaseHttpResult<XitieWedingInfoBean>>).enqueue(callback)
    }

    //我的邀请
    fun getXitieList(callback: ApiCallback<MJBaseHttpResult<XitieListBean>>) {
        val xitieListCall: Call<*> = retrofitService.getUserList()
        callMap["getXitieList"] = xitieListCall
        ApiCall(mContext, xitieListCall as Call<MJBaseHttpResult<XitieListBean>>).enqueue(callback)
    }

    //访问痕迹
    fun getXitieNote(xitieId: String, callback: ApiCallback<MJBaseHttpResult<XitieHistoryListBean>>) {
        val xitieNoteCall: Call<*> = retrofitService.getNotes(xitieId)
        callMap["getXitieNote"] = xitieNoteCall
        ApiCall(mContext, xitieNoteCall as Call<MJBaseHttpResult<XitieHistoryListBean>>).enqueue(callback)
    }

    //提现记录
    fun getWithdraw(page: Int, limit: Int, callback: ApiCallback<MJBaseHttpResult<LiveShowRecordEntity>>) {
        // page and limit are passed to getWithdrawList without checks; the result is typed as
        // LiveShowRecordEntity.
        val getWithdrawCall: Call<*> = retrofitService.getWithdrawList(page, limit)
        callMap["getWithdraw"] = getWithdrawCall
        ApiCall(mContext, getWithdrawCall as Call<MJBaseHttpResult<LiveShowRecordEntity>>).enqueue(callback)
    }

    //获取上传token
    fun getUploadToken(fileExtName: String, callback: ApiCallback<MJBaseHttpResult<XitieUploadTokenBean>>) {
        val getuploadTokenCall: Call<*> = retrofitService.getQiniuUploadToken(fileExtName)
        // The key is "getuploadToken", with a lower-case u, not the method name, so a cancel tag
        // has to use that exact spelling.
        callMap["getuploadToken"] = getuploadTokenCall
        ApiCall(mContext, getuploadTokenCall as Call<MJBaseHttpResult<XitieUploadTokenBean>>).enqueue(callback)
    }

    fun moveInst(map: Map<String, Any?>, callback: ApiCallback<MJBaseHttpResult<String>>) {
        // The whole map becomes the request of changeOwner; its keys and values are not checked
        // here.
        val moveInstCall: Call<*> = retrofitService.changeOwner(map)
        callMap["moveInst"] = moveInstCall
        ApiCall(mContext, moveInstCall as Call<MJBaseHttpResult<String>>).enqueue(callback)
    }

    //切换音乐生成视频  ----musicChangeCompose
    fun musicChangeCompose(instId: String, musicId: String, callback: ApiCallback<MJBaseHttpResult<String>>) {
        // Sends both ids to musicChangeCompose; the explicit type argument on ApiCall below only
        // repeats the type the cast already gives.
        val musicChangeComposeCall: Call<*> = retrofitService.musicChangeCompose(instId, musicId)
        callMap["musicChangeCompose"] = musicChangeComposeCall
        ApiCall<MJBaseHttpResult<String>>(mContext, musicChangeComposeCall as Call<MJBaseHttpResult<String>>).enqueue(callback)
    }

    fun mvPayOrder(map: Map<String, Any?>, callback: ApiCallback<MJBaseHttpResult<XitiePayBean>>) {
        // Creates the order from the map; queryOrder and payOrder return the same XitiePayBean
        // type.
        val mvPayOrderCall: Call<*> = retrofitService.mvPayOrder(map)
        callMap["mvPayOrder"] = mvPayOrderCall
        ApiCall<MJBaseHttpResult<XitiePayBean>>(mContext, mvPayOrderCall as Call<MJBaseHttpResult<XitiePayBean>>).enqueue(callback)
    }

    //模板详情API ----getSampleDetail
    fun getSampleDetail(sampleId: String, callback: ApiCallback<MJBaseHttpResult<SingleXitieBean>>) {
        val getSampleDetailCall: Call<*> = retrofitService.getSampleDetail(sampleId)
        callMap["updateInstShareInfo"] = getSampleDetailCall
        ApiCall(mContext, getSampleDetailCall as Call<MJBaseHttpResult<SingleXitieBean>>).enqueue(callback)
    }

    //查询订单 ----orderQuery
    fun queryOrder(map: Map<String, Any?>, callback: ApiCallback<MJBaseHttpResult<XitiePayBean>>) {
        val orderQueryCall: Call<*> = retrofitService.orderQuery(map)
        callMap["orderQuery"] = orderQueryCall
        ApiCall(mContext, orderQueryCall as Call<MJBaseHttpResult<XitiePayBean>>).enqueue(callback)
    }

    //调用支付
    fun payOrder(map: Map<String, Any?>, callback: ApiCallback<MJBaseHttpResult<XitiePayBean>>) {
        val payOrderCall: Call<*> = retrofitService.payOrder(map)
        // Stored under "payorder" in lower case, which differs from the method name payOrder.
        callMap["payorder"] = payOrderCall
        ApiCall(mContext, payOrderCall as Call<MJBaseHttpResult<XitiePayBean>>).enqueue(callback)
    }

    //保存音乐到我的音乐列表 ----saveMusic
    fun saveMusic(map: Map<String, Any?>, callback: ApiCallback<String>) {
        // Unlike most methods, this callback gets a plain String body rather than an
        // MJBaseHttpResult wrapper, so the cast below must match that raw type.
        val saveMusicCall: Call<*> = retrofitService.saveMusic(map)
        callMap["saveMusic"] = saveMusicCall
        ApiCall(mContext, saveMusicCall as Call<String>).enqueue(callback)
    }

    fun saveXitieDate(map: Map<String, Any?>, callback: ApiCallback<MJBaseHttpResult<String>>) {
        val saveXitieDateCall: Call<*> = retrofitService.saveXitieDate(map)
        callMap["saveXitieDate"] = saveXitieDateCall
        ApiCall(mContext, saveXitieDateCall as Call<MJBaseHttpResult<String>>).enqueue(callback)
    }

    //保存生成的MP4地址 ----saveXitieMp4Url
    fun saveXitieMp4Url(xitieId: String, videoUrl: String, callback: ApiCallback<MJBaseHttpResult<String>>) {
        // xitieId and videoUrl go to saveXitieMp4Url unchanged, and the server reply is typed as a
        // String result.
        val saveXitieMp4UrlCall: Call<*> = retrofitService.saveXitieMp4Url(xitieId, videoUrl)
        callMap["saveXitieMp4Url"] = saveXitieMp4UrlCall
        ApiCall(mContext, saveXitieMp4UrlCall as Call<MJBaseHttpResult<String>>).enqueue(callback)
    }

    //发送祝福回复 ----sendBlessReply
    fun sendBlessReply(reply: ReqWishReplyDTO, callback: ApiCallback<MJBaseHttpResult<String>>) {
        // The reply DTO is passed as a whole object to sendBlessReply, not split into map entries
        // as in most other methods.
        val sendBlessReplyCall: Call<*> = retrofitService.sendBlessReply(reply)
        callMap["sendBlessReply"] = sendBlessReplyCall
        ApiCall(mContext, sendBlessReplyCall as Call<MJBaseHttpResult<String>>).enqueue(callback)
    }

    //提交意见 ----sendIdea
    fun sendIdea(map: Map<String, Any?>, callback: ApiCallback<MJBaseHttpResult<String>>) {
        val sendIdeaCall: Call<*> = retrofitService.submitIdea(map)
        callMap["sendIdea"] = sendIdeaCall
        ApiCall(mContext, sendIdeaCall as Call<MJBaseHttpResult<String>>).enqueue(callback)
    }

    //意见反馈历史 ----sendIdeaHistory
    fun sendIdeaHistory(callback: ApiCallback<MJBaseHttpResult<XitieFeedBackEntity>>) {
        // Despite the name, this sends nothing and fetches the history into XitieFeedBackEntity.
        val sendIdeaHistoryCall: Call<*> = retrofitService.sendIdeaHistory()
        callMap["sendIdeaHistory"] = sendIdeaHistoryCall
        ApiCall(mContext, sendIdeaHistoryCall as Call<MJBaseHttpResult<XitieFeedBackEntity>>).enqueue(callback)
    }

    //提交意见（JSON）
    fun sendIdeaJson(bean: XitieFeedBackBean, callback: ApiCallback<MJBaseHttpResult<Any>>) {
        // The response data is typed as Any, so the callback has to inspect or cast it itself.
        val sendIdeaCall: Call<*> = retrofitService.sendIdeaJson(bean)
        callMap["sendIdeaJson"] = sendIdeaCall
        ApiCall(mContext, sendIdeaCall as Call<MJBaseHttpResult<Any>>).enqueue(callback)
    }

    fun updateInstBaseInfo(map: Map<String, Any?>, callback: ApiCallback<MJBaseHttpResult<SingleXitieBean>>) {
        // Calls updateSetting on the service, while the key stays "updateInstBaseInfo".
        val updateInstBaseInfoCall: Call<*> = retrofitService.updateSetting(map)
        callMap["updateInstBaseInfo"] = updateInstBaseInfoCall
        ApiCall(mContext, updateInstBaseInfoCall as Call<MJBaseHttpResult<SingleXitieBean>>).enqueue(callback)
    }

    //更新分享信息 ---updateInstShareInfo
    fun updateInstShareInfo(map: Map<String, Any?>, callback: ApiCallback<MJBaseHttpResult<SingleXitieBean>>) {
        // Sends the map through changeShare and returns the updated SingleXitieBean.
        val updateInstShareInfoCall: Call<*> = retrofitService.changeShare(map)
        callMap["updateInstShareInfo"] = updateInstShareInfoCall
        ApiCall(mContext, updateInstShareInfoCall as Call<MJBaseHttpResult<SingleXitieBean>>).enqueue(callback)
    }

    fun updateMVMusic(wedmvId: String, musicId: String, callback: ApiCallback<MJBaseHttpResult<SingleXitieBean>>) {
        // The MV variant sends wedmvId and musicId to updateMVMusic; updateMusic below does the
        // same with instId through changeMusic.
        val updateMVMusicCall: Call<*> = retrofitService.updateMVMusic(wedmvId, musicId)
        callMap["updateMVMusic"] = updateMVMusicCall
        ApiCall(mContext, updateMVMusicCall as Call<MJBaseHttpResult<SingleXitieBean>>).enqueue(callback)
    }

    fun updateMusic(instId: String, musicId: String, callback: ApiCallback<MJBaseHttpResult<SingleXitieBean>>) {
        val updateMusicCall: Call<*> = retrofitService.changeMusic(instId, musicId)
        callMap["updateMusic"] = updateMusicCall
        ApiCall(mContext, updateMusicCall as Call<MJBaseHttpResult<SingleXitieBean>>).enqueue(callback)
    }

    //上传音乐到我的音乐列表
    fun uploadMusic(map: Map<String, Any?>, callback: ApiCallback<String>) {
        // Like saveMusic, the callback receives a raw String body.
        val uploadMusicCall: Call<*> = retrofitService.uploadMusic(map)
        callMap["uploadMusic"] = uploadMusicCall
        ApiCall(mContext, uploadMusicCall as Call<String>).enqueue(callback)
    }

    //生成视频
    fun composeVideo(xitieId: String, callback: ApiCallback<MJBaseHttpResult<String>>) {
        val vedioComposeCall: Call<*> = retrofitService.videoCompose(xitieId)
        // The key is "vedioCompose", spelled as the local variable, not as the method name or the
        // service method videoCompose.
        callMap["vedioCompose"] = vedioComposeCall
        ApiCall(mContext, vedioComposeCall as Call<MJBaseHttpResult<String>>).enqueue(callback)
    }

    //生成MV视频
    fun composeMVVideo(wedmvId: String, callback: ApiCallback<MJBaseHttpResult<String>>) {
        val vedioMVComposeCall: Call<*> = retrofitService.videoMVCompose(wedmvId)
        // Keyed "vedioMVCompose"; this and composeVideo use separate keys, so cancelling one
        // leaves the other running.
        callMap["vedioMVCompose"] = vedioMVComposeCall
        ApiCall(mContext, vedioMVComposeCall as Call<MJBaseHttpResult<String>>).enqueue(callback)
    }

    fun addPage(map: Map<String, Any?>, callback: ApiCallback<MJBaseHttpResult<SingleXitieBean>>) {
        // The map is sent as is to addPage, and the updated SingleXitieBean comes back.
        val addPageCall: Call<*> = retrofitService.addPage(map)
        callMap["addPage"] = addPageCall
        ApiCall(mContext, addPageCall as Call<MJBaseHttpResult<SingleXitieBean>>).enqueue(callback)
    }

    //排序  ----xitieSort
    fun sortXitie(map: Map<String, Any?>, callback: ApiCallback<MJBaseHttpResult<SingleXitieBean>>) {
        val xitieSortCall: Call<*> = retrofitService.sortPages(map)
        // Keyed "xitieSort", the same string as the alias method xitieSort at the end, which
        // forwards here.
        callMap["xitieSort"] = xitieSortCall
        ApiCall(mContext, xitieSortCall as Call<MJBaseHttpResult<SingleXitieBean>>).enqueue(callback)
    }

    /**
     * 编辑埋点和模板埋点
     */
    fun xitieTrace(traceBean: XiTieTraceBean, callback: ApiCallback<MJBaseHttpResult<String>>) {
        // Sends the trace bean as one object; the callback gets a String result.
        val xitieTraceCall: Call<*> = retrofitService.xitieTrace(traceBean)
        callMap["xitieTrace"] = xitieTraceCall
        ApiCall(mContext, xitieTraceCall as Call<MJBaseHttpResult<String>>).enqueue(callback)
    }

    /**
     * MV文字编辑接口
     */
    fun changeMVShapeTxt(map: Map<String, String?>, callback: ApiCallback<MJBaseHttpResult<SingleXitieBean>>) {
        // The MV and XITIE edit methods take Map<String, String?>, unlike the Map<String, Any?>
        // used elsewhere, so values must already be strings or null.
        val changeMVShapeTxtCall: Call<*> = retrofitService.changeMVShapeTxt(map)
        callMap["changeMVShapeTxt"] = changeMVShapeTxtCall
        ApiCall(mContext, changeMVShapeTxtCall as Call<MJBaseHttpResult<SingleXitieBean>>).enqueue(callback)
    }

    /**
     * MV素材编辑接口
     */
    fun changeMvShape(map: Map<String, String?>, callback: ApiCallback<MJBaseHttpResult<SingleXitieBean>>) {
        val changeMvShapeCall: Call<*> = retrofitService.changeMvShape(map)
        callMap["changeMvShape"] = changeMvShapeCall
        ApiCall(mContext, changeMvShapeCall as Call<MJBaseHttpResult<SingleXitieBean>>).enqueue(callback)
    }

    /**
     * XITIE素材编辑接口
     */
    fun changeXitieShape(map: Map<String, String?>, callback: ApiCallback<MJBaseHttpResult<SingleXitieBean>>) {
        // Calls changePhoto on the service; the key and method name use changeXitieShape.
        // updateXitieShape and requestUploadTokenForm also end up here.
        val changeXitieShapeCall: Call<*> = retrofitService.changePhoto(map)
        callMap["changeXitieShape"] = changeXitieShapeCall
        ApiCall(mContext, changeXitieShapeCall as Call<MJBaseHttpResult<SingleXitieBean>>).enqueue(callback)
    }

    /**
     * XITIE文字编辑接口
     */
    fun changeXitieShapeTxt(map: Map<String, String?>, callback: ApiCallback<MJBaseHttpResult<SingleXitieBean>>) {
        // Calls changeText on the service; updateText forwards here.
        val changeXitieShapeTxtCall: Call<*> = retrofitService.changeText(map)
        callMap["changeXitieShapeTxt"] = changeXitieShapeTxtCall
        ApiCall(mContext, changeXitieShapeTxtCall as Call<MJBaseHttpResult<SingleXitieBean>>).enqueue(callback)
    }

    /**
     * 检测资源是否足够
     */
    fun checkAssets(xitieId: String, callback: ApiCallback<MJBaseHttpResult<MyAssetsBean>>) {
        // Sends xitieId to getBalance, and the result arrives as MyAssetsBean.
        val checkAssetsCall: Call<*> = retrofitService.getBalance(xitieId)
        callMap["checkAssets"] = checkAssetsCall
        ApiCall(mContext, checkAssetsCall as Call<MJBaseHttpResult<MyAssetsBean>>).enqueue(callback)
    }

    /**
     * 复制XITIE
     */
    fun copyXitie(xitieId: String, callback: ApiCallback<MJBaseHttpResult<XitieCopyBean>>) {
        // Returns XitieCopyBean, not SingleXitieBean.
        val copyXitieCall: Call<*> = retrofitService.copyXitie(xitieId)
        callMap["copyXitie"] = copyXitieCall
        ApiCall(mContext, copyXitieCall as Call<MJBaseHttpResult<XitieCopyBean>>).enqueue(callback)
    }

    /**
     * 创建XITIE
     */
    fun createXitie(map: Map<String, Any?>, callback: ApiCallback<MJBaseHttpResult<SingleXitieBean>>) {
        // The local variable name mentions a template, but the key used is "createXitie".
        val createXitieTemplateCall: Call<*> = retrofitService.createXitie(map)
        callMap["createXitie"] = createXitieTemplateCall
        ApiCall(mContext, createXitieTemplateCall as Call<MJBaseHttpResult<SingleXitieBean>>).enqueue(callback)
    }

    /**
     * 删除MV
     */
    fun deleteMV(wedmvId: String, callback: ApiCallback<MJBaseHttpResult<String>>) {
        // Deletes by wedmvId and reports a String result.
        val deleteMVCall: Call<*> = retrofitService.deleteMV(wedmvId)
        callMap["deleteMV"] = deleteMVCall
        ApiCall(mContext, deleteMVCall as Call<MJBaseHttpResult<String>>).enqueue(callback)
    }

    fun deleteOwnMusic(musicId: String, callback: ApiCallback<String>) {
        // Sends musicId to deleteMusic; the callback receives a raw String body like saveMusic.
        val deleteOwnMusicCall: Call<*> = retrofitService.deleteMusic(musicId)
        callMap["deleteOwnMusic"] = deleteOwnMusicCall
        ApiCall(mContext, deleteOwnMusicCall as Call<String>).enqueue(callback)
    }

    //删除XITIE ----deleteXitie
    fun deleteXitie(xitieId: String, callback: ApiCallback<MJBaseHttpResult<String>>) {
        // Deletes by xitieId and reports a String result.
        val deleteXitieCall: Call<*> = retrofitService.deleteXitie(xitieId)
        callMap["deleteXitie"] = deleteXitieCall
        ApiCall(mContext, deleteXitieCall as Call<MJBaseHttpResult<String>>).enqueue(callback)
    }

    //删除祝福 ----deleteXitieBless
    fun deleteXitieBless(wishId: String, callback: ApiCallback<MJBaseHttpResult<String>>) {
        // Sends wishId to deleteXitieBless; the local variable name says Msg, but the key is
        // "deleteXitieBless".
        val deleteXitieMsgCall: Call<*> = retrofitService.deleteXitieBless(wishId)
        callMap["deleteXitieBless"] = deleteXitieMsgCall
        ApiCall(mContext, deleteXitieMsgCall as Call<MJBaseHttpResult<String>>).enqueue(callback)
    }

    fun getRealName(realName: String, callback: ApiCallback<MJBaseHttpResult<String>>) {
        // Despite the get prefix, this passes realName to updateRealname and stores the call under
        // "getRealName".
        val updateRealNameCall: Call<*> = retrofitService.updateRealname(realName)
        callMap["getRealName"] = updateRealNameCall
        ApiCall(mContext, updateRealNameCall as Call<MJBaseHttpResult<String>>).enqueue(callback)
    }

    fun getAddSampleList(map: Map<String, Any?>, callback: ApiCallback<MJBaseHttpResult<XitieSamplePageListBean>>) {
        // The map goes to getSamplePageList, and the page list comes back as
        // XitieSamplePageListBean.
        val getAddSampleListCall: Call<*> = retrofitService.getSamplePageList(map)
        callMap["getAddSampleList"] = getAddSampleListCall
        ApiCall(mContext, getAddSampleListCall as Call<MJBaseHttpResult<XitieSamplePageListBean>>).enqueue(callback)
    }

    //申请提现
    fun getCash(map: Map<String, Any?>, callback: ApiCallback<String>) {
        // Sends the map to withdraw, and the callback gets a raw String body rather than an
        // MJBaseHttpResult.
        val getCashCall: Call<*> = retrofitService.withdraw(map)
        callMap["getCash"] = getCashCall
        ApiCall(mContext, getCashCall as Call<String>).enqueue(callback)
    }

    //数据同步接口 ----getDataSync
    fun getDataSync(callback: ApiCallback<MJBaseHttpResult<DataSyncEntity>>?) {
        // The callback is nullable, as in getTemporaryToken, and is passed on unchanged.
        val getDataSyncCall: Call<*> = retrofitService.getDataSync()
        callMap["getDataSync"] = getDataSyncCall
        ApiCall(mContext, getDataSyncCall as Call<MJBaseHttpResult<DataSyncEntity>>).enqueue(callback)
    }

    //MV获取更多背景音乐
    fun getMVMusicList(map: Map<String, Any?>, callback: ApiCallback<MJBaseHttpResult<XitieMusicListBean>>) {
        // getMVMusicList and getMusicList use separate keys but share the XitieMusicListBean
        // result type.
        val getMusicListCall: Call<*> = retrofitService.getMVMusicList(map)
        callMap["getMVMusicList"] = getMusicListCall
        ApiCall(mContext, getMusicListCall as Call<MJBaseHttpResult<XitieMusicListBean>>).enqueue(callback)
    }

    fun getMVSampleList(tagId: String, page: Int, limit: Int, callback: ApiCallback<MJBaseHttpResult<XitieSampleListBean>>) {
        // Same parameters and result type as getSampleList, but a separate key, so the two lists
        // can be cancelled independently.
        val getSampleListCall: Call<*> = retrofitService.getMVSampleList(tagId, page, limit)
        callMap["getMVSampleList"] = getSampleListCall
        ApiCall(mContext, getSampleListCall as Call<MJBaseHttpResult<XitieSampleListBean>>).enqueue(callback)
    }

    //XITIE获取更多背景音乐  ---getMusicList
    fun getMusicList(map: Map<String, Any?>, callback: ApiCallback<MJBaseHttpResult<XitieMusicListBean>>) {
        val getMusicListCall: Call<*> = retrofitService.getMusicList(map)
        callMap["getMusicList"] = getMusicListCall
        ApiCall(mContext, getMusicListCall as Call<MJBaseHttpResult<XitieMusicListBean>>).enqueue(callback)
    }

    //我的参与API
    fun getMyAttend(map: Map<String, Any?>, callback: ApiCallback<MJBaseHttpResult<MyAttendBean>>) {
        // The map is sent to getAttendList unchanged.
        val getMyAttendCall: Call<*> = retrofitService.getAttendList(map)
        callMap["getMyAttend"] = getMyAttendCall
        ApiCall(mContext, getMyAttendCall as Call<MJBaseHttpResult<MyAttendBean>>).enqueue(callback)
    }

    //我的祝福
    fun getMyBless(map: Map<String, Any?>, callback: ApiCallback<MJBaseHttpResult<MyBlessBean>>) {
        // Sends the map to getWishList; the local variable name mentions a count, but the result
        // is the full MyBlessBean.
        val getBlessCountCall: Call<*> = retrofitService.getWishList(map)
        callMap["getMyBless"] = getBlessCountCall
        ApiCall(mContext, getBlessCountCall as Call<MJBaseHttpResult<MyBlessBean>>).enqueue(callback)
    }

    //我的收礼
    fun getMyGift(map: Map<String, Any?>, callback: ApiCallback<MJBaseHttpResult<MyGiftBean>>) {
        // The map is sent to getGiftList, and the gifts come back as MyGiftBean.
        val getMyGiftCall: Call<*> = retrofitService.getGiftList(map)
        callMap["getMyGift"] = getMyGiftCall
        ApiCall(mContext, getMyGiftCall as Call<MJBaseHttpResult<MyGiftBean>>).enqueue(callback)
    }

    //模板首页
    fun getSampleHomepage(callback: ApiCallback<MJBaseHttpResult<XitieSamplaHomeEntity>>) {
        // Takes no parameters and fetches the template home data as XitieSamplaHomeEntity.
        val getSampleHomepageCall: Call<*> = retrofitService.getSampleHomepage()
        callMap["getSampleHomepage"] = getSampleHomepageCall
        ApiCall(mContext, getSampleHomepageCall as Call<MJBaseHttpResult<XitieSamplaHomeEntity>>).enqueue(callback)
    }

    /**
     * The aliases from here down add no logic; each request is stored under the key of the method
     * it forwards to, so cancelling needs that method's key.
     */
    fun getWithDrawHistoryList(page: Int, limit: Int, callback: ApiCallback<MJBaseHttpResult<LiveShowRecordEntity>>) = getWithdraw(page, limit, callback)

    /**
     * Uses the key "getuploadToken" through getUploadToken.
     */
    fun requestXitieUploadToken(fileExtName: String, callback: ApiCallback<MJBaseHttpResult<XitieUploadTokenBean>>) = getUploadToken(fileExtName, callback)

    fun updateText(map: Map<String, String?>, callback: ApiCallback<MJBaseHttpResult<SingleXitieBean>>) = changeXitieShapeTxt(map, callback)

    fun updateXitieShape(map: Map<String, String?>, callback: ApiCallback<MJBaseHttpResult<SingleXitieBean>>) = changeXitieShape(map, callback)

    /**
     * The callback accepts a nullable SingleXitieBean; the unchecked cast to the non-null type
     * does nothing at runtime because of erasure, so the callback may still get null data. The
     * request goes out through changePhoto under the key "changeXitieShape".
     */
    @Suppress("UNCHECKED_CAST")
    fun requestUploadTokenForm(map: Map<String, String?>, callback: ApiCallback<MJBaseHttpResult<SingleXitieBean?>>) =
        changeXitieShape(map, callback as ApiCallback<MJBaseHttpResult<SingleXitieBean>>)

    /**
     * Forwards to composeVideo, so the call is stored under "vedioCompose".
     */
    fun makeVideoXitie(xitieId: String, callback: ApiCallback<MJBaseHttpResult<String>>) = composeVideo(xitieId, callback)

    /**
     * Forwards to sortXitie, so tag "xitieSort" cancels calls made through either method.
     */
    fun xitieSort(map: Map<String, Any?>, callback: ApiCallback<MJBaseHttpResult<SingleXitieBean>>) = sortXitie(map, callback)
}
