/*
 * Runs after a photo's first compression and starts two uploads. The compressed file goes up under
 * a -0- key, and a recompressed copy of the source goes up under a -1- key via
 * OriginalCompressCallback. Both completions share the two flags and the key refs, and whichever
 * succeeds last saves.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.graphics.Bitmap
import com.belmeno.entity.invitation.XitieUploadTokenBean
import com.qiniu.android.storage.UploadManager
import com.zxy.tiny.Tiny
import com.zxy.tiny.callback.FileCallback
import java.io.File
import kotlin.jvm.internal.Ref

class PhotoCompressCallback(
    val activity: InvitationEditActivity,
    private val compressedFile: Ref.ObjectRef<File?>,
    val originalUploaded: Ref.BooleanRef,
    val thumbUploaded: Ref.BooleanRef,
    private val bitmap: Bitmap?,
    private val sourcePath: Ref.ObjectRef<String>,
    val manager: UploadManager,
    val shapeId: String,
    val timestamp: Long,
    val tokenBean: XitieUploadTokenBean?,
    val matrix: String
) : FileCallback {
    override fun callback(success: Boolean, output: String?, error: Throwable?) {
        if (!success) return

        compressedFile.element = File(output)
        originalUploaded.element = false

        val sourceKey = Ref.ObjectRef<String>()
        sourceKey.element = ""

        val compressedKey = Ref.ObjectRef<String>()
        compressedKey.element = ""

        // Both flags are reset before the size check, so a missing or empty file leaves them false
        // and nothing is saved.
        thumbUploaded.element = false
        val compressedPath = compressedFile.element
        if (compressedPath == null || !compressedPath.exists() || compressedPath.length() <= 0 || bitmap == null) {
            return
        }

        Tiny.FileCompressOptions().apply {
            size = 200f
            // Each handler receives the two key refs in the opposite order to its parameter names.
            // As a result, both handlers pass the -0- key and then the -1- key to saveXitie.
            Tiny.getInstance().source(sourcePath.element).asFile()
                .withOptions(this)
                .compress(OriginalCompressCallback(this@PhotoCompressCallback, sourceKey, compressedKey))
        }

        val thumbKey = "xitie/${activity.getXitieId()}/$shapeId-0-$timestamp"
        manager.put(compressedPath, thumbKey, tokenBean?.token, ThumbUploadCompletion(this, compressedKey, sourceKey), null)
    }
}
