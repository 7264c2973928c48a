/*
 * Holds the string names passed to the analytics SDK, mostly as event names, with a few also used
 * as property keys. The value of each constant, not its Java name, is what the SDK records.
 * Renaming a constant therefore leaves reports unchanged, while editing a value starts a new event
 * in them. Searches and dashboard filters must use the value exactly as written, including its
 * case and spelling. SensorsTracker sends CLICK_SHARE_XITIE as its fixed share-click event and
 * registers PLATFORM and CHILD_TYPE as super-property keys.
 */
package app.analytics;

public class AnalyticsEvent {
    public static final String CREATE_XITIE = "CreateXitie";// 制作作品
    public static final String CREATE_XITIE_SUCCESS = "CreateXitieSuccess";// 制作成功
    /**
     * SensorsTracker.trackShareClick always sends this name, whichever share channel was picked;
     * the channel itself travels in the share_type property, so a per-channel count needs that
     * property, not separate events.
     */
    public static final String CLICK_SHARE_XITIE = "ClickShareXitie";// 分享作品
    public static final String SHARE_XITIE_SUCCESS = "ShareXitieSuccess";// 分享成功
    public static final String SEARCH = "Search";// 搜索列表Activity
    public static final String SEARCH_RESULT = "SearchResult"; //搜索结果Fragment
    public static final String MOVE_XITIE = "MoveXitie";// 转交作品
    public static final String MOVE_XITIE_RESULT = "MoveXitieResult";// 转交作品结果

    public static final String PAY_FOR_XITIE = "PayForXitie";// 付款
    public static final String PAY_FOR_XITIE_RESULT = "PayForXitieResult";// 付款结果成功

    public static final String MAKE_VIDEO_XITIE = "MakeVideoXitie";// 制作视频
    public static final String MAKE_VIDEO_XITIE_SUCCESS = "MakeVideoXitieSuccess";// 制作视频成功

    /**
     * The recorded value is spelled differently from the constant name, so look it up in reports
     * by the value.
     */
    public static final String CLICK_XITIE_COURSE = "ClickXitieCouse";// 点击新教程

    public static final String MODIFY_VIDEO_XITIE = "ModifyVideoXitie";// 修改视频

    public static final String SCAN_XITIE_TMPL = "ScanXitieTmpl";// 浏览模板

    public static final String UPLOAD_VIDEO_XITIE = "UploadVideoXitie";// 上传本地视频

    public static final String CLICK_ASK = "ClickAsk";// 进入幸福问答Fragment

    public static final String CLICK_ASK_TAB = "ClickAskTab";// Tab 结婚准备 话题 推荐 模块

    public static final String CLICK_ASK_COMMIT = "ClickAskCommit";// 发布提问

    public static final String SCAN_ASK_HUATI_DETAIL = "ScanAskHuatiDetail";// 浏览话题详情

    public static final String SCAN_ASK_RECOMMEND_DETAIL = "ScanAskRecommendDetail";// 浏览更多推荐详情

    public static final String CLICK_BAIKE_MUST_ITEM = "ClickBaikeMustItem";//点击进入 必备分类详情

    public static final String CLICK_BAIKE_TAB = "ClickBaikeTab";//点击进入 分类Tab

    public static final String SCAN_XINREN_DETAIL = "ScanXinrenDetail";//点击进入 新人说详情

    public static final String CLICK_XINREN_LIST = "ClickXinrenList";//点击进入 新人说列表

    public static final String CLICK_MESSAGE_LIST = "ClickMessageList";//点击进入 消息中心详情

    /**
     * Used as a property key rather than an event name: init registers it with the value "Android"
     * as a super property, so the SDK attaches it to every event tracked after init.
     */
    public static final String PLATFORM = "platform";//用户类型：自动收集

    /**
     * Registered by init together with PLATFORM and with a fixed value, so every later event
     * carries both keys without any track call adding them.
     */
    public static final String CHILD_TYPE = "childtype";//myqt：自动收集 手机婚礼我的请帖

    public static final String WEDDING_BOOK_ACTION = "WeddingBookAction";// 挂号

    /**
     * Written in the lower snake case of the property keys in AnalyticsKeys, unlike the CamelCase
     * event names around it.
     */
    public static final String CURRENT_CITY = "current_city";// 所在城市

