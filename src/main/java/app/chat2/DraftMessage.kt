/*
 * Saved unsent message text plus optional reply and edit target message ids.
 */
package app.chat2

data class DraftMessage(
		val draftText: String?,
		val draftReplyMsgId: String?,
		val draftEditMsgId: String?
)
