/*
 * After a successful second compression, uploads the result under key
 * xitie/<id>/<shapeId>-1-<timestamp>. It reads the activity, uploader, token and shape data from
 * the PhotoCompressCallback that created it, and OriginalUploadCompletion handles the reply.
 */
package com.belmeno.ui.weddinginvitation.activity

import com.zxy.tiny.callback.FileCallback
import kotlin.jvm.internal.Ref

class OriginalCompressCallback(
    val photoCallback: PhotoCompressCallback,
    val compressedKey: Ref.ObjectRef<String>,
    val sourceKey: Ref.ObjectRef<String>
) : FileCallback {
    override fun callback(success: Boolean, output: String?, error: Throwable?) {
        if (!success) return

        val origKey = "xitie/${photoCallback.activity.getXitieId()}/${photoCallback.shapeId}-1-${photoCallback.timestamp}"
        photoCallback.manager.put(output, origKey, photoCallback.tokenBean?.token, OriginalUploadCompletion(this), null)
    }
}
