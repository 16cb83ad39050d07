/*
 * Callbacks the chat background view model invokes on its screen.
 */
package app.chatbackground

interface ChatBackgroundView {
    fun openDefaultBackgrounds()
    fun showBackgroundPreview(imagePath: String)
    fun selectFromGalleryOnClick()
}
