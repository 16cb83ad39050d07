/*
 * Request for a payload of any type T, which Gson writes under "params".
 */
package com.syrano.nativechat.data.parser.request

import com.google.gson.annotations.SerializedName

class GenericRequest<T>(@field:SerializedName("params") private var params: T) : BaseRequest()
