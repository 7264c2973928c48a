/*
 * Wraps a Retrofit service for the invitation endpoints in one shared model. Each public method
 * builds one retrofit2 Call from InvitationService, records it in callMap under a string tag, then
 * passes it to CallWrapper with the weakly held Context and the caller's HttpCallback. Results
 * arrive through that callback, so no method returns data. cancelCall reads the same map, so a
 * request can be cancelled only by the tag its method stored it under, and only while it is the
 * newest call under that tag.
 */
package invitation.launcher

import android.content.Context
import androidx.collection.ArrayMap
import com.belmeno.entity.LiveShowRecordEntity
import com.belmeno.entity.invitation.MyAssetsBean
import com.belmeno.entity.invitation.MyAttendBean
import com.belmeno.entity.invitation.MyBlessBean
import com.belmeno.entity.invitation.MyGiftBean
import com.belmeno.entity.invitation.SingleXitieBean
import com.belmeno.entity.invitation.XitieHistoryListBean
import com.belmeno.entity.invitation.XitieListBean
import com.belmeno.entity.invitation.XitieMusicListBean
import com.belmeno.entity.invitation.XitieSampleListBean
import com.belmeno.entity.invitation.XitieSamplePageListBean
import com.belmeno.entity.invitation.XitieUploadTokenBean
import com.belmeno.entity.invitation.XitieWedingInfoBean
import app.util.CommonUtils
import app.net.CallWrapper
import com.mjhttplibrary.HttpCallback
import com.mjhttplibrary.RetrofitWrapper
import com.mjhttplibrary.base.MJBaseHttpResult
import retrofit2.Call
import java.lang.ref.WeakReference

/**
 * The constructor is private, so instances come only from getInstance.
 */
class InvitationModel private constructor(context: Context?) {

    companion object {
        /**
         * Holds the shared model; nothing in this class resets it once it is set.
         */
        private var instance: InvitationModel? = null

        /**
         * Creates the model lazily on the first call. The context given then is the one kept, and
         * contexts passed on later calls are ignored.
         */
        fun getInstance(context: Context?): InvitationModel {
            if (null == instance) {
                instance = InvitationModel(context)
            }
            // The cast is needed because instance is a nullable var; the branch above has already
            // assigned it when it was null.
            return instance as InvitationModel
        }
    }

    /**
     * weak reference to the context to avoid a memory leak
     */
    private val mContext: WeakReference<Context?> = WeakReference<Context?>(context)

    /**
     * Built once per model from the shared RetrofitWrapper, and every request method below calls
     * through it.
     */
    private val retrofitService: InvitationService =
        RetrofitWrapper.getInstance().create(InvitationService::class.java)

    /**
     * Maps each tag to its call for cancelCall. Storing a call under an existing tag replaces the
     * earlier one. Entries stay after a request finishes and are removed only by cancelCall with
     * an empty tag.
     */
    private val callMap: MutableMap<String, Call<*>> = HashMap()


