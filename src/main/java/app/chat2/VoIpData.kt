/*
 * Identifies a call's conversation and whether it is video.
 */
package app.chat2

data class VoIpData(
	val conversationId: Long,
	val isVideo: Boolean,
)
