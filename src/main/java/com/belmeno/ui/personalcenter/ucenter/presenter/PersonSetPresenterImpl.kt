/*
 * Maps the settings screen's four taps to view calls and sends the logout request through a
 * CyreRaActionImpl built from the activity. The presenter keeps only the view and that action.
 * onDestroy passes teardown on to the action.
 */
package com.belmeno.ui.personalcenter.ucenter.presenter

import com.belmeno.ui.personalcenter.ucenter.CyreRaActivity
import com.belmeno.ui.personalcenter.ucenter.view.PersonSetView
import app.cyrera.presenter.CyreRaActionImpl

/**
 * 设置界面的点击分发: 我的资料 onStart, 清除缓存 onStop, 关于我们 onPause, 退出登录 onResume.
 * Account requests go through a CyreRaActionImpl for the same activity.
 */
class PersonSetPresenterImpl(activity: CyreRaActivity, private val view: PersonSetView) {
    private val action = CyreRaActionImpl(activity)

    fun onStart() {
        view.toUserInfo()
    }

    fun onStop() {
        view.showCleanCacheDialog()
    }

    fun onPause() {
        view.toAboutUs()
    }

    fun onResume() {
        view.showExitDialog()
    }

    /**
     * 退出通知账号系统: the repository's logout call for this uid (CyreRaAction.deleteAccount).
     */
    fun requestLogout(uid: String?) {
        // uid may be null and is passed on unchecked.
        action.deleteAccount(uid)
    }

    fun onDestroy() {
        action.onDestroy()
    }
}
