package app.wedding;

import com.belmeno.entity.weddingtools.WeddingReplayEntity;
import com.belmeno.entity.weddingtools.WeddingWishEntity;
import com.mjhttplibrary.base.MJBaseHttpResult;

import l.y.f_2;
import l.y.t;

/**
 * 请柬工具包，接口
 */
public interface WeddingToolsService {

    /**
     * 宾客回复信息
     */
    @f_2("api6/invitation/invitation-getAttendedList")
    l.b_2<MJBaseHttpResult<WeddingReplayEntity>> getAttendedList(@t("page") int page, @t("limit") int limit);
    /**
     * 黄页弹幕
     */
    @f_2("api6/invitation/invitation-getDanmus")
    l.b_2<MJBaseHttpResult<WeddingWishEntity>> getDanmus(@t("page") int page,@t("limit") int limit);

}
