package com.syrano.nativechat.data.parser.request

import api.params.PushTokenParam
import json.FieldAlias

/**
 * The push token param is held in a field aliased "params".
 */
class SettingsRequest(@field:FieldAlias("params") private var params: PushTokenParam) : BaseRequest()
