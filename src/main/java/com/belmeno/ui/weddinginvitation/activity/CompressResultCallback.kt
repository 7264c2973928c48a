/*
 * Uploads a freshly compressed shape image and passes itself to ShapeUploadCompletion, which reads
 * its flags, shape id, photo bean and matrix to save the shape.
 */
package com.belmeno.ui.weddinginvitation.activity

import com.belmeno.entity.invitation.XitieShapePhotoBean
import com.belmeno.entity.invitation.XitieUploadTokenBean
import com.qiniu.android.storage.UploadManager
import com.zxy.tiny.callback.FileCallback
import kotlin.jvm.internal.Ref

class CompressResultCallback(
    val activity: InvitationEditActivity,
    val uploadedOriginal: Ref.BooleanRef,
    val uploadedThumb: Ref.BooleanRef,
    private val manager: UploadManager,
    val shapeId: String,
    private val timestamp: Long,
    private val tokenBean: XitieUploadTokenBean?,
    val photoBean: XitieShapePhotoBean,
    val matrix: String
) : FileCallback {
    override fun callback(success: Boolean, output: String?, error: Throwable?) {
        // A failed compression starts no upload and leaves both flags unchanged.
        if (!success) return

        uploadedOriginal.element = false
        // With only this one upload pending, uploadedThumb is preset true, so the completion saves
        // as soon as it sets uploadedOriginal.
        uploadedThumb.element = true
        val thumbKey = "xitie/${activity.getXitieId()}/$shapeId-1-$timestamp"
        manager.put(output, thumbKey, tokenBean?.token, ShapeUploadCompletion(this), null)
    }
}
