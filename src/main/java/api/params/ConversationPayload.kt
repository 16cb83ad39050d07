package api.params

import com.google.gson.annotations.SerializedName

/**
 * Params of the conversation commands (mute, pin, reset unread, clear).
 */
class ConversationPayload {
    @SerializedName("conversation_id") var conversationId: String? = null
    @SerializedName("mute_notifications") var muted: String? = null
    @SerializedName("pin_to_top") var pinToTop: String? = null
}
