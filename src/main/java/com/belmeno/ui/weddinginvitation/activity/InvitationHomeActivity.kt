/*
 * Shows the invitation home fragment and reloads the user's invitation lists when the reload
 * broadcast arrives. The receiver is registered in initView and unregistered in onDestroy, so it
 * lives exactly as long as the activity.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.invitation.fragment.InvitationFragment
import com.belmeno.R
import com.belmeno.ui.BaseActivity
import com.belmeno.ui.weddinginvitation.fragment.InvitationHomeFragment

/**
 * 请帖首页: hosts InvitationHomeFragment (请帖模板 / 我的请帖).
 * The broadcast "com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity", sent after an
 * invitation changes, reloads the 我的请帖 list.
 */
class InvitationHomeActivity : BaseActivity() {

    private val receiverReload: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity" == intent.action) {
                // The tabs are InvitationHomeFragment's children. The template tab (type "2") does not
                // change with the user's invitations.
                for (fragment in supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }) {
                    // A tab with no arguments or no type gives null, and "2" != null is true, so
                    // that tab is reloaded too. Only a tab whose type is exactly "2" is skipped.
                    if (fragment is InvitationFragment && "2" != fragment.arguments?.getString("type")) {
                        fragment.loadData()
                    }
                }
            }
        }
    }

    override fun initLayout(): Int {
        return R.layout.invitation_home_container
    }

    override fun initView() {
        setRightSlipdingClose()
        // After recreation the fragment manager restores the fragment itself. Adding it here again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.flContainer, InvitationHomeFragment.newInstance())
                .commit()
        }
        registerReceiver(receiverReload, IntentFilter("com.belmeno.ui.weddinginvitation.activity.InvitationHomeActivity"))
    }

    override fun initData() {
    }

    override fun onDestroy() {
        unregisterReceiver(receiverReload)
        super.onDestroy()
    }
}
