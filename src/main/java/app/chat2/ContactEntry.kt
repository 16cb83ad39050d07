package app.chat2

import com.google.gson.annotations.SerializedName

/**
 * One phone book number sent with load_phone_contacts: the formatted phone and the "first last" name.
 */
data class ContactEntry(
    @SerializedName("phone") val phone: String?,
    @SerializedName("visible_name") val name: String
)
