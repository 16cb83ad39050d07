package com.syrano.nativechat.data.parser.request

import api.params.SmsVerificationParams
import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * The SMS verification params sit in a field aliased "params".
 */
class UserRequest(@field:FieldAlias("params") private var params: SmsVerificationParams) : BaseRequest()
