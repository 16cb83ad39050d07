package api.params

import t8.c_2

/**
 * unusedPeriod has no default and cannot be null, so every caller must supply it.
 */
data class MemoryUsageParams(
    @c_2("unused_period") val unusedPeriod: String
)
