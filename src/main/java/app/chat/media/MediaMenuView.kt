package app.chat.media

/**
 * Callback for media context-menu actions.
 */
interface MediaMenuView {
    /**
     * messageId may be null. position is passed back unchanged so the caller can find the item.
     */
    fun openMediaOptions(messageId: String?, canDelete: Boolean, position: Int)
}
