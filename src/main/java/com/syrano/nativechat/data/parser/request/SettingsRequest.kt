/*
 * Gson writes the wrapped PushTokenParam under the "params" key of this request.
 */
package com.syrano.nativechat.data.parser.request

import api.params.PushTokenParam
import com.google.gson.annotations.SerializedName

class SettingsRequest(@field:SerializedName("params") private var params: PushTokenParam) : BaseRequest()
