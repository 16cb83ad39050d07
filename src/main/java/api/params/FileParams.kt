package api.params

import t8.c_2

/**
 * fileId defaults to null, so FileParams() gives an instance without any id.
 */
data class FileParams(
    @c_2("file_id") val fileId: String? = null
)
