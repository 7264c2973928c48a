/*
 * Holds the app's network and navigation constants as static fields. These are base addresses
 * built from the host that the application class reports, relative endpoint paths to be appended
 * to those bases, page file names, fully qualified screen class names kept as strings, broadcast
 * action tags and paging defaults. All values are fixed once the class is initialized, except
 * startPageIndex, which any code can reassign. Most endpoint paths carry no leading slash because
 * every base address defined here ends in one, so base plus path gives a single separator.
 */
package app.util;

import com.belmeno.app.GaudetenetApplication;

public class ApiConstants {

    /**
     * Full download address, kept independent of baseHost, so it does not follow the host the
     * application reports.
     */
    public static final String appDownloadUrl = "https://m.weddingsite.example/v5/index-downloadUrl?app_channel_id=android";
    /**
     * Read once, during static initialization of this class. Because it is a method result rather
     * than a compile-time constant, the host in effect at that moment is built into every base
     * below, and a host changed later is not picked up here.
     */
    public static final String baseHost = GaudetenetApplication.getBaseUrl();

    /**
     * These bases must stay below baseHost, because Java initializes static fields in textual
     * order and rejects a forward reference by simple name. With host "H", the three bases are
     * "H/mobile/", "H/belmeno/" and "H/api6/".
     */
    public static final String mobileBaseUrl = baseHost + "/mobile/";
    public static final String belmenoBaseUrl = baseHost + "/belmeno/";
    public static final String api6BaseUrl = baseHost + "/api6/";
    /**
     * Default base, the same string as belmenoBaseUrl, so code using either field reaches the same
     * prefix.
     */
    public static final String baseUrl = belmenoBaseUrl;
    /**
     * Unlike the other bases, this one is a fixed address and is not derived from baseHost.
     */
    public static final String filesBaseUrl = "https://files.weddingsite.example/";

    /**
     * These are the same segments as the tails of belmenoBaseUrl and api6BaseUrl, but without the
     * host.
     */
    public static final String belmenoSegment = "belmeno/";
    public static final String api6Segment = "api6/";

    /**
     * Charset given by name, for APIs that take a charset string rather than a Charset object.
     */
    public static final String charsetName = "utf-8";

    /**
     * Final, so it cannot be switched on at run time; turning on development behaviour means
     * changing this value and rebuilding.
     */
    public static final boolean debugMode = false; // 是否是开发模式

    /**
     * Not final, so this is shared mutable state: a write anywhere changes the first page number
     * for every later reader. Paging starts at 1 by default.
     */
    public static int startPageIndex = 1;
    /**
     * Page sizes for list requests; smallPageSize is half of defaultPageSize.
     */
    public static final int defaultPageSize = 20;
    public static final int smallPageSize = 10;


    /**
     * Login endpoints. The voice variant is derived from this one and gives
     * "login/send-verifycode/voice", so renaming sendVerifyCodePath changes both.
     */
    public static final String sendVerifyCodePath = "login/send-verifycode";
    public static final String voiceVerifyCodePath = sendVerifyCodePath + "/voice";
    public static final String clFlashPath = "login/clflash";

    public static final String openIdLoginPath = "login/openid"; // openid 登录
    public static final String verifyCodePath = "login/verifycode"; // 验证码登录
    public static final String clValidatePath = "login/clvalidate";
    /**
     * Derived by appending "-openid" to verifyCodePath, giving "login/verifycode-openid".
     */
    public static final String verifyCodeOpenIdPath = verifyCodePath + "-openid"; // 第三方验证码登录

    public static final String callPath = "call";

    /**
     * Content endpoints. Path styles mix slashes and hyphens, and each string is used exactly as
     * written.
     */
    public static final String searchPath = "search";
    public static final String shuoHomepagePath = "shuo/homepage";
    public static final String shuoHomepageHeadPath = "shuo/homepage-head";
    public static final String weddingDetailPath = "planner/WeddingDetail";
    public static final String shuoTopicsPath = "shuo/topics";
    public static final String shuoLabelDetailPath = "shuo/label/detail";
    public static final String teamShuoListPath = "team/shuo/list";
    public static final String shuoTypeDetailPath = "shuo/type/detail";
    public static final String shuoTopicDetailPath = "shuo/topic/detail"; // 说说话题
    public static final String shuoDetailPath = "shuo/detail"; // 说说详情
    public static final String hotkeyPath = "search/hotkey"; // 搜索热词

