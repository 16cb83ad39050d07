/*
 * Gson model for call requests in which only conversationId is required and every other field
 * defaults to null.
 */
package api.params

import com.google.gson.annotations.SerializedName

/**
 * Two property names differ from their JSON keys: callId is sent as "uid" and reason as
 * "is_busy_line".
 */
data class CallParams(
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("signaling_body") val signalingBody: String? = null,
    @SerializedName("is_video") val isVideo: String? = null,

    @SerializedName("type") val type: String? = null,
    @SerializedName("uid") val callId: String? = null,
    @SerializedName("is_busy_line") val reason: String? = null
)
