/*
 * Gson writes the wrapped SmsVerificationParams under the "params" key of this request.
 */
package com.syrano.nativechat.data.parser.request

import api.params.SmsVerificationParams
import com.google.gson.annotations.SerializedName

class UserRequest(@field:SerializedName("params") private var params: SmsVerificationParams) : BaseRequest()
