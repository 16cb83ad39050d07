package com.syrano.nativechat.data.parser.request

import api.params.FileParams
import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * The file params are held in a field aliased as "params".
 */
class ReportRequest(@field:FieldAlias("params") private var params: FileParams) : BaseRequest()
