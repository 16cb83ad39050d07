/*
 * Gson model of a contact, keyed by contact_id or phone, with every field optional.
 */
package api.params

import com.google.gson.annotations.SerializedName

/**
 * visibleName and block are var and can change after construction.
 */
data class ContactParams(
    @SerializedName("contact_id") val contactId: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("visible_name") var visibleName: String? = null,
    @SerializedName("block") var block: String? = null
)
