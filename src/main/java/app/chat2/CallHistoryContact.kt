/*
 * Carries one call-history row: conversation, contact display fields, call status, direction,
 * timestamp and deleted-account flag.
 */
package app.chat2

import org.joda.time.DateTime

data class CallHistoryContact(
	val msgId: String?,
	val conversationId: Long,
	val picture: String?,
	val visibleName: String?,
	val status: String?,
	val createdTimestamp: DateTime?,
	val direction: String?,
	val isDeletedAccount : Boolean,
)
