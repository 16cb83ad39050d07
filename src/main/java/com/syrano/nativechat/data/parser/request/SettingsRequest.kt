package com.syrano.nativechat.data.parser.request

import api.params.PushTokenParam
import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * The push token param is held in a field aliased "params".
 */
class SettingsRequest(@field:FieldAlias("params") private var params: PushTokenParam) : BaseRequest()
