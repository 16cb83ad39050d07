package api.params

import t8.c_2

/**
 * visibleName and block are var, so they can change after construction; contactId and phone
 * cannot.
 */
data class ContactParams(
    @c_2("contact_id") val contactId: String? = null,
    @c_2("phone") val phone: String? = null,
    @c_2("visible_name") var visibleName: String? = null,
    @c_2("block") var block: String? = null
)
