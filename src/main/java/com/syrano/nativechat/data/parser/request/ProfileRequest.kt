/*
 * Gson writes the wrapped LastSeenParam under the "params" key of this request.
 */
package com.syrano.nativechat.data.parser.request

import api.params.LastSeenParam
import com.google.gson.annotations.SerializedName

class ProfileRequest(@field:SerializedName("params") private var params: LastSeenParam) : BaseRequest()
