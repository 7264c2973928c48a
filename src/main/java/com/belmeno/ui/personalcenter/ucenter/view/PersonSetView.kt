/*
 * The calls a settings screen must answer: navigation and three dialogs.
 */
package com.belmeno.ui.personalcenter.ucenter.view

/**
 * 设置界面
 */
interface PersonSetView {
    fun toAboutUs()

    fun toUserInfo()

    fun showShareDialog()

    fun showCleanCacheDialog()

    fun showExitDialog()
}
