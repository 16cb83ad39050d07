/*
 * Gates the start of a voice or video call. startVoIPCall shows an offline dialog when no network
 * is connected, asks for any missing microphone or camera permission, and hands off to
 * resumeOngoingCall only when none is missing. That step starts the call service if none is
 * running, accepts an incoming call, or reopens the call screen for the active call's own chat.
 * requestCallPermissions shows a dialog pointing to app settings, keyed by the same request code
 * 50 that startVoIPCall uses for video calls.
 */
package app.util2

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.Context
import android.net.ConnectivityManager
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.logging.Logger2
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.service.VoIPService
import com.syrano.nativechat.ui.voip.VoIPActivity

class VoIPPermissions(){

    /**
     * The extras mark the call as incoming and ask the service to open the in-call screen; any
     * exception from starting the service is logged rather than thrown.
     */
    private fun startCallService(isVideoCall: Boolean, chatId: Long, activity: Activity) {
        val intent = Intent(activity, VoIPService::class.java)
        intent.putExtra("extra_is_video_call", isVideoCall)
        intent.putExtra("extra_is_incoming_call", true)
        intent.putExtra("extra_start_incall_activity", true)
        intent.putExtra("extra_chat_id", chatId)

        try {
            // From Android O, the service has to be started as a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(intent)
            } else {
                activity.startService(intent)
            }
        } catch (e: Throwable) {
            Logger2.logError(e)
        }
    }

    private fun resumeOngoingCall(isVideoCall: Boolean, chatId: Long, activity: Activity?, acceptCall: Boolean) {
        // A zero chat id or a missing activity ends here with no call started.
        if (activity == null || chatId == 0L) return
        val service = VoIPService.sharedInstance

        // No running service means there is no call yet, so one is started for this chat.
        if (service == null) {
            startCallService(isVideoCall, chatId, activity)
            return
        }

        // Accepting acts on the service's current call whatever chatId is passed.
        if (acceptCall){
            service.acceptIncomingCall()
            return
        }

        // Only the chat of the active call can bring its screen back; any other chat is just
        // logged.
        if (chatId == service.activeConversationId) {
            activity.startActivity(VoIPActivity.createIntent(activity, service.activeConversationId))
        } else {
            Logger2.log("Currently you have an ongoing call")
        }
    }

    /**
     * Opens this app's system details page, where permissions can be granted by hand.
     */
    private val openAppSettings = { activity: Activity, _: DialogInterface, _: Int ->
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }

    private val runOnDismiss = { runnable: Runnable?, _: DialogInterface ->
        runnable?.run()
    }

    private val openSettingsIntent = { activity: Activity, settingsIntent: Intent, _: DialogInterface, _: Int ->
        activity.startActivity(settingsIntent)
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun requestCallPermissions(activity: Activity, runnable: Runnable?, earlyRequestCode: Int) {
        // This reads as !mic || (code 50 && !camera), because && binds first. The dialog shows
        // when the system would not show a rationale for the mic, or for the camera with code 50,
        // as after a never-ask-again denial.
        if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) ||
            earlyRequestCode == 50 && !activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            val builder = AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage(activity.getString(if (earlyRequestCode == 50) R.string.voip_need_mic_camera_permission else R.string.voip_need_mic_permission))
                .setPositiveButton(activity.getString(R.string.ok), null)
                .setNegativeButton(activity.getString(R.string.action_settings), { dialogInterface, i -> openAppSettings(activity, dialogInterface, i) })

            // runnable runs once the dialog is dismissed, whether by a button or by back.
            builder.show().setOnDismissListener { dialogInterface -> runOnDismiss(runnable, dialogInterface) }
        }
    }

    @Suppress("DEPRECATION")
    private fun isNetworkAvailable(context: Context?): Boolean {
        // A null context or a missing connectivity service counts as offline.
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }

    fun startVoIPCall(isVideoCall: Boolean, chatId: Long, activity: Activity?, acceptCall: Boolean = false){
        val isConnected = isNetworkAvailable(activity)
        if (!isConnected) {
            val isAirplaneModeOn = Settings.System.getInt(activity!!.contentResolver, Settings.System.AIRPLANE_MODE_ON, 0) != 0
            val builder = AlertDialog.Builder(activity)
                .setTitle(activity.getString(if (isAirplaneModeOn) R.string.voip_offline_airplane_title else R.string.voip_offline_title))
                .setMessage(activity.getString(if (isAirplaneModeOn) R.string.voip_offline_airplane else R.string.voip_offline))
                .setPositiveButton(activity.getString(R.string.ok), null)

            // The airplane settings button is added only if some activity can handle that intent.
            if (isAirplaneModeOn) {
                val settingsIntent = Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)
                if (settingsIntent.resolveActivity(activity.packageManager) != null) {
                    builder.setNeutralButton(activity.getString(R.string.voip_offline_open_settings), { dialogInterface, i -> openSettingsIntent(activity, settingsIntent, dialogInterface, i) })
                }
            }

            // If showing the dialog fails, the error is logged; the call is not started either
            // way.
            try {
                builder.show()
            } catch (e: Exception) {
                Logger2.logError(e)
            }

            return
        }

        // Permission checks run only when isAtLeastSdk accepts M; otherwise the call goes straight
        // to resumeOngoingCall.
        if (isAtLeastSdk(Build.VERSION_CODES.M)) {
            val permissions = ArrayList<String>()

            // A null activity compares unequal to GRANTED, so the microphone is counted as
            // missing.
            val checks = activity?.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

            if (!checks) {
                permissions.add(Manifest.permission.RECORD_AUDIO)
            }

            if (isVideoCall) {
                val check2 = activity?.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                if (!check2) {
                    permissions.add(Manifest.permission.CAMERA)
                }
            }

            if (permissions.isEmpty()) {
                resumeOngoingCall(isVideoCall, chatId, activity, acceptCall)
            } else {
                if (activity != null) {
                    // Request code 50 marks a video call and 56 an audio-only one; after asking,
                    // the call is not resumed from this method.
                    activity.requestPermissions(permissions.toTypedArray(), if (isVideoCall) 50 else 56)
                }
            }
        }
        else {
            resumeOngoingCall(isVideoCall, chatId, activity, acceptCall)
        }
    }
}
