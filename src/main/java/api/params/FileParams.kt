/*
 * Gson request model that holds a single optional file_id.
 */
package api.params

import com.google.gson.annotations.SerializedName

data class FileParams(
    @SerializedName("file_id") val fileId: String? = null
)
