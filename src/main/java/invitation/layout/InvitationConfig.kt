/*
 * Holds constants for the invitation module: card size with aspect ratio 264/164, numeric type
 * codes one to six, and distinct string keys for cached data and the guide flag.
 */
package invitation.layout

/**
 * 电子喜帖模块常量配置
 */
object InvitationConfig {
    // 喜帖大小
    /** 喜帖的宽度 */
    const val CARD_WIDTH = 164f
    /** 喜帖的高度 */
    const val CARD_HEIGHT = 264f
    /** 喜帖的宽高比 (高度/宽度) */
    const val CARD_ASPECT_RATIO = 1.6097561f

    // 喜帖类型
    const val TYPE_SINGLE = 1
    const val TYPE_DOUBLE = 2
    const val TYPE_TRIPLE = 3
    const val TYPE_QUAD = 4
    const val TYPE_FIVE = 5
    const val TYPE_SIX = 6

    // 缓存键常量
    const val CACHE_FILE_KEY = "invitation_cache_file"
    const val CACHE_VIP_KEY = "invitation_cache_vip"
    const val CACHE_WEDDING_INFO_KEY = "invitation_cache_weddinginfo"
    const val CACHE_TAG_KEY = "invitation_cache_tag"
    const val CACHE_MUSIC_TAG_KEY = "invitation_cache_music_tag"
    const val CACHE_XITIE_KEY = "invitation_cache_xitie"
    const val SHOW_GUIDE_KEY = "invitation_show_guide"
}
