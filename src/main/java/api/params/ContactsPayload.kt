package api.params

import app.chat2.ContactEntry
import com.google.gson.annotations.SerializedName

/**
 * Params of the contact list commands: phone book entries, or ids of contacts / phone book rows.
 */
class ContactsPayload {
    @SerializedName("contact_ids") var contactIds: List<String>? = null
    @SerializedName("contacts") var contacts: List<ContactEntry>? = null
}
