/*
 * Handles the reply to the -1- upload started by OriginalCompressCallback, recording its key and
 * flag on the shared refs.
 */
package com.belmeno.ui.weddinginvitation.activity

import app.util.LogUtil
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import org.json.JSONObject

class OriginalUploadCompletion(
    private val compressCallback: OriginalCompressCallback
) : UpCompletionHandler {
    override fun complete(key: String?, info: ResponseInfo, response: JSONObject?) {
        if (info.isOK) {
            compressCallback.compressedKey.element = key!!
            val cb = compressCallback.photoCallback
            cb.originalUploaded.element = true
            // Whichever of this handler and ThumbUploadCompletion succeeds second sees both flags
            // true and calls saveXitie.
            if (cb.originalUploaded.element && cb.thumbUploaded.element) {
                cb.activity.saveXitie(cb.activity.getXitieId(), cb.activity.getPageBean().pageId, cb.shapeId, compressCallback.sourceKey.element, compressCallback.compressedKey.element, cb.matrix)
            }
        }
        // Every reply is logged, whether it failed or not.
        LogUtil.logError("qiniu", "$key,\r\n $info,\r\n $response")
    }
}
