package app.network

import api.params.ContactUpdateEvent
import com.google.gson.annotations.SerializedName

/** A contact notification (contact_status, contact info or photo changes): the contact id in params. */
class ContactEventResponse : BaseResponse() {
    @SerializedName("params") lateinit var params: ContactUpdateEvent
}
