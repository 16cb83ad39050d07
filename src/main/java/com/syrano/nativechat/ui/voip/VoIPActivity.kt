/*
 * Shows and controls the call held by VoIPService.sharedInstance. onCreate gives up when there is
 * no call. Otherwise it builds a CallViewModel from the service's repository and scheduler, binds
 * it to the layout and, for a video call, hands the service two renderers. After that the
 * service's state events drive the incoming row, the duration timer and closing, while the view
 * model's button events call back into the service. The video source runs between onStart and
 * onStop, and onDestroy detaches the sinks before freeing the renderers.
 */
package com.syrano.nativechat.ui.voip

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.autohide.AutoHideCallback
import app.autohide.AutoHideController
import app.autohide.CallViewModel
import app.databinding.CallBinding
import app.util2.DateTimeUtils2
import app.util2.VoIPPermissions
import app.util2.toFactory
import com.syrano.nativechat.BR
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.service.HEADSET
import com.syrano.nativechat.ui.service.SPEAKER
import com.syrano.nativechat.ui.service.VoIPService
import dagger.android.AndroidInjection
import org.webrtc.SurfaceViewRenderer

/**
 * The in-call screen of the running [VoIPService] call: the buttons of its layout reach the call
 * through [CallViewModel]'s events; it closes when the call ends.
 */
class VoIPActivity : AppCompatActivity(), AutoHideCallback {
    lateinit var autoHideTimer: AutoHideController
    lateinit var voIPHelper: VoIPPermissions

    private lateinit var viewModel: CallViewModel
    private var binding: ViewDataBinding? = null

    /** Shows the connected call's duration, once a second. */
    private val timerTick: Runnable = object : Runnable {
        override fun run() {
            // Once the service is gone nothing is posted again, so the ticking stops for good.
            val service = VoIPService.sharedInstance ?: return
            (binding as? CallBinding)?.timer?.text = DateTimeUtils2.formatSeconds(service.getCallDuration())
            // Reposted on the decor view, so removeCallbacks on that view ends the chain.
            window.decorView.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills autoHideTimer and voIPHelper; it must come before super.onCreate.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val service = VoIPService.sharedInstance
        if (service == null) {
            finish()
            return
        }
        // The factory is used only when no CallViewModel is stored yet; after a configuration
        // change the stored one is returned and the instance built here is dropped.
        viewModel = ViewModelProvider(
            this,
            toFactory(CallViewModel(application as SyranoChatApp, service.dataSource, service.schedulerProvider))
        )[CallViewModel::class.java]
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_voip)
        binding?.setVariable(BR.listener, viewModel)
        viewModel.cameraControl.set(service.isVideoCall())
        // micControl is true while the microphone is live, that is, not muted.
        viewModel.micControl.set(!service.isMicMute())
        autoHideTimer.listener = this

        if (service.isVideoCall()) {
            // The call's video goes to the screen's renderers.
            val local = findViewById<SurfaceViewRenderer?>(R.id.local_view_render)
            val remote = findViewById<SurfaceViewRenderer?>(R.id.remote_view_render)
            // Each renderer needs the service's EGL context before frames reach it; a missing view
            // is skipped.
            local?.init(service.rootEglBase()?.eglBaseContext, null)
            remote?.init(service.rootEglBase()?.eglBaseContext, null)
            service.setSinks(local, remote, false)
        }

        viewModel.contactState.observe(this) { binding?.setVariable(BR.`object`, it) }
        viewModel.loadContact(service.contactId)
        // Applies the present state once, so a screen opened mid-call shows it before any new
        // state arrives.
        onCallStateChanged(service.currentCallState)
        service.stateEvent.observe(this) { onCallStateChanged(it) }
        // Mirrors the local preview when the front camera is in use.
        service.cameraEvent.observe(this) { front ->
            findViewById<SurfaceViewRenderer?>(R.id.local_view_render)?.setMirror(front)
        }
        // Showing the speaker control restarts the hide timer; onHide hides it again.
        viewModel.speakerState.observe(this) { shown -> if (shown) autoHideTimer.restart() }

        // Accept/decline while ringing; speaker, camera, mute and hang-up in the call.
        viewModel.endCallEvents.observe(this) { VoIPService.sharedInstance?.declineIncomingCall() }
        viewModel.answerEvents.observe(this) { VoIPService.sharedInstance?.declineIncomingCall() }
        viewModel.videoEvents.observe(this) { onAcceptOrMute() }
        viewModel.cameraEvents.observe(this) { VoIPService.sharedInstance?.setSwitchingCamera() }
        // Toggles the output: on the speaker it goes to HEADSET, otherwise to SPEAKER.
        viewModel.speakerEvents.observe(this) {
            VoIPService.sharedInstance?.let { it.setAudioOutput(if (it.isSpeakerOn()) HEADSET else SPEAKER) }
        }
    }

