package api.params

import t8.c_2

/**
 * The "send_by_call" key pairs with the property type; all three fields are optional.
 */
data class SmsVerificationParams(
    @c_2("user_phone") val userPhone: String? = null,
    @c_2("send_by_call") val type: String? = null,
    @c_2("sms_code") val smsCode: String? = null
)
