/*
 * Gson-mapped contact to share: phone, name and an optional picture.
 */
package app.chat2

import com.google.gson.annotations.SerializedName

data class ShareContact(
	@SerializedName(value = "phone") val phone: String,
	@SerializedName(value = "name") val name: String,
	@SerializedName(value = "picture") val picture: String?
)