    public static final String SHARE_PAGE = "SharePage";// 请帖分享页

    public static final String OPEN_LOGIN = "OpenLogin";// 打开登录弹窗

    public static final String XITIE_LIST_PAGE = "XitieListPage";// 我的请帖列表页


    public static final String CLICK_MESSAGE_DETAIL_BUTTON = "ClickMessageDetailButton";//点击进入 消息中心 按钮

    public static final String SELECT_LOGIN_TYPE = "SelectLoginType";// 选择登录方式

    public static final String XITIE_BATCH_UP_PAGE = "XitieBatchUpPage";// 批量上传照片页

    public static final String INPUT_MOBILE = "InputMobile";// 输入手机号

    public static final String XITIE_TMPL_PAGE = "XitieTmplPage";// 选择模板页

    public static final String GET_CHECK_CODE = "GetCheckCode";// 获取验证码

    /**
     * The recorded value is spelled differently from the constant name; match on the value when
     * reading reports.
     */
    public static final String XITIE_PREVIEW_PAGE = "XitiePreveiwPage";// 预览页

    public static final String LOGIN_IN = "LoginIn";// 登录

    public static final String XITIE_SHARE_PAGE = "XitieSharePage";// 分享页

    public static final String LOGIN_RESULT = "LoginResult";// 登录结果

    public static final String MAKE_XITIE_PAGE = "MakeXitiePage";// 制作请帖页

    public static final String CLICK_CHANNEL = "ClickChannel";// T1 推荐 婚礼筹备 模块

    public static final String XITIE_SET_PAGE = "XitieSetPage";// 设置页

    public static final String CLICK_ADV_ITEM = "ClickAdvItem";// 点击T1泡泡

    public static final String XITIE_INFO_EDIT_PAGE = "XitieInfoEditPage";// 基本信息编辑页

    public static final String CLICK_ARTICLE_LIST = "ClickArticleList";// 点击文章列表

    public static final String XITIE_MOVE_PAGE = "XitieMovePage";// 转交作品页

    public static final String SCAN_ARTICLE_DETAIL = "ScanArticleDetail";// 浏览文章详情

    public static final String XITIE_PAY_PAGE = "XitiePayPage";// 付款页

    /**
     * Unlike the other event names this value starts with a lower-case letter, and because names
     * are compared as written, "GetCoupon" would be a different event.
     */
    public static final String GET_COUPON = "getCoupon";// 领取优惠券按钮

    public static final String XITIE_MUSIC_PAGE = "XitieMusicPage";// 音乐列表页

    public static final String CLICK_USE_COUPON = "ClickUseCoupon";// 使用优惠券按钮

    public static final String XITIE_CUT_PAGE = "XitieCutPage";// 裁剪页

    public static final String SCAN_WEDDING_LIST = "ScanWeddingList";// 进入买买Tab标签页

    public static final String XITIE_OPINION_PAGE = "XitieOpinionPage";//意见反馈页

    public static final String SCAN_WEDDING_DETAIL = "ScanWeddingDetail";// 浏览商家详情

    public static final String XITIE_REPLY_PAGE = "XitieReplyPage"; //留言反馈页
    public static final String BOOK_WEDDING = "BookWedding";// 底部挂号

    public static final String MV_LIST_PAGE = "MVListPage";    //视频列表页

    public static final String CLICK_HOTEL_MODULE = "ClickHotelModule";// 进入底部模块

    public static final String MV_EDIT_PAGE = "MVEditPage";    //视频编辑页

    public static final String FILTER_HOTEL_RET = "FilterHotelRet";// 酒店筛选排序

    public static final String MV_PAY_PAGE = "MVPayPage";    // 视频付款页

    public static final String SCAN_HOTEL_DETAIL = "ScanHotelDetail";// 浏览酒店详情

    public static final String CLICK_HOTEL_GOODNESS = "ClickHotelGoodness";
    public static final String PRE_CONFIRM_BOOK = "PreConfirmBook";// 预约确认页
    public static final String BOOK_HOTEL = "BookHotel";// 提交预约
    public static final String CLICK_XITIE = "ClickXitie";// 点击编辑婚礼请帖
    public static final String SCAN_XITIE_LIST = "ScanXitieList";// 浏览请帖列表
}