    public static final String gallerySearchPath = "gallery/search";
    public static final String gallerySearchHotkeyPath = "gallery/search/hotkey"; // 搜索热词
    public static final String galleryDetailPath = "gallery/detail";

    /**
     * Paths in this group combine a directory with a hyphenated action name, for example
     * "planner/planner-getUserDetail", and are joined to a base as they stand.
     */
    public static final String plannerUserDetailPath = "planner/planner-getUserDetail";
    public static final String plannerCasesDetailsPath = "planner/planner-getCasesDetails";
    public static final String questionDetailPath = "question/detail"; // 问答详情
    public static final String galleryTagsPath = "gallery/tags";
    public static final String shopToQuestionPath = "ziying/shop-toQuestion";
    public static final String plannersNewPath = "planner/planner-getPlannersNew";
    public static final String shopQuestionsPath = "ziying/shop-getQuestions";
    /**
     * Unlike its neighbours, this path has no directory prefix, so it resolves directly under
     * whatever base the caller joins it to.
     */
    public static final String pushMessagesPath = "ucenter-getPushMessages";
    public static final String shopNewsPath = "ziying/shop-getShopNews";
    public static final String fetchCouponPath = "ucenter/ucenter-fetchCoupon";
    public static final String shopFetchCouponPath = "shop/shop-fetchCoupon";
    /**
     * Complete address with one %s placeholder, to be filled with String.format before use; it is
     * not built from baseHost.
     */
    public static final String signupPointUrlFormat = "http://m.weddingsite.example/signup-my_point-%s.html";

    /**
     * Built from mobileBaseUrl at class initialization and still holding one %s for the uid. For
     * example, String.format with "42" yields baseHost followed by
     * "/mobile/member-point_goods_lst?uid=42".
     */
    public static final String memberPointGoodsListUrl = mobileBaseUrl + "member-point_goods_lst?uid=%s";


    public static final String productCommentPath = "product/comment";
    public static final String hotelCommentPath = "hotel/comment"; // 酒店评论
    public static final String questionsPath = "question/list";
    /**
     * Names ending in ".html" are page files, not API paths; the calling code chooses the base
     * they are joined to.
     */
    public static final String questionCommentPagePath = "question-comment.html";
    public static final String questionHomepagePath = "question/homepage";
    public static final String questionHomepageHeadPath = "question/homepage-head";
    public static final String articleDetailPath = "article-getArticleDetail.html";

    public static final String productDetailParamsPath = "product/detail/params";
    public static final String productDetailPhotosPath = "product/detail/photos";
    public static final String productDetailSummaryPath = "product/detail/summary";
    public static final String hotelHotListPath = "hotel/hotlist";


    /**
     * Group sharing the "zhibo" prefix: page names ending in ".html" are mixed with API paths
     * under "zhibo/", so check the suffix before choosing how to join one.
     */
    public static final String zhiboPage = "zhibo-zhibo.html";
    /**
     * Ends with "?", so callers append the query string directly after it without adding a
     * separator of their own.
     */
    public static final String zhiboSharePath = "zhibo/zhibo-share?";
    public static final String zhiboShareSuccessPage = "zhibo-shareSuccess.html";
    public static final String zhiboShopInfoPath = "zhibo/zhibo-getShopInfo";
    public static final String zhiboInviteQuestionsPath = "zhibo/zhibo-getInviteQusetions";
    public static final String zhiboReturnCommentPage = "zhibo-returnComment.html"; // zhibo-returnComment
    public static final String zhiboMsgWeddingPage = "zhibo-msgWedding.html";

    public static final String zhiboSucssInvitationPage = "zhibo-sucssInvitation.html";

