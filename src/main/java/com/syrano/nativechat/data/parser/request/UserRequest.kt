package com.syrano.nativechat.data.parser.request

import api.params.SmsVerificationParams
import json.FieldAlias

/**
 * The SMS verification params sit in a field aliased "params".
 */
class UserRequest(@field:FieldAlias("params") private var params: SmsVerificationParams) : BaseRequest()
