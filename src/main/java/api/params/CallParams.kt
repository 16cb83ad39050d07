package api.params

import t8.c_2

/**
 * Only conversationId is required. Annotation keys differ from property names: "uid" pairs with
 * callId, "is_busy_line" with reason.
 */
data class CallParams(
    @c_2("conversation_id") val conversationId: String,
    @c_2("signaling_body") val body: String? = null,
    @c_2("is_video") val isVideo: String? = null,

    @c_2("type") val type: String? = null,
    @c_2("uid") val callId: String? = null,
    @c_2("is_busy_line") val reason: String? = null
)
