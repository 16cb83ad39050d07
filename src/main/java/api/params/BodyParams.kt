/*
 * Gson request-body model where every field is an optional String under a snake_case JSON key, so
 * one instance can carry text, contact, file, call or media data.
 */
package api.params

import com.google.gson.annotations.SerializedName

/**
 * Durations and statuses are strings too; Gson leaves null fields out unless it is built with
 * serializeNulls.
 */
data class BodyParams(
    @SerializedName("text") val text: String? = null,
    @SerializedName("contact_phone") val contactPhone: String? = null,
    @SerializedName("file_path") val filePath: String? = null,
    @SerializedName("file_preview") val filePreview: String? = null,
    @SerializedName("file_caption") val fileCaption: String? = null,
    @SerializedName("call_type") val callType: String? = null,
    @SerializedName("sender_call_status") val senderCallStatus: String? = null,
    @SerializedName("receiver_call_status") val receiverCallStatus: String? = null,
    @SerializedName("call_duration") val callDuration: String? = null,
    @SerializedName("media_duration") val mediaDuration: String? = null
)