    public static final String zhiboAlbumDetailPagePath = "zhibo-albumDetail.html"; // zhibo-albumDetail
    public static final String zhiboShuosPath = "zhibo/shuos";
    public static final String zhiboCreatePath = "zhibo/create";
    public static final String zhiboCreateSuccessPath = "zhibo/create/success";
    public static final String zhiboPrehandlePath = "zhibo/create/prehandle";
    public static final String zhiboDetailDeletePath = "zhibo/detail/delete";

    public static final String zhiboHomepagePath = "zhibo/homepage";
    public static final String zhiboCarePath = "zhibo/care";
    public static final String zhiboZanPath = "zhibo/zan";
    public static final String speechRolePath = "speech-getrole";

    public static final String zhiboCommentPath = "zhibo/comment";
    public static final String zhiboCommentDeletePath = "zhibo/comment/delete";
    public static final String zhiboZansPath = "zhibo/zhibo-getZans";
    public static final String questionTagsPath = "zhibo/question-getTags";
    public static final String zhiboQuestionsPath = "zhibo/question-getQuestions";

    public static final String zhiboMessagePath = "zhibo/message";
    public static final String zhiboGiftPath = "zhibo/gift";

    public static final String rewardPath = "zhibo/reward";
    public static final String rewardsPath = "zhibo/reward-getRewards";
    public static final String rewardListPath = "zhibo/reward-getRewardList";
    public static final String userQuestionDetailsPath = "zhibo/question-getUserQuestionDetails";

    public static final String zhiboRewardToMeListPath = "/zhibo/reward/tome/list";

    public static final String zhiboRolePagePath = "zhibo-zhiboRole.html";

    public static final String zhiboYuyuePage = "zhibo-yuyue.html";
    public static final String zhiboInvitationPage = "zhibo-invitation.html";
    public static final String zhiboBestCommentPath = "zhibo/comment/best"; // 最佳评论
    public static final String todoListPath = "todo/list"; // 待办事项
    public static final String todoCompletePath = "todo/complete"; // 完成待办事项
    public static final String todoAddPath = "todo/add"; // 添加待办事项
    public static final String todoCancelPath = "todo/cancle"; // 取消待办事项
    public static final String todoDeletePath = "todo/delete"; // 删除待办事项
    public static final String passportSaveInfoPath = "passport-saveInfo.html";
    public static final String updateSchedulePagePath = "ucenter-udpateUserSchedule.html";

    public static final String opensearchPath = "zhibo/opensearch-search";

    public static final String invitePagePath = "ucenter-invite.html";
    public static final String toInvitePagePath = "ucenter-toInvite.html";

    public static final String yuyuePath = "me/yuyue";
    public static final String zhiboRewardToMePath = "zhibo/reward/tome";
    public static final String unifiedCommentCreatePath = "unified/comment/create";

    public static final String shuoListPath = "shuo/list";
    public static final String meShuosPath = "me/shuos";
    /**
     * Screens named by their full class name as strings, for code that locates them by name at run
     * time. Moving or renaming one of those classes does not update these strings, so the two must
     * be edited together.
     */
    public static final String weddingInvitationsActivityClass = "com.belmeno.ui.editorinvitations.activity.WeddingInvitationsActivity";
    public static final String weddingInvitationSelectActivityClass = "com.belmeno.ui.editorinvitations.activity.WeddingInvitationSelectAcctvity";
    public static final String weddingInvitationPreviewActivityClass = "com.belmeno.ui.editorinvitations.activity.WeddingInvitationPreviewActivity";

    public static final String assetPath = "me/asset";
    public static final String rechargeListPath = "pay/recharge/list";
    public static final String assetShareFromOtherPath = "me/asset/share-from-other";

    /**
     * Order endpoints for creating, calling back and querying an order, all sharing the
     * "wexin/order/" prefix.
     */
    public static final String orderCreatePath = "wexin/order/create";
    public static final String orderCallbackPath = "wexin/order/callback";
    public static final String orderQueryPath = "wexin/order/query";

    public static final String pushHistoryPath = "me/push/history";

    public static final String xtjcActivityPath = "activity/xtjc";
    /**
     * More class names kept as strings; the same rule applies, and each must match the real
     * package and class exactly.
     */
    public static final String invitationHomeFragmentClass = "com.belmeno.ui.homepage.weddingtools.InvitationHomeFragment";
    public static final String mvHomeActivityClass = "com.belmeno.ui.weddinginvitation.activity.MVHomeActivity";

