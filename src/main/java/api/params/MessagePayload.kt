package api.params

import com.google.gson.annotations.SerializedName

/**
 * Params of the message commands (new, edit, delete, draft); unset fields are left out.
 */
class MessagePayload {
    @SerializedName("msg_id") var msgId: String? = null
    @SerializedName("msg_text") var msgText: String? = null
    @SerializedName("conversation_id") var conversationId: String? = null
    @SerializedName("reply_msg_id") var replyMsgId: String? = null
    @SerializedName("forward_msg_id") var forwardMsgId: String? = null
    @SerializedName("body") var body: BodyParams? = null
    @SerializedName("delete_mode") var deleteMode: String? = null
    @SerializedName("draft_extra") var draftExtra: String? = null
}
