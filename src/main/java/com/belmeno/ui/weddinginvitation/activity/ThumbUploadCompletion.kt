/*
 * Handles the reply to the -0- upload from PhotoCompressCallback, storing its key in the shared
 * ref and setting thumbUploaded.
 */
package com.belmeno.ui.weddinginvitation.activity

import app.util.LogUtil
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ThumbUploadCompletion(
    private val photoCallback: PhotoCompressCallback,
    private val sourceKey: Ref.ObjectRef<String>,
    private val compressedKey: Ref.ObjectRef<String>
) : UpCompletionHandler {
    override fun complete(key: String?, info: ResponseInfo, response: JSONObject?) {
        if (info.isOK) {
            sourceKey.element = key!!
            photoCallback.thumbUploaded.element = true
            // Saving also waits for OriginalUploadCompletion's flag, so only the second successful
            // reply calls saveXitie; a failed reply sets nothing.
            if (photoCallback.originalUploaded.element && photoCallback.thumbUploaded.element) {
                photoCallback.activity.saveXitie(photoCallback.activity.getXitieId(), photoCallback.activity.getPageBean().pageId, photoCallback.shapeId, sourceKey.element, compressedKey.element, photoCallback.matrix)
            }
        }
        // Every reply is logged.
        LogUtil.logError("qiniu", "$key,\r\n $info,\r\n $response")
    }
}
