/*
 * Gson writes the wrapped FileParams under this request's "params" key.
 */
package com.syrano.nativechat.data.parser.request

import api.params.FileParams
import com.google.gson.annotations.SerializedName

class ReportRequest(@field:SerializedName("params") private var params: FileParams) : BaseRequest()
