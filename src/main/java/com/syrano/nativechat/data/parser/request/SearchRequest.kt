package com.syrano.nativechat.data.parser.request

import api.params.ContactParams
import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * The contact params are held in a field aliased as "params".
 */
class SearchRequest(@field:FieldAlias("params") private var params: ContactParams) : BaseRequest()
