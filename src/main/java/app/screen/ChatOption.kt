package app.screen

/**
 * Enumerates the options a chat screen offers, from CAMERA through CLOSE and SEND.
 */
enum class ChatOption {
    CAMERA,
    GALLERY,
    VIDEO,
    FILE,
    CONTACT,
    CLOSE,
    SEND
}
