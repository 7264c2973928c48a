/*
 * Persists app settings, cached server data and user state in named preference groups, and reads
 * them back, by wrapping the PrefsCache singleton in static getters and setters. Each call names a
 * group and then a key, so a setter and its getter must agree on both strings for the value to
 * round-trip. Most methods take the application context from GaudetenetApplication; the JSON-cache
 * helpers take the caller's Context instead. Some getters supply a default or a fallback object
 * when nothing is stored, while others return the raw result of getObject, which can be null.
 */
package app.util;

import android.content.Context;

import com.belmeno.app.GaudetenetApplication;
import com.belmeno.entity.AdsBean;
import com.belmeno.entity.CityEntity;
import com.belmeno.entity.DataSyncEntity;
import com.belmeno.entity.MessageIsRead;
import com.belmeno.entity.NotifyCacheValue;
import com.belmeno.entity.PersonalDataEntity;
import com.belmeno.entity.PhotosBean;
import com.belmeno.entity.TencentUploadBean;
import com.belmeno.entity.UserBaseBean;
import com.belmeno.entity.home.AppVersionEntity;
import com.belmeno.entity.invitation.XitieBaseInfoBean;
import com.belmeno.entity.invitation.XitieBean;
import com.belmeno.entity.invitation.XitieWedingInfoBean;
import com.belmeno.entity.invitition.InvitationInfoBean;
import com.belmeno.entity.weddinginvitation.AssetUiXitieVideoEntity;
import com.belmeno.entity.weddinginvitation.TemplateVideoCacheEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppCache {
    /**
     * Names the store that clearJsonData empties as a whole, so anything written under this name
     * is lost on that call.
     */
    public static final String jsonDataCacheKey = "json_data_Cache";
    public static final String invitationLocCacheKey = "invitation_loc_cache";
    /**
     * Passed as the last argument to both putJsonValue and getJsonValue in the comment helpers, so
     * saved and read comments use the same store.
     */
    public static final String jsonCommentDataCacheKey = "json_comment_data_Cache";
    /**
     * Store for invitation item details: saveInvitationItemDetail and getInvitationItemDetail both
     * pass it last, and clearInvitationItems clears it, which drops every detail saved through
     * those helpers.
     */
    public static final String jsonInvitationTemplateItemsKey = "json_invitation_templateitems_data_cache";
    public static final String firstComeInvitationKey = "first_come_invitation";
    public static final String commentKey = "comment";
    public static final String dongtaiKey = "dongtai";
    /**
     * Fixed first name argument for the item-detail calls; the caller's key comes after it, so
     * details from different items sit side by side in the store named by
     * jsonInvitationTemplateItemsKey.
     */
    private static final String invitationItemsDetailsKey = "invitation_items_deatils";
    public static final String imageLoadCacheDir = "mijiang/imageloadCache";
    /**
     * Holds the same text as the "FileManagement" literal used by many methods, so both spellings
     * address one group; renaming one without the other would split the data in two.
     */
    private static final String fileManagementKey = "FileManagement";
    private static final String splashAdsKey = "splash_ads";//闪屏页广告列表
    /**
     * Used as both the group and the key by saveSplashAds and getSplashAds, so the splash list has
     * a group to itself.
     */
    private static final String splashAdsNewKey = "splash_ads_new";//闪屏页广告列表
    private static final String menuInfoKey = "key_menu_info";
    private static final String appVersionInfoKey = "app_version_info";
    public static final String messageInfoKey = "messageInfo";
    /**
     * Used as both group and key by saveCancelAccount and getCancelAccount.
     */
    private static final String cancelAccountKey = "key_cancle_account";
    public static final String configLoginAdsKey = "configLoginAds";
    public static final String isLocationKey = "isLocation";
    public static final String loginTimeKey = "logintime";
    public static final String loginTimeCmsKey = "logintimecms";
    public static final String loginTimeCmsShowKey = "logintimecmsshow";
    public static final String configProductShowKey = "configproductshow";
    public static final String configHotelShowKey = "confighotelshow";
    /**
     * Used as both group and key, so the privacy-dialog flag is kept apart from the
     * "FileManagement" entries.
     */
    public static final String configPrivacyDialogKey = "config_privacy_dialog";
    public static final String msgReqKey = "MsgReq";
    public static final String isLocationCancelKey = "isLocationCancel";
    public static final String isJumpGuideKey = "isJumpGuide";
    public static final String shouldResetCityKey = "shouldResetCity";
    public static final String shouldCheckVersionKey = "shouldCheckVersion";
    public static final String checkVersionCodeKey = "CheckVersionCode";
    public static final String invitationTemplateSharedKey = "invitationTemplateShared";
    public static final String notifyCacheKey = "notifyCache";


    /**
     * Resolved once through AppUtils.getExternalPath, when the class is first loaded, because the
     * field is static final; later calls reuse the path computed then, as tempDir below does too.
     */
    public static final String cropDir = AppUtils.getExternalPath("mijiang/crop/");// 裁剪图存放地址
    public static final String tempDir = AppUtils.getExternalPath("mijiang/temp/");//临时存放地址


    //判断lve提示框显示
    public static boolean isLiveshowTip() {
        // No default is passed here, so what an unset flag returns is up to getBoolean2;
        // saveLiveshowTip writes the same group "LiveshowTip" and key "LiveshowTipPhoto".
        return PrefsCache.getInstance().getBoolean2(GaudetenetApplication.getInstance().getApplicationContext(), "LiveshowTip", "LiveshowTipPhoto");
    }

    //ziyin 上次弹窗日期
    public static void saveZiyingPointDay(String ziyingPointDay) {
        // Writes the same group and key as saveZiyingPointDayValue, so a day saved through either
        // setter is returned by both getZiyingPointDay and getZiyingPointDayValue.
        PrefsCache.getInstance().putString2(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_cache_file", "setZiyingPointDay", ziyingPointDay);
    }

    //ziyin 上次弹窗日期
    public static String getZiyingPointDay() {
        // Falls back to "" when no day has been saved, so callers can compare the result against a
        // date string without a null check.
        return PrefsCache.getInstance().getString(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_cache_file", "setZiyingPointDay", "");
    }

    //保存APP 定位城市
    public static void saveLocCurrCity(CityEntity getLocCurrCity) {
        // The key "getNewLocCurrCity" differs from "getNewCurrCity" used by saveCurrCity, so the
        // located city and the city in use are stored separately and can differ.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getNewLocCurrCity", getLocCurrCity);
    }

    //获取APP 定位城市
    public static CityEntity getLocCurrCity() {
        // Unlike getNewCurrCity there is no fallback here: the result of getObject is cast and
        // returned as is, so callers see null when nothing was saved.
        return (CityEntity) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getNewLocCurrCity");
    }

    //保存城市列表
    public static void saveCity(ArrayList<CityEntity> getCity) {
        // Read back by getNewCity under the same "FileManagement" group and "getNewCity" key.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getNewCity", getCity);
    }

    //判断是否开启定位功能
    public static String getLocation() {
        // The location switch is stored as a String, not a boolean, and "" comes back when nothing
        // was saved; getFileString(isLocationKey, "") reads the same value.
        return PrefsCache.getInstance().getString(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", isLocationKey, "");
    }

    //保存APP 当前城市
    public static void saveCurrCity(CityEntity getCurrCity) {
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getNewCurrCity", getCurrCity);
    }

    //判断是否开启定位功能取消
    public static String getLocationCancel() {
        // Same string form as getLocation: "" when unset, otherwise whatever saveLocationCancel
        // stored.
        return PrefsCache.getInstance().getString(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", isLocationCancelKey, "");
    }

    //保存城市ID
    public static void saveDirectCityShopId(String directCityShopId) {
        // Paired with getDirectCityShopId, which reads "directCityShopID" and returns "" when
        // unset; the key spelling must match exactly.
        PrefsCache.getInstance().putString2(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "directCityShopID", directCityShopId);
    }

    //获取登陆广告
    public static PhotosBean getLoginAds() {
        // The group and key literals here match configLoginAdsKey, which saveLoginAds uses for
        // both, so the two calls meet in the same slot.
        return (PhotosBean) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "configLoginAds", "configLoginAds");
    }

    //保存城市电话
    public static void saveDirectCityShopPhone(String directCityShopPhone) {
        PrefsCache.getInstance().putString2(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "directCityShopPhone", directCityShopPhone);
    }

    //获取地图搜索记录
    public static ArrayList<String> getMapSearchHistory() {
        return (ArrayList<String>) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "GetMapSearchHistory");
    }

    //保存婚宴广告位轮播时间
    public static void saveHotelShowTime(int hotelShowTime) {
        // The same constant serves as group and key; getHotelShowTime returns 3 until a value is
        // saved here.
        PrefsCache.getInstance().putInt2(GaudetenetApplication.getInstance().getApplicationContext(), configHotelShowKey, configHotelShowKey, hotelShowTime);
    }


    //获取正式运营全国首页显示当前城市
    public static CityEntity getMarriaCity() {
        // First read decides the case: when nothing is stored under "MarriaCity",
        // AppUtils.defaultCity() is returned instead, so this getter does not return null when the
        // slot is empty.
        if (PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "MarriaCity") == null) {
            return AppUtils.defaultCity();
        }
        // A second read fetches the stored city for the non-empty case; saveMarriaCity is its only
        // writer here.
        return (CityEntity) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "MarriaCity");
    }

    //保存templateItemBean需要分享的信息
    public static void saveInvitationTemplateShared(String invitationTemplateShared) {
        // A String is stored through putObject rather than putString2; getInvitationTemplateShared
        // reads it back with getObject and a String cast, not through getFileString, even though
        // both use the "FileManagement" group.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), fileManagementKey, invitationTemplateSharedKey, invitationTemplateShared);
    }

    //获取首页功能列表信息
    public static List<DataSyncEntity.HomeMenu> getMenuInfo() {
        // The cast is unchecked: the element type is whatever saveMenuInfo stored under
        // menuInfoKey, and null comes back as null.
        return (List<DataSyncEntity.HomeMenu>) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), menuInfoKey, menuInfoKey);
    }

    //保存请贴信息
    public static void saveInvitationInfo(InvitationInfoBean invitationInfoBean) {
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), fileManagementKey, "InvitationInfoBean", invitationInfoBean);
    }

    //获取请贴音乐标签
    public static List<XitieWedingInfoBean.TemplateTagsBean> getInvitationMusicTags(String valueName) {
        // Uses the group "invitation_cache_music_tag", separate from "invitation_cache_file" used
        // by getInvitationTags, so the same key in both groups gives two unrelated lists.
        return (List<XitieWedingInfoBean.TemplateTagsBean>) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_cache_music_tag", valueName);
    }

    //保存app 打开是否显示引导页 true 展示
    public static void saveJumpGuide(boolean isJumpGuide) {
        // Written under fileManagementKey with the public isJumpGuideKey, so other code can read
        // the flag through getFileString-style access to the same group.
        PrefsCache.getInstance().putBoolean2(GaudetenetApplication.getInstance().getApplicationContext(), fileManagementKey, isJumpGuideKey, isJumpGuide);
    }

    //判断有多少新用户领取了赠品
    public static int getNewsUserGift() {
        // Defaults to 0 when saveNewsUserGift has not run, so a fresh install counts as zero
        // claims rather than failing.
        return PrefsCache.getInstance().getIntOrDefault(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getNewsUserGift", 0);
    }

    //保存消息信息
    public static void saveMessageInfo(MessageIsRead messageInfo) {
        // The constant is used as both group and key, matching getMessageInfo.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), messageInfoKey, messageInfoKey, messageInfo);
    }

    //获取缓存配置
    public static NotifyCacheValue getNotifyCache() {
        // Shares the "FileManagement" group with many other values but has its own key
        // notifyCacheKey; saveNotifyCache writes it.
        return (NotifyCacheValue) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), fileManagementKey, notifyCacheKey);
    }

    //保存是否显示销售案例
    public static void saveIsShowCase(boolean isShow) {
        // isShowCase reads this with a default of true, so the case view counts as shown until
        // false is saved here.
        PrefsCache.getInstance().putBoolean2(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "setIsShowCase", isShow);
    }

    //判断有多少老用户领取了赠品
    public static Map<String, Integer> getOldUserGift() {
        // Unchecked cast of whatever saveOldUserGift stored; null when nothing was saved.
        return (Map<String, Integer>) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getOldUserGift");
    }

    //产品详情滚动头部显示
    public static void saveProductDetails(boolean isShow) {
        // isProductDetails defaults to true, so only saving false changes its result.
        PrefsCache.getInstance().putBoolean2(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "productDetails", isShow);
    }

    //获取隐私弹窗是否显示
    public static boolean isPrivacyDialogShown() {
        // Defaults to false, so on first run the dialog counts as not yet shown until
        // saveIsShowPrivacyDialog(true) is called.
        return PrefsCache.getInstance().getBooleanOrDefault(GaudetenetApplication.getInstance().getApplicationContext(), configPrivacyDialogKey, configPrivacyDialogKey, false);
    }

    //请贴端云协作弹窗不再提醒选择
    public static void saveInvitationShowGuide(boolean isShow) {
        // Read by isInvitationShowGuide, which defaults to false when nothing was saved.
        PrefsCache.getInstance().putBoolean2(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_cache_file", "invitation_show_guide", isShow);
    }

    //视频请帖提示框不再提醒
    public static void saveInvitationVideoShowGuide(boolean isShow) {
        // Uses its own group "invitation_video_cache_file", distinct from "invitation_cache_file",
        // so clearing or changing one group leaves this flag untouched.
        PrefsCache.getInstance().putBoolean2(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_video_cache_file", "invitation_video_show_guide", isShow);
    }

    //屏幕高
    public static int getScreenHeight() {
        // Reads the "DisplayUtil" group that saveScreenHeight fills; no default is passed, so the
        // value before any save depends on getInt2.
        return PrefsCache.getInstance().getInt2(GaudetenetApplication.getInstance().getApplicationContext(), "DisplayUtil", "getScreenHeight");
    }

    //销售登陆首页个人版全部功能列表
    public static void saveIsShowPersonal(boolean isShow) {
        // isShowPersonal defaults to true, so the full list shows until false is saved.
        PrefsCache.getInstance().putBoolean2(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getIsShowPersonal", isShow);
    }

    //屏幕宽
    public static int getScreenWidth() {
        // Same group as getScreenHeight; saveScreenWidth must have stored a value for this to be
        // meaningful.
        return PrefsCache.getInstance().getInt2(GaudetenetApplication.getInstance().getApplicationContext(), "DisplayUtil", "getScreenWidth");
    }


    //商家详情滚动头部显示
    public static void saveShopDetails(boolean isShow) {
        // Read by isShopDetails with a default of true.
        PrefsCache.getInstance().putBoolean2(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "shopDetails", isShow);
    }


    //获取搜索记录
    public static ArrayList<String> getSearchHistory() {
        // Cast to ArrayList; saveSearchHistory stores under the same "GetSearchHistory" key, and
        // an empty slot gives null.
        return (ArrayList<String>) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "GetSearchHistory");
    }


    //保存推送通知提示状态
    public static void saveJpushTip(boolean isClick) {
        // Uses its own "JpushNotifyTip" group; isJpushTip reads it without a default argument.
        PrefsCache.getInstance().putBoolean2(GaudetenetApplication.getInstance().getApplicationContext(), "JpushNotifyTip", "jpush", isClick);
    }


    //获取闪屏页广告数据
    public static List<AdsBean> getSplashAds() {
        // Reads splashAdsNewKey as both group and key, matching saveSplashAds.
        return (List<AdsBean>) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), splashAdsNewKey, splashAdsNewKey);
    }

    //保存lve提示框显示
    public static void saveLiveshowTip(boolean isClick) {
        PrefsCache.getInstance().putBoolean2(GaudetenetApplication.getInstance().getApplicationContext(), "LiveshowTip", "LiveshowTipPhoto", isClick);
    }

    //获取文件 String
    public static String getFileString(String valuekey, String defValue) {
        // Generic reader for any key in the "FileManagement" group, with the caller's default; for
        // example getFileString("WeddingDate", "") returns the same value as getWeddingDate().
        return PrefsCache.getInstance().getString(GaudetenetApplication.getInstance().getApplicationContext(), fileManagementKey, valuekey, defValue);
    }

    //全国支持所有城市
    public static ArrayList<CityEntity> getSupportCity() {
        // Written by saveSupportCity under "getSupportCity"; null when not yet saved.
        return (ArrayList<CityEntity>) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getSupportCity");
    }

    //保存地图搜索记录
    public static void saveMapSearchHistory(List<String> mapSearchHistory) {
        // Stored under "GetMapSearchHistory", the key getMapSearchHistory reads.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "GetMapSearchHistory", mapSearchHistory);
    }

    //获取模板视频缓存
    public static TemplateVideoCacheEntity getTemplateVideoCache() {
        // Group "invitation_cache_template" also holds the asset-UI entry under a different key,
        // so the two cached objects do not overwrite each other.
        return (TemplateVideoCacheEntity) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(),
                "invitation_cache_template", "invitation_cache_template_asset");
    }

    //保存正式运营全国首页显示当前城市
    public static void saveMarriaCity(CityEntity getCurrCity) {
        // getMarriaCity reads this slot and substitutes AppUtils.defaultCity() when it is empty.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "MarriaCity", getCurrCity);
    }

    //获取请贴详情信息
    public static String getInvitationItemDetail(Context mContext, String valuekeyname) {
        // Argument order matches saveInvitationItemDetail: fixed detail name, then the caller's
        // key, then the store name that clearInvitationItems wipes.
        return PrefsCache.getInstance().getJsonValue(mContext, invitationItemsDetailsKey, valuekeyname, jsonInvitationTemplateItemsKey);
    }

    //保存请贴音乐标签
    public static void saveInvitationMusicTags(String key, List<XitieWedingInfoBean.TemplateTagsBean> invitationMusicTags) {
        // The caller-chosen key lets several tag lists live side by side in the music-tag group.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_cache_music_tag", key, invitationMusicTags);
    }

    //获取标签名称
    public static String getTagName(String tagId) {
        // Reads the list that saveInvitationTags stored under "invitation_cache_tag" in the
        // "invitation_cache_file" group, so that list has to have been saved before this runs.
        List<XitieWedingInfoBean.TemplateTagsBean> templateTagsBeans = getInvitationTags("invitation_cache_tag");
        // Stays "" when no tag matches, which is what the caller receives in that case.
        String name = "";
        // The loop has no break, so if several tags share the id the name of the last one wins.
        for (XitieWedingInfoBean.TemplateTagsBean tagsBean : templateTagsBeans) {
            // The numeric id is turned into a string by concatenation before comparing: tagId "12"
            // matches a tag whose getId() is 12, since 12 + "" gives "12".
            if (tagId.equals(tagsBean.getId() + "")) {
                name = tagsBean.getName();
            }
        }
        return name;
    }

    //保存有多少新用户领取了赠品
    public static void saveNewsUserGift(int getUserGifts) {
        // getNewsUserGift reads this key and defaults to 0.
        PrefsCache.getInstance().putInt2(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getNewsUserGift", getUserGifts);
    }

    //获取所有标签
    public static List<XitieWedingInfoBean.TemplateTagsBean> getInvitationTags(String key) {
        // The group "invitation_cache_file" also holds the Xitie object, base info and plain
        // strings, so a caller key must not clash with "invitation_cache_xitie" or
        // "setZiyingPointDay".
        return (List<XitieWedingInfoBean.TemplateTagsBean>) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_cache_file", key);
    }

    //保存缓存配置
    public static void saveNotifyCache(NotifyCacheValue notifyCacheValue) {
        // Overwrites the previous NotifyCacheValue; getNotifyCache returns the last one saved.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), fileManagementKey, notifyCacheKey, notifyCacheValue);
    }

    //获取渲染视频token
    public static TencentUploadBean getUploadToken() {
        // Read under "setUploadToken", the same key saveUploadToken writes; null when none was
        // saved.
        return (TencentUploadBean) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "setUploadToken");
    }

    //保存有多少老用户领取了赠品
    public static void saveOldUserGift(Map<String, Integer> getUserGifts) {
        // Stored as an object under "getOldUserGift", so the map comes back through getOldUserGift
        // with an unchecked cast.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getOldUserGift", getUserGifts);
    }

    //获取用户个人信息
    public static UserBaseBean getUserBean() {
        // The cast result can be null when no user was saved.
        UserBaseBean userBaseBean = (UserBaseBean) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getUserBean");
        // Replaces null with a fresh UserBaseBean, so callers always receive an object; an empty
        // bean here means nothing was saved, and it is not written back.
        return userBaseBean == null ? new UserBaseBean() : userBaseBean;
    }


    //设置隐私弹窗是否显示
    public static void saveIsShowPrivacyDialog(boolean isShow) {
        // Same constant for group and key as isPrivacyDialogShown, so the two calls address one
        // flag.
        PrefsCache.getInstance().putBoolean2(GaudetenetApplication.getInstance().getApplicationContext(), configPrivacyDialogKey, configPrivacyDialogKey, isShow);
    }


    //清空请贴详情
    public static void clearInvitationItems(Context mContext) {
        // Empties the whole jsonInvitationTemplateItemsKey store, which removes every detail saved
        // by saveInvitationItemDetail, not just one item.
        PrefsCache.getInstance().clearPrefs(mContext, jsonInvitationTemplateItemsKey);
    }


    //app 过渡页面缓存时间
    public static long getLoginTimeCms() {
        // Returns 0 when saveLoginTimeCms has not run; getLoginTimeCmsValue reads the same slot
        // with the same default.
        return PrefsCache.getInstance().getLong2(GaudetenetApplication.getInstance().getApplicationContext(), loginTimeCmsKey, loginTimeCmsKey, 0);
    }

    //ziyin 上次弹窗日期
    public static void saveZiyingPointDayValue(String ziyingPointDay) {
        // Same slot as saveZiyingPointDay, so the last call of either setter wins.
        PrefsCache.getInstance().putString2(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_cache_file", "setZiyingPointDay", ziyingPointDay);
    }

    //清空网络JSON数据
    public static void clearJsonData() {
        // Uses GaudetenetApplication.getAppContext() instead of
        // getInstance().getApplicationContext(), and clears the jsonDataCacheKey store in one
        // call.
        PrefsCache.getInstance().clearPrefs(GaudetenetApplication.getAppContext(), jsonDataCacheKey);
    }

    //判断是否登陆
    public static int getUserState() {
        // Shares the "FileManagement" group and key "getUserState" with saveUserState; no default
        // argument is given here.
        return PrefsCache.getInstance().getInt2(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getUserState");
    }

    //保存屏幕高
    public static void saveScreenHeight(int screenHeight) {
        PrefsCache.getInstance().putInt2(GaudetenetApplication.getInstance().getApplicationContext(), "DisplayUtil", "getScreenHeight", screenHeight);
    }

    //获取个人版用户
    public static PersonalDataEntity.PersonalUser getPersonalUser() {
        // Uses a group named "personalUser" of its own, with the same string as the key, matching
        // savePersonalUser.
        return (PersonalDataEntity.PersonalUser) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "personalUser", "personalUser");
    }

    //获取婚期
    public static String getWeddingDate() {
        // Returns "" until saveWeddingDate stores a date under "WeddingDate".
        return PrefsCache.getInstance().getString(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "WeddingDate", "");
    }

    //保存屏幕宽
    public static void saveScreenWidth(int screenWidth) {
        PrefsCache.getInstance().putInt2(GaudetenetApplication.getInstance().getApplicationContext(), "DisplayUtil", "getScreenWidth", screenWidth);
    }


    //获取所有城市列表
    public static ArrayList<CityEntity> getAllCity() {
        // getAllCity, getNewCity, getSupportCity and getZhiyinCity each read a different key of
        // one group, so the four city lists are kept independently.
        return (ArrayList<CityEntity>) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getAllCity");
    }

    //获取请贴缓存字符串
    public static String getInvitationString(String valuekeyname) {
        // Returns "" for a key that saveInvitationString never wrote.
        return PrefsCache.getInstance().getString(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_cache_file", valuekeyname, "");
    }

    //保存搜索记录
    public static void saveSearchHistory(List<String> gethistoryDatabase) {
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "GetSearchHistory", gethistoryDatabase);
    }

    //获取上次app 版本信息
    public static AppVersionEntity getAppVersionInfo() {
        // Group and key are both appVersionInfoKey, matching saveAppVersionInfo; null before the
        // first save.
        return (AppVersionEntity) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), appVersionInfoKey, appVersionInfoKey);
    }

    //获取请贴基本信息
    public static XitieBaseInfoBean getInvitationBaseInfo(String baseKey) {
        // The caller's baseKey selects one base-info object, so several invitations can keep their
        // own entries.
        return (XitieBaseInfoBean) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_cache_file", baseKey);
    }

    //保存app String
    public static void saveFileString(String valuekeyname, String locid) {
        // Generic writer for any key in the "FileManagement" group; getFileString reads it back
        // with a caller default.
        PrefsCache.getInstance().putString2(GaudetenetApplication.getInstance().getApplicationContext(), fileManagementKey, valuekeyname, locid);
    }

    //获取视频ui展示
    public static AssetUiXitieVideoEntity getTemplateAssetUiXitie() {
        // Second entry in "invitation_cache_template", under its own key, beside the template
        // video cache.
        return (AssetUiXitieVideoEntity) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(),
                "invitation_cache_template", "invitation_cache_template_asset_ui_xitie");
    }

    //获取喜帖信息
    public static XitieBean getInvitationXitie() {
        // Fixed key "invitation_cache_xitie" in the shared invitation group; saveInvitationXitie
        // writes it.
        return (XitieBean) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_cache_file", "invitation_cache_xitie");
    }

    //城市列表
    public static void saveSupportCity(ArrayList<CityEntity> getHotCity) {
        // Writes "getSupportCity", the key getSupportCity reads.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getSupportCity", getHotCity);
    }

    //判断是否展示过
    public static boolean isLoginTimeCmsShow() {
        // Defaults to false, so the transition page counts as not shown until
        // saveLoginTimeCmsShow(true).
        return PrefsCache.getInstance().getBooleanOrDefault(GaudetenetApplication.getInstance().getApplicationContext(), loginTimeCmsShowKey, loginTimeCmsShowKey, false);
    }

    //获取指银城市列表
    public static ArrayList<CityEntity> getZhiyinCity() {
        // Read under "getNewZhiyinCity", the key saveZhiyinCity writes.
        return (ArrayList<CityEntity>) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getNewZhiyinCity");
    }


    //新人任务是否全部完成
    public static void saveTaskAllFinish(boolean isFinish) {
        // Uses its own "isTaskAllFinish" group with key "isFinish", matching isTaskAllFinish.
        PrefsCache.getInstance().putBoolean2(GaudetenetApplication.getInstance().getApplicationContext(), "isTaskAllFinish", "isFinish", isFinish);
    }

    //app 过渡页面缓存时间
    public static long getLoginTimeCmsValue() {
        // Same group, key and default as getLoginTimeCms, so the two getters return the same
        // value.
        return PrefsCache.getInstance().getLong2(GaudetenetApplication.getInstance().getApplicationContext(), loginTimeCmsKey, loginTimeCmsKey, 0);
    }

    //apk 下载ID
    public static long getApkDownloadId() {
        // Defaults to -1, so a caller can tell "no download id saved" from a real id passed to
        // saveApkDownloadId.
        return PrefsCache.getInstance().getLong2(GaudetenetApplication.getInstance().getApplicationContext(), fileManagementKey, "apkdownid", -1);
    }

    //保存视频模板
    public static void saveTemplateVideoCache(TemplateVideoCacheEntity videoCacheEntity) {
        // Overwrites the cached template under the key getTemplateVideoCache reads.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_cache_template", "invitation_cache_template_asset", videoCacheEntity);
    }

    //判断是否注销账号
    public static int getCancelAccount() {
        // The value is stored with putObject, so an empty slot is detected by null and reported as
        // 0.
        if (PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), cancelAccountKey, cancelAccountKey) == null) {
            return 0;
        }
        // The stored object is unboxed with an int cast; for example saveCancelAccount(1)
        // autoboxes 1 to an Integer, and this line returns 1.
        return (int) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), cancelAccountKey, cancelAccountKey);
    }

    //获取请贴坐标点
    public static int getPX() {
        // Shares the "ConfigurationVariable" group with pY and the verification code; savePX
        // writes "pX".
        return PrefsCache.getInstance().getInt2(GaudetenetApplication.getInstance().getApplicationContext(), "ConfigurationVariable", "pX");
    }

    //保存信息标签
    public static void saveInvitationTags(String tagKey, List<XitieWedingInfoBean.TemplateTagsBean> allTags) {
        // The caller's tagKey picks the slot; getTagName reads the slot "invitation_cache_tag", so
        // tags meant for name lookup must be saved under that key.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_cache_file", tagKey, allTags);
    }

    //ziyin 上次弹窗日期
    public static String getZiyingPointDayValue() {
        // Same slot as getZiyingPointDay; both return "" when unset.
        return PrefsCache.getInstance().getString(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_cache_file", "setZiyingPointDay", "");
    }

    //获取喜帖坐标点
    public static int getPY() {
        // savePY writes the "pY" key read here; no default argument is passed.
        return PrefsCache.getInstance().getInt2(GaudetenetApplication.getInstance().getApplicationContext(), "ConfigurationVariable", "pY");
    }

    //保存渲染视频token
    public static void saveUploadToken(TencentUploadBean setUploadToken) {
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "setUploadToken", setUploadToken);
    }

    //获取新城市列表
    public static ArrayList<CityEntity> getNewCity() {
        // Filled by saveCity, which writes the "getNewCity" key.
        return (ArrayList<CityEntity>) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getNewCity");
    }

    //获取设置新人任务是否全部完成
    public static boolean isTaskAllFinish() {
        // Defaults to false when saveTaskAllFinish has never run.
        return PrefsCache.getInstance().getBooleanOrDefault(GaudetenetApplication.getInstance().getApplicationContext(), "isTaskAllFinish", "isFinish", false);
    }

    //保存用户个人信息
    public static void saveUserBean(UserBaseBean getUserData) {
        // getUserBean reads this key and replaces a missing value with a new UserBaseBean.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getUserBean", getUserData);
    }

    //获取评论信息
    public static String getCommentData(Context mContext, String valuekeyname, String id) {
        // Needs the same valuekeyname and id that saveCommentData used for the stored comment to
        // be found.
        return PrefsCache.getInstance().getJsonValue(mContext, valuekeyname, id, jsonCommentDataCacheKey);
    }

    //保存上次app 版本信息
    public static void saveAppVersionInfo(AppVersionEntity configurationBean) {
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), appVersionInfoKey, appVersionInfoKey, configurationBean);
    }

    //登录时间
    public static void saveLoginTime(long loginTimeSave) {
        // Stored under loginTimeKey as both group and key, a separate slot from loginTimeCmsKey
        // used by the transition-page time.
        PrefsCache.getInstance().putLong2(GaudetenetApplication.getInstance().getApplicationContext(), loginTimeKey, loginTimeKey, loginTimeSave);
    }


    //获取当前正在使用的城市信息否则返回全国
    public static CityEntity getNewCurrCity() {
        // When nothing is stored, AppUtils.nationwideCity() is returned instead of null, unlike
        // getLocCurrCity.
        if (PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getNewCurrCity") == null) {
            return AppUtils.nationwideCity();
        }
        // Reads the slot that saveCurrCity writes under "getNewCurrCity".
        return (CityEntity) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getNewCurrCity");
    }


    //保存是否注销账号
    public static void saveCancelAccount(int cancleAccount) {
        // putObject is used for an int, so the value is stored boxed; getCancelAccount unboxes it
        // and reports 0 when the slot is empty.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), cancelAccountKey, cancelAccountKey, cancleAccount);
    }


    //保存登陆状态
    public static void saveUserState(int getUserState) {
        // Written with putInt2, while getUserState reads with getInt2 from the same group and key.
        PrefsCache.getInstance().putInt2(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getUserState", getUserState);
    }

    //获取城市ID
    public static String getDirectCityShopId() {
        return PrefsCache.getInstance().getString(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "directCityShopID", "");
    }

    //保存评论信息
    public static void saveCommentData(Context mContext, String valuekeyname, String data, String id) {
        // Argument order differs from the getter: data comes before id, then the comment store
        // name, matching putJsonValue's order.
        PrefsCache.getInstance().putJsonValue(mContext, valuekeyname, data, id, jsonCommentDataCacheKey);
    }

    //保存婚期
    public static void saveWeddingDate(String weddingDate) {
        // getWeddingDate reads "WeddingDate" and returns "" until this runs.
        PrefsCache.getInstance().putString2(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "WeddingDate", weddingDate);
    }

    //获取城市电话
    public static String getDirectCityShopPhone() {
        return PrefsCache.getInstance().getString(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "directCityShopPhone", "");
    }

    //是否开启定位功能
    public static void saveLocation(String isLocation) {
        // Stored as a String; getLocation returns "" when this has not been called.
        PrefsCache.getInstance().putString2(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", isLocationKey, isLocation);
    }

    //保存请贴缓存字符串
    public static void saveInvitationString(String key, String data) {
        // Writes a plain string into "invitation_cache_file"; getInvitationString reads it back
        // with "" as default.
        PrefsCache.getInstance().putString2(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_cache_file", key, data);
    }

    //获取婚宴广告位轮播时间
    public static int getHotelShowTime() {
        // Returns 3 when saveHotelShowTime has not stored a value.
        return PrefsCache.getInstance().getIntOrDefault(GaudetenetApplication.getInstance().getApplicationContext(), configHotelShowKey, configHotelShowKey, 3);
    }

    //保存是否开启定位功能取消
    public static void saveLocationCancel(String isLocationCancel) {
        // getLocationCancel reads this key with "" as default.
        PrefsCache.getInstance().putString2(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", isLocationCancelKey, isLocationCancel);
    }


    //保存喜帖信息
    public static void saveInvitationXitie(XitieBean xitieBean) {
        // Stored under a fixed key, so each call replaces the previous Xitie object.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_cache_file", "invitation_cache_xitie", xitieBean);
    }

    //获取模板视频 分享提示
    public static String getInvitationTemplateShared() {
        // Reads the value that saveInvitationTemplateShared stored with putObject; the String cast
        // matches that setter's parameter type, and null comes back when unset.
        return (String) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), fileManagementKey, invitationTemplateSharedKey);
    }

    //保存登陆广告
    public static void saveLoginAds(PhotosBean photosBean) {
        // Uses configLoginAdsKey as group and key, the same strings getLoginAds spells out
        // literally.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), configLoginAdsKey, configLoginAdsKey, photosBean);
    }

    //保存请贴基本信息
    public static void saveInvitationBaseInfo(String baseKey, XitieBaseInfoBean xitieBaseInfoBean) {
        // The caller's baseKey chooses the slot that getInvitationBaseInfo must be given to read
        // it back.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_cache_file", baseKey, xitieBaseInfoBean);
    }

    //获取请贴信息
    public static InvitationInfoBean getInvitationInfo() {
        // Reads "InvitationInfoBean" from the "FileManagement" group, as written by
        // saveInvitationInfo; null when unset.
        return (InvitationInfoBean) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), fileManagementKey, "InvitationInfoBean");
    }

    //保存首页菜单列表
    public static void saveMenuInfo(List<DataSyncEntity.HomeMenu> menuList) {
        // getMenuInfo reads the same group and key and casts the result back to a list.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), menuInfoKey, menuInfoKey, menuList);
    }

    //保存指银城市列表
    public static void saveZhiyinCity(ArrayList<CityEntity> getCity) {
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getNewZhiyinCity", getCity);
    }

    //获取消息信息
    public static MessageIsRead getMessageInfo() {
        return (MessageIsRead) PrefsCache.getInstance().getObject(GaudetenetApplication.getInstance().getApplicationContext(), messageInfoKey, messageInfoKey);
    }

    //保存闪屏页广告数据
    public static void saveSplashAds(List<AdsBean> adsListEntity) {
        // Replaces the whole splash list at splashAdsNewKey; getSplashAds returns the last list
        // saved.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), splashAdsNewKey, splashAdsNewKey, adsListEntity);
    }

    //保存apk 下载ID
    public static void saveApkDownloadId(long Id) {
        // getApkDownloadId reads this slot and returns -1 until an id is saved.
        PrefsCache.getInstance().putLong2(GaudetenetApplication.getInstance().getApplicationContext(), fileManagementKey, "apkdownid", Id);
    }

    //是否显示销售案例
    public static boolean isShowCase() {
        // Defaults to true, so the case view counts as shown until saveIsShowCase(false).
        return PrefsCache.getInstance().getBooleanOrDefault(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "setIsShowCase", true);
    }

    //保存请贴详情
    public static void saveInvitationItemDetail(Context mContext, String infoBeanJson, String valuekeyname) {
        // Parameter order differs from the call: the JSON text comes before the key here, and
        // putJsonValue takes detail name, JSON, key, then the store that clearInvitationItems
        // empties.
        PrefsCache.getInstance().putJsonValue(mContext, invitationItemsDetailsKey, infoBeanJson, valuekeyname, jsonInvitationTemplateItemsKey);
    }

    //设置请贴坐标点
    public static void savePX(int x) {
        // Pairs with getPX in the "ConfigurationVariable" group.
        PrefsCache.getInstance().putInt2(GaudetenetApplication.getInstance().getApplicationContext(), "ConfigurationVariable", "pX", x);
    }

    //产品详情滚动头部显示
    public static boolean isProductDetails() {
        // Defaults to true until saveProductDetails stores a value.
        return PrefsCache.getInstance().getBooleanOrDefault(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "productDetails", true);
    }

    //保存验证码
    public static void saveVerificationCode(int code) {
        // Shares the "ConfigurationVariable" group with pX and pY under its own "verificationCode"
        // key.
        PrefsCache.getInstance().putInt2(GaudetenetApplication.getInstance().getApplicationContext(), "ConfigurationVariable", "verificationCode", code);
    }

    //设置喜帖坐标点
    public static void savePY(int y) {
        PrefsCache.getInstance().putInt2(GaudetenetApplication.getInstance().getApplicationContext(), "ConfigurationVariable", "pY", y);
    }

    //获取请贴端云协作弹窗不再提醒选择
    public static boolean isInvitationShowGuide() {
        // Defaults to false, matching a fresh install where the guide is still shown.
        return PrefsCache.getInstance().getBooleanOrDefault(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_cache_file", "invitation_show_guide", false);
    }

    //保存个人版用户
    public static void savePersonalUser(PersonalDataEntity.PersonalUser personalUser) {
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), "personalUser", "personalUser", personalUser);
    }

    //视频请帖提示框不再提醒
    public static boolean isInvitationVideoShowGuide() {
        // Reads the separate "invitation_video_cache_file" group and defaults to false.
        return PrefsCache.getInstance().getBooleanOrDefault(GaudetenetApplication.getInstance().getApplicationContext(), "invitation_video_cache_file", "invitation_video_show_guide", false);
    }

    //保存城市列表
    public static void saveAllCity(ArrayList<CityEntity> getCity) {
        // Writes "getAllCity", the key getAllCity reads; the other city lists use different keys
        // in the same group.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getAllCity", getCity);
    }

    //是否显示 首页个人版全部功能列表
    public static boolean isShowPersonal() {
        // Defaults to true until saveIsShowPersonal stores a value.
        return PrefsCache.getInstance().getBooleanOrDefault(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "getIsShowPersonal", true);
    }

    //视频模板的asset_ui_xitie
    public static void saveTemplateAssetUiXitie(AssetUiXitieVideoEntity assetUiXitieVideoEntity) {
        // Key "invitation_cache_template_asset_ui_xitie" keeps this entry apart from the template
        // video cache in the same group.
        PrefsCache.getInstance().putObject(GaudetenetApplication.getInstance().getApplicationContext(),
                "invitation_cache_template", "invitation_cache_template_asset_ui_xitie", assetUiXitieVideoEntity);
    }

    //是否显示 商家详情滚动头部显示
    public static boolean isShopDetails() {
        // Defaults to true until saveShopDetails stores a value.
        return PrefsCache.getInstance().getBooleanOrDefault(GaudetenetApplication.getInstance().getApplicationContext(), "FileManagement", "shopDetails", true);
    }

    //判断是否展示过
    public static void saveLoginTimeCmsShow(boolean isFirst) {
        // isLoginTimeCmsShow reads this flag with a default of false.
        PrefsCache.getInstance().putBoolean2(GaudetenetApplication.getInstance().getApplicationContext(), loginTimeCmsShowKey, loginTimeCmsShowKey, isFirst);
    }

    //获取推送通知提示状态
    public static boolean isJpushTip() {
        // No default is passed, so an unset flag returns whatever getBoolean2 yields; saveJpushTip
        // writes the same group and key.
        return PrefsCache.getInstance().getBoolean2(GaudetenetApplication.getInstance().getApplicationContext(), "JpushNotifyTip", "jpush");
    }


    //app 过渡页面缓存时间
    public static void saveLoginTimeCms(long loginTimeSave) {
        // Both getLoginTimeCms and getLoginTimeCmsValue read this slot and return 0 until it is
        // written.
        PrefsCache.getInstance().putLong2(GaudetenetApplication.getInstance().getApplicationContext(), loginTimeCmsKey, loginTimeCmsKey, loginTimeSave);
    }
}
