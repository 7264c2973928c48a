/*
 * Singleton callback that dismisses the loading indicator on every operation and shows a
 * share-success toast only when the map's oper_key value equals "complete".
 */
package com.belmeno.ui.webview

import app.callback.OperationCallback
import app.util.LoadingManager
import app.util.SmsCodeTimer

/**
 * 分享事件监听器
 */
object ShareCompleteListener : OperationCallback {
    override fun onOperation(map: Map<String, Any>) {
        LoadingManager.getInstance().dismissLoading()
        val operation = map["oper_key"]
        if ("complete" == operation) {
            SmsCodeTimer.showToast("分享成功", 1)
        }
    }
}