    /** The accept button (while the call rings here) and the mute button share one event. */
    private fun onAcceptOrMute() {
        val service = VoIPService.sharedInstance ?: return
        // While the call rings here, the button answers through voIPHelper; in any other state it
        // flips the mute and mirrors it on micControl.
        if (service.currentCallState == VoIPService.STATE_WAITING_INCOMING) {
            voIPHelper.startVoIPCall(service.isVideoCall(), service.activeConversationId, this, true)
        } else {
            service.setMicMute(!service.isMicMute())
            viewModel.micControl.set(!service.isMicMute())
        }
    }

    private fun onCallStateChanged(state: Int) {
        // The accept/decline row shows only while an incoming call rings.
        binding?.setVariable(INCOMING_VARIABLE, state == VoIPService.STATE_WAITING_INCOMING)
        when (state) {
            VoIPService.STATE_ESTABLISHED -> {
                viewModel.remoteVideoOn.set(VoIPService.sharedInstance?.isVideoCall() == true)
                autoHideTimer.restart()
                // Removing a pending tick first keeps a repeated ESTABLISHED from starting a
                // second chain; run then shows the duration at once.
                window.decorView.removeCallbacks(timerTick)
                timerTick.run()
            }
            // An ended call closes the screen.
            VoIPService.STATE_ENDED -> finish()
        }
    }

    override fun onHide() {
        // runOnUiThread lets the controller call this from any thread.
        runOnUiThread { viewModel.disableSpeaker() }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val service = VoIPService.sharedInstance ?: return
        // An empty result means the request was interrupted, so it counts as a refusal and the
        // helper asks again.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            voIPHelper.startVoIPCall(service.isVideoCall(), service.activeConversationId, this, true)
        } else {
            voIPHelper.requestCallPermissions(this, null, requestCode)
        }
    }

    // A video call's camera runs only while the screen shows (a voice call has no camera to stop).
    override fun onStart() {
        super.onStart()
        VoIPService.sharedInstance?.startVideoSource()
    }

    override fun onStop() {
        VoIPService.sharedInstance?.stopVideoSource()
        super.onStop()
    }

    override fun onDestroy() {
        window.decorView.removeCallbacks(timerTick)
        // Sinks are detached before the renderers are freed, so no frame reaches a released view.
        VoIPService.sharedInstance?.setSinks(null, null, false)
        findViewById<SurfaceViewRenderer?>(R.id.local_view_render)?.release()
        findViewById<SurfaceViewRenderer?>(R.id.remote_view_render)?.release()
        // Guards against a field that injection never set; the listener is cleared so no onHide
        // reaches this finished screen.
        if (this::autoHideTimer.isInitialized) {
            autoHideTimer.listener = null
            autoHideTimer.cancel()
        }
        super.onDestroy()
    }

    companion object {
        /** The binding variable of activity_voip that shows the accept/decline row. */
        private const val INCOMING_VARIABLE = 65

        /**
         * A null conversation id is sent as 0.
         */
        @JvmStatic
        fun createIntent(context: Context, conversationId: Long?): Intent =
            Intent(context, VoIPActivity::class.java).putExtra("extra_chat_id", conversationId ?: 0L)
    }
}
