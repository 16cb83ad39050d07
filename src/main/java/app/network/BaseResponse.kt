package app.network

import chat.ChatEvent
import com.google.gson.annotations.SerializedName

/**
 * A message from the native core as the screens first read it: which event it is. Notifications
 * carry it in "notify", command answers in "command".
 */
open class BaseResponse {
    @SerializedName("command") var command: ChatEvent? = null
    @SerializedName("notify") var event: ChatEvent? = null
}
