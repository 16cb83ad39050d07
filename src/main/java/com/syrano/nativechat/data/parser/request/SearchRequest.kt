/*
 * Gson writes the wrapped ContactParams under the "params" key of this request.
 */
package com.syrano.nativechat.data.parser.request

import api.params.ContactParams
import com.google.gson.annotations.SerializedName

class SearchRequest(@field:SerializedName("params") private var params: ContactParams) : BaseRequest()