    /**
     * my wedding details
     */
    fun getWeddingHomepage(callback: HttpCallback<MJBaseHttpResult<XitieWedingInfoBean>>) {
        val call = retrofitService.getHomepage()
        // Recorded before enqueueing, so a cancel issued right after this method returns still
        // finds the call.
        callMap["getWeddingHomepage"] = call
        // Only the WeakReference is handed on, so this model adds no strong hold on the Context
        // while the request is pending.
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * 获取定制请帖
     */
    fun getXitieList(callback: HttpCallback<MJBaseHttpResult<XitieListBean>>) {
        val call = retrofitService.getUserList()
        callMap["getXitieList"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * 查询礼账金额(现金总额)
     */
    fun checkAssets(xitieId: String, callback: HttpCallback<MJBaseHttpResult<MyAssetsBean>>) {
        // xitieId selects which invitation's balance is queried.
        val call = retrofitService.getBalance(xitieId)
        callMap["checkAssets"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * 修改真实姓名
     */
    fun editRealName(realName: String, callback: HttpCallback<MJBaseHttpResult<String>>) {
        val call = retrofitService.updateRealname(realName)
        callMap["getRealName"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * 删除定制
     */
    fun deleteXitie(xitieId: String, callback: HttpCallback<MJBaseHttpResult<String>>) {
        val call = retrofitService.deleteXitie(xitieId)
        callMap["deleteXitie"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * 获取定制请帖流水
     */
    fun getXitieNote(
        xitieId: String,
        callback: HttpCallback<MJBaseHttpResult<XitieHistoryListBean>>
    ) {
        val call = retrofitService.getNotes(xitieId)
        callMap["getXitieNote"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * 创建定制
     */
    fun createXitie(
        map: ArrayMap<String, Any>,
        callback: HttpCallback<MJBaseHttpResult<SingleXitieBean>>
    ) {
        // The caller builds the whole request body in map; this method adds no fields and checks
        // nothing.
        val call = retrofitService.createXitie(map)
        callMap["createXitie"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * 定制更换样式文字
     */
    fun changeXitieShapeTxt(
        map: ArrayMap<String, String>,
        callback: HttpCallback<MJBaseHttpResult<SingleXitieBean>>
    ) {
        val call = retrofitService.changeText(map)
        callMap["getuploadToken"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * 获取音乐列表
     */
    fun getMusicList(
        map: ArrayMap<String, Any>,
        callback: HttpCallback<MJBaseHttpResult<XitieMusicListBean>>
    ) {
        val call = retrofitService.getMusicList(map)
        callMap["getMusicList"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * 定制音乐从用户的列表中删除自建音乐
     */
    fun deleteOwnMusic(musicId: String, callback: HttpCallback<String>) {
        // Unlike most methods here, the callback takes a plain String rather than an
        // MJBaseHttpResult, so the caller gets no parsed result bean.
        val call = retrofitService.deleteMusic(musicId)
        callMap["deleteOwnMusic"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * 定制上传背景音乐-取上传Token
     */
    fun getuploadToken(
        fileExtName: String,
        callback: HttpCallback<MJBaseHttpResult<XitieUploadTokenBean>>
    ) {
        // This class does not chain this token request with uploadMusic, so the caller must order
        // the two steps itself.
        val call = retrofitService.getQiniuUploadToken(fileExtName)
        callMap["getuploadToken"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * 定制上传背景音乐
     */
    fun uploadMusic(
        map: ArrayMap<String, Any>,
        callback: HttpCallback<String>
    ) {
        // The upload data comes entirely from map, and the callback receives a plain String.
        val call = retrofitService.uploadMusic(map)
        callMap["uploadMusic"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * 添加一页
     */
    fun addPage(map: ArrayMap<String, Any>, callback: HttpCallback<MJBaseHttpResult<SingleXitieBean>>) {
        val call = retrofitService.addPage(map)
        callMap["addPage"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * 提现记录
     */
    fun getXitieWithdraw(
        page: Int,
        limit: Int,
        callback: HttpCallback<MJBaseHttpResult<LiveShowRecordEntity>>
    ) {
        // page and limit are passed on unchanged; a zero or negative value reaches the service as
        // given.
        val call = retrofitService.getWithdrawList(page, limit)
        callMap["getWithdraw"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * 定制更新背景音乐
     */
    fun updateMusic(
        instId: String,
        musicId: String,
        callback: HttpCallback<MJBaseHttpResult<SingleXitieBean>>
    ) {

        // instId names the invitation and musicId the track to set as its background music.
        val call = retrofitService.changeMusic(instId, musicId)
        callMap["updateMusic"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * 更新主页样式
     */
    fun updateInstBaseInfo(map: ArrayMap<String, Any>, callback: HttpCallback<MJBaseHttpResult<SingleXitieBean>>) {
        val call = retrofitService.updateSetting(map)
        callMap["updateInstBaseInfo"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * 更新分享样式
     */
    fun updateInstShareInfo(map: ArrayMap<String, Any>, callback: HttpCallback<MJBaseHttpResult<SingleXitieBean>>) {
        val call = retrofitService.changeShare(map)
        callMap["updateInstShareInfo"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * 提现
     */
    fun getCash(
        map: ArrayMap<String, Any>,
        callback: HttpCallback<String>
    ) {
        // A withdrawal request whose callback, like those of deleteOwnMusic and uploadMusic,
        // receives a plain String.
        val call = retrofitService.withdraw(map)
        callMap["getCash"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * @description 搜索模板列表
     */
    fun getSampleList(
        tagId: String,
        page: Int,
        limit: Int,
        callback: HttpCallback<MJBaseHttpResult<XitieSampleListBean>>
    ) {
        // tagId, page and limit pass straight through to the sample search with no checks.
        val call = retrofitService.getSampleList(tagId, page, limit)
        callMap["getSampleList"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * @description 新增自己的请帖 - 模板页面
     */
    fun getAddSampleList(
        map: ArrayMap<String, Any>,
        callback: HttpCallback<MJBaseHttpResult<XitieSamplePageListBean>>
    ) {
        val call = retrofitService.getSamplePageList(map)
        callMap["getAddSampleList"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * @description 定制页面排序接口
     */
    fun xitieSort(map: ArrayMap<String, Any>, callback: HttpCallback<MJBaseHttpResult<SingleXitieBean>>) {
        // The new page order is carried entirely in the map built by the caller.
        val call = retrofitService.sortPages(map)
        callMap["xitieSort"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * 定制更换样式
     */
    fun changeXitieShape(
        map: ArrayMap<String, String>,
        callback: HttpCallback<MJBaseHttpResult<SingleXitieBean>>
    ) {
        val call = retrofitService.changePhoto(map)
        callMap["getuploadToken"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * invitations the user has attended
     */
    fun getMyAttend(
        map: ArrayMap<String, Any>,
        callback: HttpCallback<MJBaseHttpResult<MyAttendBean>>
    ) {
        val call = retrofitService.getAttendList(map)
        callMap["getMyAttend"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * blessings of the user
     */
    fun getMyBless(
        map: ArrayMap<String, Any>,
        callback: HttpCallback<MJBaseHttpResult<MyBlessBean>>
    ) {
        val call = retrofitService.getWishList(map)
        callMap["getMyBless"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * gifts of the user
     */
    fun getMyGift(
        map: ArrayMap<String, Any>,
        callback: HttpCallback<MJBaseHttpResult<MyGiftBean>>
    ) {
        val call = retrofitService.getGiftList(map)
        callMap["getMyGift"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * move an invitation
     */
    fun moveInst(
        map: ArrayMap<String, Any>,
        callback: HttpCallback<MJBaseHttpResult<String>>
    ) {
        // Uses changeOwner, so the move is a change of owner, described by the data in map.
        val call = retrofitService.changeOwner(map)
        callMap["moveInst"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * send idea to service
     */
    fun sendIdea(
        map: ArrayMap<String, Any>,
        callback: HttpCallback<MJBaseHttpResult<String>>
    ) {
        val call = retrofitService.submitIdea(map)
        callMap["sendIdea"] = call
        CallWrapper(mContext, call).enqueue(callback)
    }

    /**
     * cancels the request stored under tag, or all requests when tag is empty
     */
    fun cancelCall(tag: String) {
        // The loop only cancels and never removes entries, so the map is not changed while its
        // keys are being iterated.
        for (key in callMap.keys) {
            val call = callMap[key]

            // A tag that CommonUtils.isNullOrEmpty reports as empty means cancel every stored
            // call.
            if (CommonUtils.isNullOrEmpty(tag)) {
                call?.cancel()
            } else {
                // With a tag, only the matching entry is cancelled and it stays in the map. For
                // example, cancelCall("getXitieList") stops that call and leaves the others
                // running.
                if (key == tag) {
                    call?.cancel()
                }
            }
        }
        // Clearing happens after the loop so the map is not modified mid-iteration. After
        // cancelCall("") the map is empty, and cancelling by tag finds nothing until new requests
        // are stored.
        if (CommonUtils.isNullOrEmpty(tag)) {
            callMap.clear()
        }
    }


}
