/*
 * Holds a system message's initiator and an optional contacts string.
 */
package app.chat2

data class SystemMessageContact(
		val initiator: String,
		val contacts: String?
)
