/*
 * Gson-mapped country record with a derived dialing code.
 */
package app.chat2

import com.google.gson.annotations.SerializedName

data class Country(
	@SerializedName(value = "code") val code: String,
	@SerializedName(value = "locale") val locale: String,
	@SerializedName(value = "name") val name: String,
	@SerializedName(value = "format") val format: String
) {
	/**
	 * For code "44" this yields "+44", computed again on each access.
	 */
	val dialingCode: String
		get() = String.format("+%s", code)

}
