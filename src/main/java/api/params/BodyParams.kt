package api.params

import t8.c_2

/**
 * Every field is nullable and defaults to null, so any subset can be set; durations and statuses
 * are Strings, not numbers.
 */
data class BodyParams(
    @c_2("text") val text: String? = null,
    @c_2("contact_phone") val contactPhone: String? = null,
    @c_2("file_path") val filePath: String? = null,
    @c_2("file_preview") val filePreview: String? = null,
    @c_2("file_caption") val fileCaption: String? = null,
    @c_2("call_type") val callType: String? = null,
    @c_2("sender_call_status") val senderCallStatus: String? = null,
    @c_2("receiver_call_status") val receiverCallStatus: String? = null,
    @c_2("call_duration") val callDuration: String? = null,
    @c_2("media_duration") val mediaDuration: String? = null
)
