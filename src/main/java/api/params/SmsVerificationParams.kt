/*
 * Gson model for SMS verification in which all three fields are optional.
 */
package api.params

import com.google.gson.annotations.SerializedName

/**
 * The property type is serialized under the key "send_by_call".
 */
data class SmsVerificationParams(
    @SerializedName("user_phone") val userPhone: String? = null,
    @SerializedName("send_by_call") val type: String? = null,
    @SerializedName("sms_code") val smsCode: String? = null
)
