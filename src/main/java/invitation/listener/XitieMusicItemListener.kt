package invitation.listener

import com.belmeno.entity.invitation.XitieMusicBean

/**
 * 喜帖配乐项操作监听器
 */
interface XitieMusicItemListener {
    /**
     * 配乐选择
     * @param music 配乐对象
     * @param position 配乐在列表中的位置
     */
    fun onMusicItemClick(music: XitieMusicBean, position: Int)
}
