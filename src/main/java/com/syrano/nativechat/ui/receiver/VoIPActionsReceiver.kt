/*
 * Forwards every received broadcast intent to VoIPService's notification-action handler, and does
 * nothing while no shared instance is set.
 */
package com.syrano.nativechat.ui.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.syrano.nativechat.ui.service.VoIPService

class VoIPActionsReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        VoIPService.sharedInstance?.handleNotificationAction(intent)
    }
}
