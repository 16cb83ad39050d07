package api.params

import com.google.gson.annotations.SerializedName

/**
 * Params of the contact notifications (contact_status, edit_contact_info, contact photo changes).
 */
data class ContactUpdateEvent(@SerializedName("contact_id") val contactId: Long?)
