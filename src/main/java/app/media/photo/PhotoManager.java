/*
 * Extracts the saved invitation element detail that the crop-and-upload flow puts into a result
 * Intent under a fixed extra key.
 */
package app.media.photo;

import android.content.Intent;

import com.belmeno.entity.invitition.InstItemsDetailBean;

/**
 * 读取图片裁剪上传页(UCropActivity)经图片选择页带回的结果
 */
public class PhotoManager {

    /**
     * 上传成功后保存好的请帖元素详情，没有时为null
     */
    public static InstItemsDetailBean getDetailsBean(Intent data) {
        return (InstItemsDetailBean) data.getSerializableExtra("com.belmeno.InvitationUploadImageResponse");
    }
}
