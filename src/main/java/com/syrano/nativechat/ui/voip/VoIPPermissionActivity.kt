/*
 * Asks for the microphone, plus the camera for a video call, for the call in
 * VoIPService.sharedInstance. A full grant answers through voIPHelper, opens VoIPActivity and
 * finishes. Without a call it finishes at once, and a refusal goes back to voIPHelper with finish
 * as the follow-up.
 */
package com.syrano.nativechat.ui.voip

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util2.VoIPPermissions
import com.syrano.nativechat.ui.service.VoIPService
import dagger.android.AndroidInjection

/**
 * Opened by the call service when a call is answered from the notification without microphone
 * (or, for a video call, camera) permission: asks for them, then answers and opens the call screen.
 */
class VoIPPermissionActivity : AppCompatActivity() {
    lateinit var voIPHelper: VoIPPermissions

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val service = VoIPService.sharedInstance
        if (service == null) {
            finish()
            return
        }
        val permissions = arrayListOf(Manifest.permission.RECORD_AUDIO)
        if (service.isVideoCall()) {
            permissions.add(Manifest.permission.CAMERA)
        }
        // The request code differs by call type and comes back in onRequestPermissionsResult.
        requestPermissions(permissions.toTypedArray(), if (service.isVideoCall()) 50 else 56)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checked again, since the call may have ended while the permission dialog was showing.
        val service = VoIPService.sharedInstance
        if (service == null) {
            finish()
        } else if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            // Only a grant of every permission gets here; an empty result, from an interrupted
            // request, falls to the else branch.
            voIPHelper.startVoIPCall(service.isVideoCall(), service.activeConversationId, this, true)
            startActivity(VoIPActivity.createIntent(this, service.activeConversationId))
            finish()
        } else {
            voIPHelper.requestCallPermissions(this, Runnable { finish() }, requestCode)
        }
    }
}
