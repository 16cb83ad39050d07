package com.syrano.nativechat.data.parser.request

import api.params.FileParams
import json.FieldAlias

/**
 * The file params are held in a field aliased as "params".
 */
class ReportRequest(@field:FieldAlias("params") private var params: FileParams) : BaseRequest()
