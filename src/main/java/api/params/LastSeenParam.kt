package api.params

import t8.c_2

/**
 * enabled is a nullable String rather than Boolean, and is null by default.
 */
data class LastSeenParam(
    @c_2("enabled") var enabled: String? = null
)
