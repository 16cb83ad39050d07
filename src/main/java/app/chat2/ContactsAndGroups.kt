/*
 * Gson-mapped entry carrying an optional group id, an optional contact id, and a picture and
 * visible name.
 */
package app.chat2

import com.google.gson.annotations.SerializedName

data class ContactsAndGroups(
		@SerializedName(value = "group_id") private val groupId : Long? = null,
		@SerializedName(value = "contact_id") private val contactId : Long? = null,
		@SerializedName(value = "picture") val picture: String?,
		@SerializedName(value = "visible_name") val visibleName: String?)
