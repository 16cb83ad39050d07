/*
 * Closed set of background kinds: color, image or default.
 */
package app.chat2

sealed class ChatBgType {
	object ColorType : ChatBgType()
	object ImageType : ChatBgType()
	object DefaultType : ChatBgType()
}