    public static final String invitationHomeActivityClass = "com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity";
    public static final String invitationVideoEditActivityClass = "com.belmeno.ui.weddinginvitation.activity.InvitationVideoEditActivity";
    public static final String invitationVideoSetActivityClass = "com.belmeno.ui.weddinginvitation.activity.InvitationVideoSetActivity";
    public static final String invitationVideoLivePreviewActivityClass = "com.belmeno.ui.weddinginvitation.activity.InvitationVideoLivePreviewActivity";
    public static final String invitationVideoFinishPreviewActivityClass = "com.belmeno.ui.weddinginvitation.activity.InvitationVideoFinishPreviewActivity";
    public static final String invitationMoveActivityClass = "com.belmeno.ui.weddinginvitation.activity.InvitationMoveActivity";
    public static final String finishActivityClass = "com.belmeno.ui.weddinginvitation.activity.finish";
    public static final String invitationSampleHomeFragmentClass = "com.belmeno.ui.weddinginvitation.fragment.InvitationSampleHomeFragment";
    public static final String invitationWebPagesActivityClass = "com.belmeno.ui.weddinginvitation.activity.InvitationWebPagesActivity";

    public static final String liveShowMainFragmentClass = "com.belmeno.ui.liveshow.fragment.LiveShowMainFragment";
    public static final String tabFragmentClass = "com.belmeno.ui.liveshow.fragment.TabFragment";
    public static final String dongtaiFragmentClass = "com.belmeno.ui.liveshow.fragment.LiveShowTabFragment.dongtai";
    public static final String liveShowDetailsActivityClass = "com.belmeno.ui.liveshow.activity.LiveShowDetailsActivity";


    public static final String personalCenterFragmentClass = "com.belmeno.ui.homepage.PersonalCenterFragment";
    /**
     * Message and personal-centre endpoints, including the unread count and profile settings paths
     * below.
     */
    public static final String messagesPath = "message/message-getMessages";

    public static final String homePagePath = "me/homepage";
    public static final String followPath = "me/guanzhu";
    public static final String profileSettingPath = "me/profile/setting";

    public static final String unreadCountPath = "message/unread/count"; // 未读数

    public static final String liveShowMyAssetsActivityClass = "com.belmeno.ui.personalcenter.assets.LiveShowMyAssetsActivity";
    public static final String withdrawPath = "me/withdraw";
    public static final String wechatWithdrawPath = "wexin/wthdraw";

    /**
     * Adding and deleting a favourite use separate paths under "member/favorite/".
     */
    public static final String favoriteAddPath = "member/favorite/add";
    public static final String favoriteDeletePath = "member/favorite/delete";

    /**
     * Checking, unbinding and binding each have their own path under "member/".
     */
    public static final String isBindWechatPath = "member/isbind/wechat";
    public static final String unbindWechatPath = "member/unbind/wechat";
    public static final String bindWechatPath = "member/bind/wechat";
    /**
     * Fixed identifier, kept as a string.
     */
    public static final String presetId = "790";

    public static final String shopsHomeTaoCanDetailActivityClass = "com.belmeno.ui.findbusinesses.activity.ShopsHomeTaoCanDetailActivity";
    public static final String shopBookPage = "shop-book.html";
    /**
     * Full page address, not built from baseHost or from any base defined here.
     */
    public static final String customerServicePage = "https://m.weddingsite.example/kf53.html";

    /**
     * Broadcast action strings. A sender and its receivers must use the same value for a broadcast
     * to match, so both sides should read these fields rather than literal copies.
     */
    public static final String refreshBroadcastTag = "broadcast_refresh_tag";
    public static final String vipRefreshBroadcastTag = "BROADCAST_WEBVIEW_VIP_REFRESH_TAG";

    public static final String chatNewMsgAction = "ChatNewMsg";
    public static final String homePageFragmentActivityClass = "com.belmeno.ui.homepage.HomePageFragmentActivity";
    public static final String templistFragmentClass = "com.belmeno.ui.editorinvitations.fragment.WeddingInvitationTemplistFragment";

}
