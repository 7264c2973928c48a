package app.personal;

import com.belmeno.entity.DirectCaseListEntity;
import com.belmeno.entity.DirectGalleryEntity;
import com.belmeno.entity.LiveShowMyAssetsEntity;
import com.belmeno.entity.LiveShowMyFollowEntity;
import com.belmeno.entity.LiveShowMyRecommendIncomeBean;
import com.belmeno.entity.LiveShowRecordEntity;
import com.belmeno.entity.LiveShowRewardEntity;
import com.belmeno.entity.MyCardBean;
import com.belmeno.entity.PersonalDataEntity;
import com.belmeno.entity.ShopArticleShuoMergeEntity;
import com.belmeno.entity.ShopProductsEntity;
import com.belmeno.entity.UserPersonalAttention;
import com.belmeno.entity.UserPersonalCenterEntity;
import com.belmeno.entity.UserTiXianEntity;
import com.belmeno.entity.hotel.CouponsSingleEntity;
import com.belmeno.entity.personal.RedPackageListBean;
import com.belmeno.entity.personal.RedPackgeBean;
import com.mjhttplibrary.base.MJBaseHttpResult;

import l.b_2;
import l.y.c_2;
import l.y.d_2;
import l.y.e_2;
import l.y.f_2;
import l.y.o;
import l.y.t;
import l.y.u;

import okhttp3.RequestBody;

/**
 * page and limit are passed through unchanged; no range is checked here.
 */
public interface PersonalApi {

    /**
     * Bind, unbind and isbind results come back as a raw String, not wrapped in MJBaseHttpResult.
     */
    @f_2("belmeno/member/bind/wechat")
    b_2<String> bindWechat(@t("openid") String openid);

    @f_2("belmeno/me/asset/share-from-other")
    b_2<MJBaseHttpResult<LiveShowMyRecommendIncomeBean>> getAssetShareFromOther(@t("page")int page, @t("limit")int limit);

    /**
     * 获得提现记录
     */
    @f_2("belmeno/me/withdraw")
    b_2<MJBaseHttpResult<LiveShowRecordEntity>> getWithdrawRecords(@t("page") int page, @t("limit") int limit);

    /***
     *获得资产
     */
    @f_2("belmeno/me/asset")
    b_2<MJBaseHttpResult<LiveShowMyAssetsEntity.DataBean>> getMyAsset();

    /**
     * The path is sent verbatim; its spelling must match the server route exactly.
     */
    @f_2("belmeno/wexin/wthdraw")
    b_2<MJBaseHttpResult<UserTiXianEntity>> withdrawCash(@t("num") String num);

    @e_2
    @o("belmeno/me/balance/withdraw")
    b_2<MJBaseHttpResult<String>> balanceWithdraw(@d_2 a.f.a_2<String, String> map);

    /**
     * Shares its path with updateProfile; this one sends a prebuilt RequestBody and is used by
     * PersonalRepository.uploadImage.
     */
    @o("belmeno/me/profile/setting")
    b_2<MJBaseHttpResult<String>> updateSetting(@l.y.a_2 RequestBody requestBody);

    @f_2("belmeno/me/browse/shuo")
    b_2<MJBaseHttpResult<LiveShowMyFollowEntity>> getBrowseShuo(@t("page") int page, @t("limit") int limit);

    @f_2("belmeno/me/favorite/shop")
    b_2<MJBaseHttpResult<ShopArticleShuoMergeEntity>> getFavoriteShop(@t("page") int page, @t("limit") int limit);

    /**
     * 获得虚拟礼物 My reward
     */
    @f_2("belmeno/zhibo/reward/tome")
    b_2<MJBaseHttpResult<LiveShowRewardEntity>> getRewardToMe(@t("page") int page, @t("limit") int limit);

    @f_2("belmeno/me/favorite/product")
    b_2<MJBaseHttpResult<ShopProductsEntity>> getFavoriteProduct(@t("page") int page, @t("limit") int limit);

