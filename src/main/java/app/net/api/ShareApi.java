package app.net.api;

import com.mjhttplibrary.base.MJBaseHttpResult;
import com.yalantis.ucrop.model.ImageResultEntity;

import java.util.Map;

import l.b;
import l.y.d_2;
import l.y.e_2;
import l.y.f_2;
import l.y.o;
import l.y.t;

import okhttp3.RequestBody;

/**
 * ShareManager stores each returned call in pendingCalls before starting it.
 */
public interface ShareApi {

    /**
     * 分享接口
     * postParams 为post表单参数
     */
    @e_2
    @o("acme/share")
    b<MJBaseHttpResult<String>> postShare(@d_2 Map<String, Object> postParams);

    /**
     * 直播间 页面直播分享成功
     *
     * @param uid access_token;
     */
    @f_2("api6/zhibo-shareSuccess.html")
    b<String> getZhiboShareSuccess(@t("uid") String uid);

    /**
     * 上传图片
     */
    @o("acme/upload/image")
    b<MJBaseHttpResult<ImageResultEntity>> uploadImage(@l.y.a RequestBody body);
}
