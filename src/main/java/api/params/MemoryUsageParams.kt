/*
 * Gson model whose unused_period value is required, with no default.
 */
package api.params

import com.google.gson.annotations.SerializedName

data class MemoryUsageParams(
    @SerializedName("unused_period") val unusedPeriod: String
)
