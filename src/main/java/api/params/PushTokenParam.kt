package api.params

import t8.c_2

/**
 * Both type and token are required; neither has a default or accepts null.
 */
data class PushTokenParam(
    @c_2("type") val type: String,
    @c_2("token") val token: String,
)