    @f_2("belmeno/me/browse/question")
    b_2<MJBaseHttpResult<LiveShowMyFollowEntity>> getBrowseQuestion(@t("page") int page, @t("limit") int limit);

    @f_2("belmeno/me/guanzhu")
    b_2<MJBaseHttpResult<UserPersonalAttention>> getFollow(@t("page") int page, @t("limit") int limit);

    @f_2("belmeno/me/browse/shop")
    b_2<MJBaseHttpResult<ShopArticleShuoMergeEntity>> getBrowseShop(@t("page") int page, @t("limit") int limit);

    /**
     * Declared Void, so no response body is mapped to an entity.
     */
    @o("belmeno/cancleAccount")
    b_2<Void> cancelAccount();

    /**
     * 获得用户基本信息
     */
    @f_2("belmeno/me/profile")
    b_2<MJBaseHttpResult<PersonalDataEntity>> getProfile();

    @f_2("belmeno/me/favorite/shuo")
    b_2<MJBaseHttpResult<LiveShowMyFollowEntity>> getFavoriteShuo(@t("page") int page, @t("limit") int limit);

    @f_2("belmeno/me/yuyue")
    b_2<MJBaseHttpResult<ShopArticleShuoMergeEntity>> getAppointment(@t("page") int page, @t("limit") int limit);

    @f_2("belmeno/coupon/detail")
    b_2<MJBaseHttpResult<CouponsSingleEntity>> getCouponDetail(@t("downloadId") String downloadId);

    @f_2("belmeno/member/unbind/wechat")
    b_2<String> unbindWechat(@t("openid")String openid);

    /**
     * 我的优惠券
     */
    @f_2("api6/ucenter/ucenter-getMyCoupons440")
    b_2<MyCardBean> getMyCouponsList(@u a.f.a_2<String, Object> map);

    @f_2("belmeno/me/balance/withdraw/list")
    b_2<MJBaseHttpResult<RedPackageListBean>> getBalanceWithdrawList(@t("page") int page,@t("limit")int limit);

    @f_2("belmeno/member/isbind/wechat")
    b_2<String> isBindWechat();

    /**
     * Like getMyCouponsList, this takes Object values, so the map may mix strings and numbers.
     */
    @e_2
    @o("api6/ucenter/ucenter-toUserCoupon")
    b_2<MJBaseHttpResult<String>> toUserCoupon(@d_2 a.f.a_2<String, Object> map);

    /**
     * 获得案例集收藏
     */
    @f_2("belmeno/me/favorite/album")
    b_2<MJBaseHttpResult<DirectCaseListEntity>> getFavoriteAlbum(@t("page") int page, @t("limit") int limit);

    @o("belmeno/me/balance")
    b_2<MJBaseHttpResult<RedPackgeBean>> getBalance();

    /**
     * The path has no "belmeno/" prefix, unlike most routes here; uid is the only field sent.
     */
    @e_2
    @o("logout")
    b_2<Void> logout(@c_2("uid") String uid);

    /**
     * 获得个人信息
     */
    @f_2("belmeno/me/homepage")
    b_2<MJBaseHttpResult<UserPersonalCenterEntity>> getHomepage();

    /**
     * Same path as updateSetting, but sends the entries of the map instead of a raw body.
     */
    @e_2
    @o("belmeno/me/profile/setting")
    b_2<MJBaseHttpResult<String>> updateProfile(@d_2 a.f.a_2<String, String> map);

    @f_2("belmeno/me/favorite/question")
    b_2<MJBaseHttpResult<LiveShowMyFollowEntity>> getFavoriteQuestion(@t("page") int page, @t("limit") int limit);

    @f_2("belmeno/me/favorite/gallery")
    b_2<MJBaseHttpResult<DirectGalleryEntity>> getFavoriteGallery(@t("page") int page, @t("limit") int limit);

}
