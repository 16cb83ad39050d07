package app.network

import api.params.MessagePayload
import com.google.gson.annotations.SerializedName

/** The new_message notification: the message id (and conversation) in params. */
class NewMessageResponse : BaseResponse() {
    @SerializedName("params") lateinit var params: MessagePayload
}
