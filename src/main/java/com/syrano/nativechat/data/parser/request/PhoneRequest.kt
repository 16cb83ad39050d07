/*
 * Gson writes the wrapped ContactsPayload under the "params" key of this request.
 */
package com.syrano.nativechat.data.parser.request

import api.params.ContactsPayload
import com.google.gson.annotations.SerializedName

class PhoneRequest(@field:SerializedName("params") private val phoneParams: ContactsPayload) : BaseRequest()
