/*
 * Lists the property keys sent with analytics events, each value being the exact key string the
 * SDK records. SensorsTracker.baseProperties writes POSITION_FROM, PLATE_NAME, BUTTON_NAME, INDEX
 * and LOSE_REASON for each of its three track methods, and each method then adds its own group.
 * Those groups are the login keys, the share keys and the template and invitation keys. Several
 * pairs carry the same meaning under different strings, so a report built on one key does not see
 * events that used the other.
 */
package app.analytics;

public class AnalyticsKeys {
	public static final String ARTICLE_ID = "article_id";//文章ID
	public static final String BRIDE_NAME = "bride_name";//新娘姓名
	public static final String TYPE = "type";//提问类型 话题类型名称 分类类型
	public static final String HAVE_PAGES = "have_pages";//已制作视频的页数
	public static final String COUPON_TITLE = "coupon_title";//优惠券标题
	/**
	 * trackButtonClick fills this from the invitation parameter's finish flag on every button
	 * event.
	 */
	public static final String IS_FINISH = "is_finish";//时候制作完毕
	public static final String AMOUNT = "amount";//支付金额
	public static final String MUSIC_URL = "music_url";//音乐地址
	public static final String COUPON_ID = "coupon_id";//优惠券ID
	/**
	 * The three is_*_open flags are filled together by trackButtonClick from the invitation
	 * parameter's switches.
	 */
	public static final String IS_GIFT_OPEN = "is_gift_open";//是否开启礼物
	public static final String SHOP_NAME = "shop_name";//商家名称
	public static final String IS_BLESSING_OPEN = "is_blessing_open";//是否开启祝福
	public static final String VALID_DATE = "valid_date";//优惠券有效期
	public static final String IS_DAMMU_OPEN = "is_dammu_open";//是否开启弹幕
	public static final String COUPON_TIME = "coupon_time";//优惠券领取时间
	public static final String LIFU_THEME = "lifu_theme";//礼赋专题
	public static final String DETAIL_TITLE = "detail_title";//详情标题
	public static final String LIFU_SERIES = "lifu_series";//礼赋系列
	public static final String OWNER_TAB = "owner_tab";//商家Tab标签
	public static final String LIFU_STYLE = "lifu_style";//礼赋风格
	public static final String OWNER_STYLE = "owner_style";//商家排序
	public static final String LIFU_ID = "lifu_id";//礼赋ID
	public static final String C_OWNER_NAME = "c_owner_name";//被转发商家名称
	public static final String LIFU_TITLE = "lifu_title";//礼赋标题
	public static final String CUSTOM_NAME = "custom_name";//自定义项
	public static final String SEARCH_TYPE = "search_type";//搜索类别
	public static final String C_OWNER_STYLE = "c_owner_style";//被转发商家风格
	public static final String IS_HOT = "is_hot";//是否热点问题
	public static final String C_OWNER_ID = "c_owner_id";//被转发商家id
	public static final String IS_HISTORY = "is_history";//是否历史推送
	public static final String OWNER_TYPE = "owner_type";//商家类别
	public static final String HUATI_ID = "huati_id";//话题ID
	public static final String OWNER_NAME = "owner_name";//商家名称
	public static final String HUATI_TITLE = "huati_title";//话题标题
	public static final String OWNER_ID = "owner_id";//商家ID
	public static final String DETAIL_ID = "detail_id";//详情ID
	public static final String CURRENT_PAGE = "current_page";//当前页码
	public static final String QUESTION_TITLE = "question_title";//提问标题
	public static final String BUTTON_NAME = "button_name";//按钮名字
	/**
	 * A separate key from QA_ID, which carries the same meaning; events recorded with one do not
	 * show up under the other.
	 */
	public static final String QUESTION_ID = "question_id";//提问ID
	public static final String BOOK_TYPE = "book_type";//挂号类型
	public static final String IS_PAGE_START = "is_page_start";
	public static final String MODULE_NAME = "module_name";//模块名称
	public static final String XINRENSHUO_TITLE = "xinrenshuo_title";//新人说标题
	public static final String FILTER_TYPE = "filter_type";//筛选类型
	public static final String XINRENSHUO_ID = "xinrenshuo_id";//新人说ID
	public static final String FILTER_SORT = "filter_sort";//筛选排序
	public static final String FOURGREAT_WORK_ID = "fourgreat_work_id";//四大作品ID
	public static final String FILTER_AREA = "filter_area";//筛选区域
	public static final String FOURGREAT_WORK_NAME = "fourgreat_work_name";//四大作品名字
	public static final String FILTER_TABLE_NUM = "filter_table_num";//筛选宴请桌数
	public static final String FOURGREAT_ID = "fourgreat_id";//四大推荐ID
	/**
	 * This key and several others below are camelCase rather than snake_case; the string must stay
	 * exactly as written, because the recorded key is this value.
	 */
	public static final String REAL_NAME = "realName";//真实姓名
	public static final String FILTER_STAR_TYPE = "filter_star_type";//筛选酒店星级
	public static final String FOURGREAT_NAME = "fourgreat_name";//四大推荐名字
	/**
	 * Carries the same meaning as WEDDING_TIME under a different key, so the two are reported as
	 * separate properties.
	 */
	public static final String WEDDING_DAY = "weddingDay";//婚期日期
	public static final String FILTER_PRICE = "filter_price";//筛选人均价格
	public static final String QA_ID = "qa_id";//提问ID
	public static final String GENDER = "gender";//性别
	public static final String RET_NUM = "ret_num";//筛选酒店 结果数量
	public static final String QA_TITLE = "qa_title";//提问标题
	/**
	 * MOBILE carries the same meaning under another key; trackLogin writes MOBILE, not this one.
	 */
	public static final String PHONE_NUMBER = "phoneNumber";//手机号码  
	public static final String HOTEL_NAME = "hotel_name";//酒店名称
	public static final String QA_TYPE = "qa_type";//提问类型
	public static final String NICK_NAME = "nickName";//昵称
	public static final String SCHEDULE_TIME = "schedule_time";//排期时间
	public static final String TYPE_NAME = "type_name";//分类类型名称
	/**
	 * The leading $ is part of the key string, so dropping it would record a different property;
	 * CITY and PROVINCE follow the same rule.
	 */
	public static final String SIGNUP_TIME = "$signup_time";//注册时间
	public static final String HOTEL_ID = "hotel_id";//酒店ID
	public static final String TYPE_ID = "type_id";//分类ID
	/**
	 * init writes the APK channel here, or "android" when StringUtils reports the channel empty.
	 */
	public static final String DOWNLOAD_CHANNEL = "download_channel";//下载渠道   
	public static final String STAR_TYPE = "star_type";//酒店星级
	public static final String SHARE_TYPE = "share_type";//分享渠道
	/**
	 * init writes every ABI joined by commas with a trailing comma, for example
	 * "arm64-v8a,armeabi-v7a,".
	 */
	public static final String SUPPORTED_ABIS = "supported_abis";//设备支持的ABI列表   
	public static final String HOTEL_TAG = "hotel_tag";//酒店推荐 标签
	public static final String SHARE_TITLE = "share_title";//分享标题
	public static final String IS_SWIPER_SCREEN = "is_swiper_screen";//是否是屏幕内轮播    
	public static final String PRE_PRICE = "pre_price";//人均价格
	public static final String SHARE_PHOTO = "share_photo";//分享图片
	/**
	 * trackLogin writes LOGIN_TYPE, MOBILE, IS_LOGIN and IS_REGISTER together from one login
	 * parameter object.
	 */
	public static final String LOGIN_TYPE = "login_type";//登录类型
	public static final String NEED_TYPE = "need_type";//需求类型  
	/**
	 * SHARE_TITLE, SHARE_PHOTO, SHARE_LINK, SHARE_CONTENT, WX_ID and WX_PATH are written only when
	 * the share page has a ShareBean; SHARE_TYPE is written either way.
	 */
	public static final String SHARE_LINK = "share_link";//分享链接
	public static final String MOBILE = "mobile";//手机号
	public static final String IS_BOOK_SUCCESS = "is_book_success";//是否挂号成功 
	public static final String SHARE_CONTENT = "share_content";//分享内容
	public static final String IS_LOGIN = "is_login";//是否已经登录
	public static final String OTHER_NEED = "other_need";//其他需求
	public static final String WX_PATH = "wx_path";//微信路径
	/**
	 * baseProperties writes this key on every tracked call; when the getter returns null,
	 * org.json's put removes the key, so it is left out.
	 */
	public static final String LOSE_REASON = "lose_reason";//挂号失败原因
	public static final String TEMPLATE_TYPE = "template_type";//模板类型
	public static final String WX_ID = "wx_id";//微信原始ID
	/**
	 * trackLogin fills this from the login parameter's registration flag, not from any invitation
	 * data.
	 */
	public static final String IS_REGISTER = "is_register";//请帖是否已经注册
	/**
	 * trackButtonClick writes TEMPLATE_ID, TEMPLATE_NAME, TEMPLATE_TYPE, XITIE_ID, XITIE_TYPE,
	 * PAGE_NUM and MUSIC_URL from one invitation parameter object.
	 */
	public static final String TEMPLATE_ID = "template_id";//模板ID
	public static final String MV_ID = "mvId";//mvId
	public static final String CITY = "$city";//城市
	public static final String TEMPLATE_NAME = "template_name";//模板名称
	public static final String MUSIC_NAME = "music_name";//音乐名称
	public static final String PROVINCE = "$province";//省份
	public static final String XITIE_ID = "xitie_id";//请帖ID
	public static final String TOTAL_PIC_PAGE = "total_pic_page";//请帖图片页面
	public static final String CHANNEL_TITLE = "channel_title";//频道标题
	public static final String XITIE_TYPE = "xitie_type";//请帖类型
	public static final String TOTAL_TXT_PAGE = "total_txt_page";//请帖文字页面
	/**
	 * POSITION_FROM, PLATE_NAME, BUTTON_NAME and INDEX come from baseProperties, so every event
	 * from the three track methods carries them.
	 */
	public static final String POSITION_FROM = "position_from";//进入位置来源
	public static final String XITIE_STATUS = "xitie_status";//请帖状态
	public static final String FINISH_PIC_PAGE = "finish_pic_page";//图片完成页面
	public static final String PLATE_NAME = "plate_name";//T1板块名字
	public static final String RECEIVE_MOBILE = "receive_mobile";//接受手机号
	public static final String FINISH_TXT_PAGE = "finish_txt_page";//文字制作页面
	public static final String ADV_TITLE = "adv_title";//广告标题
	public static final String IS_SUCCESS = "is_success";//是否成功 
	public static final String ADV_URL = "adv_url";//广告链接
	public static final String PAY_FEE = "pay_fee";//支付费用
	public static final String ADV_ID = "adv_id";//广告 ID
	public static final String PAGE_NUM = "page_num";//页码
    public static final String INDEX = "index";//索引
	public static final String IS_MOVE = "is_move";//是否已转交
	public static final String KEYWORD = "keyword";//关键字
	public static final String WEDDING_TIME = "wedding_time";//婚期日期
	/**
	 * The recorded key is the short string "cate", not the constant name.
	 */
	public static final String CATEGORY = "cate";//商家分类
	public static final String WEDDING_POSITION = "wedding_position";//婚期位置
	public static final String ARTICLE_TITLE = "article_title";//文章标题
	public static final String GROOM_NAME = "groom_name";//新郎姓名
}
