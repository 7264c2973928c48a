/*
 * Callbacks that report refresh, rename, toggle and selection events from invitation pages.
 */
package invitation.listener

/**
 * 喜帖页面操作监听器
 */
interface InvitationActionListener {
    fun onRefresh()

    fun onNameChanged(name: String)

    fun onSwitched(on: Boolean)

    fun onSelectedChanged(selected: Boolean)
}
