package app.background

import app.chat2.ChatBgItem

/** Click on a chat background choice (chat_color_item, ActionButtonBinding). */
interface ClickListener {
    fun onItemClick(item: ChatBgItem?)
}
