/*
 * Callback interface that hands a selected XitieBean to its implementer.
 */
package invitation.listener

import com.belmeno.entity.invitation.XitieBean

interface XitieSelectListener {
    fun onXitieSelected(xitieBean: XitieBean)
}
