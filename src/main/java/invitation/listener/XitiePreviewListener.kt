/*
 * Callbacks for preview events: the loaded invitation, page edits given as type and value, text
 * changes with an autoTark flag and fixLeft/fixTop values, and loading state.
 */
package invitation.listener

import com.belmeno.entity.invitation.XitieBean
import com.belmeno.entity.invitation.XitiePageBean

/**
 * 喜帖预览监听器
 */
interface XitiePreviewListener {
    fun onXitieLoaded(xitie: XitieBean)

    fun onPageEdited(page: XitiePageBean, type: String, value: String)

    fun onPageTextChanged(page: XitiePageBean, content: String, autoTark: Boolean, fixLeft: Int, fixTop: Int)

    /**
     * 加载状态变化回调
     */
    fun onLoadingChanged(isLoading: Boolean)
}
