/*
 * Gson writes the wrapped MemoryUsageParams under the "params" key of this request.
 */
package com.syrano.nativechat.data.parser.request

import api.params.MemoryUsageParams
import com.google.gson.annotations.SerializedName

class ChatRequest(@field:SerializedName("params") private var params: MemoryUsageParams) : BaseRequest()
