/*
 * Turns UI audio actions into Intents for AudioService, keyed by action strings with chat, message
 * and row ids as extras. Append, delete and seekbar commands are dropped when no service instance
 * exists. A toggle always calls startService, so it can launch the service. The current-audio
 * toggle and speed change read or call the live instance directly, and stopAudioService stops it
 * whether running or not.
 */
package app.util2

import android.content.Context
import android.content.Intent
import com.syrano.nativechat.ui.service.AudioService

class AudioServiceController(private val context: Context) {

    fun sendAppendAudio(chatId: Long, msgId: String) {
        if (AudioService.getInstance() == null) {
            return
        }

        val audioServiceIntent = Intent(context, AudioService::class.java).apply {
            setAction("on_audio_append")
            putExtra("extra_chat_id", chatId)
            putExtra("extra_msg_id", msgId)
        }
        context.startService(audioServiceIntent)
    }

    fun sendDeleteAudio(chatId: Long, msgId: String) {
        if (AudioService.getInstance() == null) {
            return
        }

        val audioServiceIntent = Intent(context, AudioService::class.java).apply {
            setAction("on_audio_delete")
            putExtra("extra_chat_id", chatId)
            putExtra("extra_msg_id", msgId)
        }
        context.startService(audioServiceIntent)
    }

    /**
     * contactId and groupId are nullable Longs, so Kotlin picks the Serializable overload of
     * putExtra, and a null is stored as null rather than as a long.
     */
    fun sendAudioToggle(chatId: Long, msgRowId: Int, contactId: Long?, groupId: Long?) {
        val audioServiceIntent = Intent(context, AudioService::class.java).apply {
            setAction("on_audio_toggle")
            putExtra("extra_chat_id", chatId)
            putExtra("extra_msg_row_id", msgRowId)
            putExtra("extra_contact_id", contactId)
            putExtra("extra_group_id", groupId)
        }

        context.startService(audioServiceIntent)
    }

    /**
     * Sends a toggle built from the service's own current conversation, row and contact or group
     * ids, and does nothing when no instance exists or nothing is playing.
     */
    fun sendToggleForCurrentAudio() {
        val audioService = AudioService.getInstance() ?: return
        if (!audioService.isPlaying()) {
            return
        }

        sendAudioToggle(
            audioService.getConversationId(),
            audioService.currentMsgRowId,
            audioService.getChatContactId(),
            audioService.getChatGroupId()
        )
    }

    fun sendSeekbarChange(msgRowId: Int, position: Int) {
        if (AudioService.getInstance() == null) {
            return
        }

        val audioServiceIntent = Intent(context, AudioService::class.java).apply {
            setAction("on_seekbar_change")
            putExtra("extra_msg_row_id", msgRowId)
            putExtra("seekbar_position", position)
        }

        context.startService(audioServiceIntent)
    }

    fun changeAudioSpeed() {
        val audioService = AudioService.getInstance() ?: return
        audioService.setAudioSpeed()
    }

    fun stopAudioService() {
        val audioServiceIntent = Intent(context, AudioService::class.java)
        context.stopService(audioServiceIntent)
    }
}
