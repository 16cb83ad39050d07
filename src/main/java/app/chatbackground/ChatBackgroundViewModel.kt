/*
 * Builds the list of chat background choices and turns user actions into calls on the attached
 * ChatBackgroundView. Those calls use data?., so they do nothing while no view is attached.
 */
package app.chatbackground

import app.base.BaseViewModel
import app.chat2.ChatBgItem
import app.chat2.ChatBgType
import app.repository.Repository
import app.scheduler.SchedulerProvider
import app.audio.getChatBackgroundType
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp

class ChatBackgroundViewModel(private val application: SyranoChatApp, dataSource: Repository,
    schedulerProvider: SchedulerProvider
) :
    BaseViewModel<ChatBackgroundView>(application, dataSource, schedulerProvider) {

    /**
     * The stored custom color or image, if any, comes first and is marked selected. Each entry of
     * the chat_background array follows, selected only when it equals the stored value. Example:
     * with a stored color, the list is [color (selected), every array entry (unselected)].
     */
    fun getBackgroundItems(): List<ChatBgItem> {
        val context = application.applicationContext
        val backgroundArray = context.resources.getStringArray(R.array.chat_background)
        val items = arrayListOf<ChatBgItem>()
        // A custom background is listed first and marked as selected
        when (getChatBackgroundType(dataSource().chatBackground)) {
            ChatBgType.ColorType -> {
                items.add(ChatBgItem(dataSource().chatBackground, true, ChatBgType.ColorType))
            }
            ChatBgType.ImageType -> {
                items.add(ChatBgItem(dataSource().chatBackground, true, ChatBgType.ImageType))
            }
            // A default-type value adds no leading item; it is marked by the loop below if it
            // matches an entry.
            ChatBgType.DefaultType -> {

            }
        }
        for (background in backgroundArray) {
            val item = ChatBgItem(background, false, ChatBgType.DefaultType)
            item.isSelected = (background == dataSource().chatBackground)
            items.add(item)
        }

        return items
    }

    fun onItemSelected(item: ChatBgItem) {
        data?.showBackgroundPreview(item.drawableName)
    }

    fun onDefaultBackgroundClick() {
        data?.openDefaultBackgrounds()
    }

    fun onGalleryClick() {
        data?.selectFromGalleryOnClick()
    }
}
