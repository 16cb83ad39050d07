package app.screen

/** What the chat input bar is doing with the selected message: replying to, forwarding or editing it. */
enum class ChatMode {
    REPLY,
    FORWARD,
    EDIT
}
