/*
 * Handles the reply to CompressResultCallback's single upload. On success it marks
 * uploadedOriginal and saves the shape with the photo bean's originalUrl and the new key; every
 * reply is logged under the qiniu tag.
 */
package com.belmeno.ui.weddinginvitation.activity

import app.util.LogUtil
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import org.json.JSONObject

class ShapeUploadCompletion(
    private val parent: CompressResultCallback
) : UpCompletionHandler {
    override fun complete(key: String?, info: ResponseInfo, response: JSONObject?) {
        if (info.isOK) {
            parent.uploadedOriginal.element = true
            // uploadedThumb was preset true by the parent, so this check passes once this upload
            // succeeds.
            if (parent.uploadedOriginal.element && parent.uploadedThumb.element) {
                parent.activity.saveXitie(
                    parent.activity.getXitieId(),
                    parent.activity.getPageBean().pageId,
                    parent.shapeId,
                    parent.photoBean.originalUrl,
                    key!!,
                    parent.matrix
                )
            }
        }
        LogUtil.logError("qiniu", "${key},\r\n ${info},\r\n ${response}")
    }
}
