/*
 * Gson model for the enabled flag, which is kept as a nullable, mutable String.
 */
package api.params

import com.google.gson.annotations.SerializedName

data class LastSeenParam(
    @SerializedName("enabled") var enabled: String? = null
)
