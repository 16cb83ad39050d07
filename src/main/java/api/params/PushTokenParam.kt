/*
 * Gson model for a push token and its type, with both fields required.
 */
package api.params

import com.google.gson.annotations.SerializedName

data class PushTokenParam(
    @SerializedName("type") val type: String,
    @SerializedName("token") val token: String,
)
