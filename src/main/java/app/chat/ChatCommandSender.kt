/*
 * Builds and sends chat commands to the network layer. Each method fills a payload object from its
 * arguments and wraps it in a request type matched to that payload. It then sets a ChatEvent
 * command, serializes the whole request with the shared Gson instance and hands the JSON string to
 * NetManager.sendUICommand, returning its UICommandResult unchanged. Numeric ids and integer flags
 * become decimal strings before they go into a payload. The class keeps no state beyond the
 * injected Gson, so calls are independent and may come in any order. Every method that writes a
 * Logger2 line passes false as the last sendUICommand argument, and every other sending method
 * passes true.
 */
package app.chat

import android.text.TextUtils
import api.params.BodyParams
import api.params.CallParams
import api.params.ContactParams
import api.params.ContactsPayload
import api.params.ConversationPayload
import api.params.FileParams
import api.params.GroupPayload
import api.params.LastSeenParam
import api.params.MemoryUsageParams
import api.params.MessagePayload
import api.params.PushTokenParam
import api.params.SmsVerificationParams
import api.params.UserPayload
import app.chat2.ContactEntry
import chat.ChatEvent
import com.google.gson.Gson
import com.syrano.nativechat.data.parser.request.BaseRequest
import com.syrano.nativechat.data.parser.request.ChatRequest
import com.syrano.nativechat.data.parser.request.ConversationRequest
import com.syrano.nativechat.data.parser.request.DataRequest
import com.syrano.nativechat.data.parser.request.GenericRequest
import com.syrano.nativechat.data.parser.request.ParamsRequest
import com.syrano.nativechat.data.parser.request.PhoneRequest
import com.syrano.nativechat.data.parser.request.ProfileRequest
import com.syrano.nativechat.data.parser.request.ReportRequest
import com.syrano.nativechat.data.parser.request.SearchRequest
import com.syrano.nativechat.data.parser.request.SettingsRequest
import com.syrano.nativechat.data.parser.request.SingleParamsRequest
import com.syrano.nativechat.data.parser.request.UserRequest
import com.syrano.nativechat.ui.service.NetManager
import com.syrano.nativechat.ui.service.UICommandResult
import app.logging.Logger2
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

/**
 * Holds only the Gson used to serialize requests; the same instance also turns WebRTC objects into
 * the nested signaling strings.
 */
class ChatCommandSender(private val gson: Gson) {

    /**
     * The group id is sent as its decimal string, e.g. 42 becomes "42", wrapped in
     * SingleParamsRequest as every GroupPayload command in this class is.
     */
    fun leaveGroup(groupId: Long): UICommandResult {
        val groupPayload = GroupPayload()
        groupPayload.groupId = java.lang.Long.toString(groupId)
        val baseRequest = SingleParamsRequest(groupPayload)
        baseRequest.command = ChatEvent.LEAVE_GROUP
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    /**
     * Sets muted to the decimal string of i, so 1 is sent as "1"; the value is not range-checked
     * here, so any Int reaches the request.
     */
    fun muteNotifications(conversationId: Long, i: Int): UICommandResult {
        val params = ConversationPayload()
        params.conversationId = java.lang.Long.toString(conversationId)
        params.muted = Integer.toString(i)
        val baseRequest = ParamsRequest(params)
        baseRequest.command = ChatEvent.MUTE_NOTIFICATIONS
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    /**
     * Same conversation payload as muteNotifications but fills pinToTop instead of muted; the flag
     * is sent as its decimal string without a range check.
     */
    fun setPinToTop(
        conversationId: Long,
        pinToTop: Int
    ): UICommandResult {
        val conversationPayload = ConversationPayload()
        conversationPayload.conversationId = java.lang.Long.toString(conversationId)
        conversationPayload.pinToTop = Integer.toString(pinToTop)
        val baseRequest = ParamsRequest(conversationPayload)
        baseRequest.command = ChatEvent.SET_PIN_TO_TOP
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    /**
     * memberIds is assigned as given, so an empty list still sends the command with an empty list
     * of members.
     */
    fun removeGroupContacts(
        groupId: Long,
        memberIds: List<String>
    ): UICommandResult {
        val groupPayload = GroupPayload()
        groupPayload.groupId = java.lang.Long.toString(groupId)
        groupPayload.memberIds = memberIds
        val baseRequest: BaseRequest = SingleParamsRequest(groupPayload)
        baseRequest.command = ChatEvent.REMOVE_GROUP_CONTACTS
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    /**
     * Only conversationId is filled; clearHistory and clearDirectConversation build exactly the
     * same payload and wrapper and differ only in the command.
     */
    fun resetUnreadMessageCount(conversationId: Long): UICommandResult {
        val params = ConversationPayload()
        params.conversationId = java.lang.Long.toString(conversationId)
        val baseRequest = ParamsRequest(params)
        baseRequest.command = ChatEvent.RESET_UNREAD_MSG_CNT
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    /**
     * ConversationRequest takes the command in its constructor, rather than through the command
     * property that the other wrappers set afterwards.
     */
    fun setUserActive(active: Int): UICommandResult {
        val params = UserPayload()
        params.active = java.lang.Integer.toString(active)
        val conversationRequest = ConversationRequest(
            params,
            ChatEvent.SET_USER_ACTIVE
        )
        return NetManager.sendUICommand(gson.toJson(conversationRequest), 30, true)
    }

    /**
     * Passes 3600 as the second sendUICommand argument, where most commands here pass 30;
     * stopFileDownload uses the same value and the same FileParams/ReportRequest shape.
     */
    fun startFileDownload(fileId: String): UICommandResult {
        val fileParams = FileParams(fileId)
        val baseRequest: BaseRequest = ReportRequest(fileParams)
        baseRequest.command = ChatEvent.START_FILE_DOWNLOAD
        return NetManager.sendUICommand(gson.toJson(baseRequest), 3600, true)
    }

    /**
     * Mirrors startFileDownload except for the command, so a stop request carries the file id in
     * the same FileParams form as the start.
     */
    fun stopFileDownload(fileId: String): UICommandResult {
        val fileParams = FileParams(fileId)
        val baseRequest: BaseRequest = ReportRequest(fileParams)
        baseRequest.command = ChatEvent.STOP_FILE_DOWNLOAD
        return NetManager.sendUICommand(gson.toJson(baseRequest), 3600, true)
    }

    /**
     * Puts plain ids in contactIds, while loadPhoneContacts fills the contacts field of the same
     * ContactsPayload with full entries instead.
     */
    fun setContactsToUpdateStatus(contactIds: List<String>): UICommandResult {
        val params = ContactsPayload()
        params.contactIds = contactIds
        val phoneRequest = PhoneRequest(params)
        phoneRequest.command = ChatEvent.SET_CONTACTS_TO_UPDATE_STATUS
        return NetManager.sendUICommand(gson.toJson(phoneRequest), 30, true)
    }

    /**
     * Answer side of the signaling exchange: type is fixed to "ANSWER", the enum constant's name,
     * while sendSignalingOffer sends "OFFER" through the same SIGNALING_PACKET command.
     */
    fun sendSignalingAnswer(
        conversationId: Long,
        callId: String?,
        description: SessionDescription?
    ): UICommandResult {

        // The description is first serialized to a JSON string stored in signalingBody, so the
        // outer toJson embeds it as an escaped string rather than a nested object; a null
        // description becomes the text "null".
        val signalingBody: CallParams = CallParams(
            conversationId = conversationId.toString(),
            signalingBody = gson.toJson(description),
            type = SessionDescription.Type.ANSWER.name,
            callId = callId
        )
        val baseRequest: BaseRequest =
            GenericRequest(signalingBody)
        baseRequest.command = ChatEvent.SIGNALING_PACKET

        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    /**
     * Sends only msgId and the new text; msgText may be null and is placed in the payload
     * unchanged.
     */
    fun editMessage(msgId: String, msgText: String?): UICommandResult {
        val params = MessagePayload()
        params.msgId = msgId
        params.msgText = msgText
        val dataRequest = DataRequest()
        dataRequest.command = ChatEvent.EDIT_MESSAGE
        dataRequest.params = params
        val sendUIS = gson.toJson(dataRequest)
        // The log records the message id but not the edited text.
        Logger2.log("edit_message_text, sendUICommand: msgId: $msgId")
        return NetManager.sendUICommand(sendUIS, 30, false)
    }

    /**
     * Same payload and wrapper as setContactsToUpdateStatus with only the command changed, so
     * callers pass contact id strings in both.
     */
    fun invitePhoneContacts(inviteSelectedIds: List<String>): UICommandResult {
        val params = ContactsPayload()
        params.contactIds = inviteSelectedIds
        val phoneRequest = PhoneRequest(params)
        phoneRequest.command = ChatEvent.INVITE_PHONE_CONTACTS
        return NetManager.sendUICommand(gson.toJson(phoneRequest), 30, true)
    }

    fun sendIceCandidate(
        conversationId: Long,
        callId: String?,
        candidate: IceCandidate?
    ): UICommandResult {
        // Unlike the offer and answer senders, no type argument is given, so type keeps the
        // CallParams default; the candidate is double encoded in the same way as a session
        // description.
        val signalingBody: CallParams = CallParams(
            conversationId = conversationId.toString(),
            signalingBody = gson.toJson(candidate),
            callId = callId
        )
        val baseRequest: BaseRequest =
            GenericRequest(signalingBody)
        baseRequest.command = ChatEvent.SIGNALING_PACKET
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    /**
     * Builds a two-level message: content fields go into BodyParams and routing fields
     * (conversation, reply and forward ids) into MessagePayload, which then holds the body. The
     * first seven arguments have no default and must be passed, though each may be null; the call
     * and media fields default to null, so a plain text message can leave them out.
     */
    fun sendNewMessage(
        conversationId: Long,
        replyMsgId: String?,
        forwardMsgId: String?,
        text: String?,
        contactPhone: String?,
        filePath: String?,
        filePreview: String?,
        fileCaption: String? = null,
        callType: String? = null,
        senderCallStatus: String? = null,
        receiverCallStatus: String? = null,
        callDuration: String? = null,
        mediaDuration: String? = null
    )
            : UICommandResult {

        // The preview argument travels as filePreview. Every optional field left null stays unset in
        // the body.
        val body = BodyParams(
            text = text,
            contactPhone = contactPhone,
            filePath = filePath,
            filePreview = filePreview,
            fileCaption = fileCaption,
            callType = callType,
            senderCallStatus = senderCallStatus,
            receiverCallStatus = receiverCallStatus,
            callDuration = callDuration,
            mediaDuration = mediaDuration
        )

        // conversationId becomes its decimal string, while replyMsgId and forwardMsgId go in as
        // given, null included.
        val params = MessagePayload()
        params.conversationId = java.lang.Long.toString(conversationId)
        params.replyMsgId = replyMsgId
        params.forwardMsgId = forwardMsgId
        params.body = body

        val dataRequest = DataRequest()
        dataRequest.command = ChatEvent.NEW_MESSAGE
        dataRequest.params = params
        val sendUIS: String = gson.toJson(dataRequest)
        // Logs the ids, contact phone and call fields but not the text or file fields; the newline
        // and indentation inside the template are part of the logged text.
        Logger2.log(
            "new_message, sendUICommand: conversationId: $conversationId,\n                replyMsgId: $replyMsgId, forwardMsgId: $forwardMsgId, contactPhone: $contactPhone,\n                senderCallStatus: $senderCallStatus, receiverCallStatus: $receiverCallStatus, callType: $callType"
        )
        return NetManager.sendUICommand(sendUIS, 30, false)
    }

    /**
     * Offer counterpart of sendSignalingAnswer; apart from type being "OFFER", the request is
     * built identically.
     */
    fun sendSignalingOffer(
        conversationId: Long,
        callId: String?,
        description: SessionDescription?
    ): UICommandResult {
        val signalingBody = CallParams(
            conversationId = conversationId.toString(),
            signalingBody = gson.toJson(description),
            type = SessionDescription.Type.OFFER.name,
            callId = callId
        )
        val baseRequest: BaseRequest =
            GenericRequest(signalingBody)
        baseRequest.command = ChatEvent.SIGNALING_PACKET
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    /**
     * Sends full ContactEntry objects rather than id lists and passes 60 instead of 30 as the
     * second argument; only the list size is logged.
     */
    fun loadPhoneContacts(items: List<ContactEntry>): UICommandResult {
        val params = ContactsPayload()
        params.contacts = items
        val baseRequest: BaseRequest = PhoneRequest(params)
        baseRequest.command = ChatEvent.LOAD_PHONE_CONTACTS
        val sendUIS: String = gson.toJson(baseRequest)
        Logger2.log("load_phone_contacts, size: " + items.size)
        return NetManager.sendUICommand(sendUIS, 60, false)
    }

    fun registerPushToken(token: String): UICommandResult {
        // The platform is the fixed literal "android"; the token itself is not written to the log.
        val pushTokenParam = PushTokenParam("android", token)
        val baseRequest: BaseRequest = SettingsRequest(pushTokenParam)
        baseRequest.command = ChatEvent.REGISTER_PUSH_TOKEN
        val sendUIS: String = gson.toJson(baseRequest)
        Logger2.log("register_push_token, sendUiCommand")
        return NetManager.sendUICommand(sendUIS, 30, false)
    }

    /**
     * Phone, name and email are set without checks; the same UserPayload/ConversationRequest pair
     * also serves editUser, setUserActive and the user photo commands.
     */
    fun registerUser(phone: String, name: String, email: String): UICommandResult {
        val params = UserPayload()
        params.phone = phone
        params.name = name
        params.email = email
        val conversationRequest = ConversationRequest(
            params,
            ChatEvent.REGISTER_USER
        )
        return NetManager.sendUICommand(gson.toJson(conversationRequest), 30, true)
    }

    fun validateVerificationCode(
        userPhone: String,
        smsCode: String
    ): UICommandResult {
        // Fills phone and code only; sendVerificationCode builds the same params type with type
        // instead of smsCode, so the two requests differ in which optional field is set.
        val params = SmsVerificationParams(userPhone = userPhone, smsCode = smsCode)
        val baseRequest: BaseRequest = UserRequest(params)
        baseRequest.command = ChatEvent.VALIDATE_VERIFICATION_CODE
        val sendUIS: String = gson.toJson(baseRequest)
        Logger2.log("validate_verification_code, sendUICommand")
        return NetManager.sendUICommand(sendUIS, 30, false)
    }

    fun sendVerificationCode(
        phoneText: String,
        byCall: Int
    ): UICommandResult {
        // byCall is sent as its decimal string in type, e.g. 1 becomes "1".
        val params = SmsVerificationParams(
            userPhone = phoneText,
            type = byCall.toString()
        )
        val baseRequest: BaseRequest = UserRequest(params)
        baseRequest.command = ChatEvent.SEND_VERIFICATION_CODE
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    fun startCall(
        conversationId: Long,
        isVideo: Int,
        callId: String?
    ): UICommandResult {
        // isVideo is an Int flag sent as its decimal string, e.g. 0 becomes "0"; callId may be
        // null and is passed on as is.
        val callParams = CallParams(
            conversationId = conversationId.toString(),
            isVideo = isVideo.toString(),
            callId = callId
        )
        val baseRequest: BaseRequest =
            GenericRequest(callParams)
        baseRequest.command = ChatEvent.START_CALL
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    /**
     * joinCall, answerCall and endCall send the same two fields and differ only in the command, so
     * the caller must pair each conversationId with its matching callId.
     */
    fun joinCall(
        conversationId: Long,
        callId: String?
    ): UICommandResult {
        val callParams = CallParams(
            conversationId = conversationId.toString(),
            callId = callId
        )
        val baseRequest: BaseRequest =
            GenericRequest(callParams)
        baseRequest.command = ChatEvent.JOIN_TO_CALL
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    fun answerCall(
        conversationId: Long,
        callId: String?
    ): UICommandResult {
        val callParams = CallParams(
            conversationId = conversationId.toString(),
            callId = callId
        )
        val baseRequest: BaseRequest =
            GenericRequest(callParams)
        baseRequest.command = ChatEvent.ANSWER_CALL
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    fun calculateFilesMemoryUsage(unusedPeriod: Int): UICommandResult {
        // unusedPeriod is sent as its decimal string; clearFilesStorage sends the identical
        // payload under a different command, so one period value can be passed to both.
        val params = MemoryUsageParams(unusedPeriod.toString())
        val baseRequest: BaseRequest = ChatRequest(params)
        baseRequest.command = ChatEvent.CALCULATE_FILES_MEMORY_USAGE
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    /**
     * Same shape as resetUnreadMessageCount and clearHistory; only the command tells them apart.
     */
    fun clearDirectConversation(conversationId: Long): UICommandResult {
        val params = ConversationPayload()
        params.conversationId = java.lang.Long.toString(conversationId)
        val baseRequest = ParamsRequest(params)
        baseRequest.command = ChatEvent.CLEAR_DIRECT_CONVERSATION
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    fun declineCall(
        conversationId: Long,
        callId: String?,
        reason: String? = null
    ): UICommandResult {
        // reason defaults to null, so a decline without a reason leaves that field null in the
        // params.
        val callParams = CallParams(
            conversationId = conversationId.toString(),
            callId = callId,
            reason = reason
        )
        val baseRequest: BaseRequest =
            GenericRequest(callParams)
        baseRequest.command = ChatEvent.DECLINE_CALL
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    fun deleteUser(): UICommandResult {
        // The only command here without a payload: a bare BaseRequest that carries just the
        // command.
        val baseRequest = BaseRequest()
        baseRequest.command = ChatEvent.DELETE_USER
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    fun endCall(
        conversationId: Long,
        callId: String?
    ): UICommandResult {
        val params = CallParams(
            conversationId = conversationId.toString(),
            callId = callId
        )
        val baseRequest: BaseRequest =
            GenericRequest(params)
        baseRequest.command = ChatEvent.END_CALL
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    // Left-pads the id with zeros to 20 characters
    fun formatMessageId(messageId: Long?): String {
        var id: String
        val msgIdStringBuilder = StringBuilder(20)
        val messageSize: Int = messageId.toString().length
        // length is the number of zeros needed; e.g. 12345 has 5 characters, so length is 15 and
        // the result is 00000000000000012345.
        val length: Int = 20 - messageSize
        // When the text already has 20 characters, length is 0 and no zeros are added; the value
        // is never truncated.
        if (length > 0) {
            for (i in 0 until length) {
                msgIdStringBuilder.append(0)
            }
        }
        // Because every non-negative Long has at most 19 digits, such ids all come out at exactly
        // 20 characters, so the strings sort lexically in numeric order.
        id = msgIdStringBuilder.append(messageId).toString()
        return id
    }

    fun addContact(
        phoneFormat: String,
        contactName: String?
    ): UICommandResult {
        val params = ContactParams(
            phone = phoneFormat
        )
        // TextUtils.isEmpty is true for both null and "", so visibleName is set only for a
        // non-empty name, while the phone is always filled.
        if (!TextUtils.isEmpty(contactName)) {
            params.visibleName = contactName
        }
        val baseRequest: BaseRequest =
            SearchRequest(params)
        baseRequest.command = ChatEvent.ADD_CONTACT
        val sendUIS: String = gson.toJson(baseRequest)
        Logger2.log("add_contact, sendUICommand")
        return NetManager.sendUICommand(sendUIS, 30, false)
    }

    /**
     * Counterpart of removeGroupContacts with the same payload shape; the member id list is sent
     * as given, duplicates included.
     */
    fun addGroupContacts(groupId: Long, memberIds: List<String>): UICommandResult {
        val groupPayload = GroupPayload()
        groupPayload.groupId = java.lang.Long.toString(groupId)
        groupPayload.memberIds = memberIds
        val baseRequest: BaseRequest = SingleParamsRequest(groupPayload)
        baseRequest.command = ChatEvent.ADD_GROUP_CONTACTS
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    fun blockContact(contactId: Long, action: Int): UICommandResult {
        // action is sent as its decimal string in block, with no check on its value here.
        val params = ContactParams(
            contactId = java.lang.Long.toString(contactId),
            block = Integer.toString(action)
        )
        val baseRequest: BaseRequest =
            SearchRequest(params)
        baseRequest.command = ChatEvent.BLOCK_CONTACT
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    fun clearFilesStorage(unusedPeriod: Int): UICommandResult {
        val params = MemoryUsageParams(unusedPeriod.toString())
        val baseRequest: BaseRequest = ChatRequest(params)
        baseRequest.command = ChatEvent.CLEAR_FILES_STORAGE
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    fun clearHistory(conversationId: Long): UICommandResult {
        val params = ConversationPayload()
        params.conversationId = java.lang.Long.toString(conversationId)
        val baseRequest = ParamsRequest(params)
        baseRequest.command = ChatEvent.CLEAR_HISTORY
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    fun registerGroup(groupName: String, memberIds: List<String>): UICommandResult {
        val params = GroupPayload()
        // No groupId is set; the payload holds only the name and member ids, and only the member
        // count is logged.
        params.groupName = groupName
        params.memberIds = memberIds
        val baseRequest: BaseRequest = SingleParamsRequest(params)
        baseRequest.command = ChatEvent.REGISTER_GROUP
        val sendUIS: String = gson.toJson(baseRequest)
        Logger2.log("register_group, membersSize: " + memberIds.size)
        return NetManager.sendUICommand(sendUIS, 30, false)
    }

    fun deleteContact(contactId: Long): UICommandResult {
        // Only contactId is set in ContactParams, unlike addContact and editContact, which also
        // fill phone or visibleName.
        val params = ContactParams(
            contactId = java.lang.Long.toString(contactId)
        )
        val baseRequest: BaseRequest =
            SearchRequest(params)
        baseRequest.command = ChatEvent.DELETE_CONTACT
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    fun deleteGroup(groupId: Long): UICommandResult {
        val params = GroupPayload()
        params.groupId = java.lang.Long.toString(groupId)
        val baseRequest: BaseRequest = SingleParamsRequest(params)
        baseRequest.command = ChatEvent.DELETE_GROUP
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    /**
     * Builds the same payload as deleteGroup; only the command decides whether the group or just
     * its photo is targeted.
     */
    fun deleteGroupPhoto(groupId: Long): UICommandResult {
        val params = GroupPayload()
        params.groupId = java.lang.Long.toString(groupId)
        val baseRequest: BaseRequest = SingleParamsRequest(params)
        baseRequest.command = ChatEvent.DELETE_GROUP_PHOTO
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    fun deleteMessage(msgId: String, deleteMode: Int): UICommandResult {
        val messagePayload = MessagePayload()
        messagePayload.msgId = msgId
        // the delete mode is only sent when it is 1
        if (deleteMode == 1) {
            // Any other value, such as 0 or 2, leaves deleteMode unset in the payload.
            messagePayload.deleteMode = deleteMode.toString()
        }
        val dataRequest = DataRequest()
        dataRequest.command = ChatEvent.DELETE_MESSAGE
        dataRequest.params = messagePayload
        return NetManager.sendUICommand(gson.toJson(dataRequest), 30, true)
    }

    fun deleteUserPhoto(): UICommandResult {
        // The UserPayload stays empty, so the command is the only information the request carries.
        val userPayload = UserPayload()
        val conversationRequest = ConversationRequest(
            userPayload,
            ChatEvent.DELETE_USER_PHOTO
        )
        return NetManager.sendUICommand(gson.toJson(conversationRequest), 30, true)
    }

    fun editContact(
        contactId: String,
        visibleName: String
    ): UICommandResult {
        // contactId arrives as a String here, while blockContact and deleteContact take a Long and
        // convert it; the log records the id but not the new name.
        val params = ContactParams(
            contactId = contactId,
            visibleName = visibleName
        )
        val baseRequest: BaseRequest =
            SearchRequest(params)
        baseRequest.command = ChatEvent.EDIT_CONTACT
        val sendUIS: String = gson.toJson(baseRequest)
        Logger2.log("edit_contact, contactId: $contactId")
        return NetManager.sendUICommand(sendUIS, 30, false)
    }

    fun editDraftMessage(
        conversationId: Long,
        msgText: String,
        replyMsgId: String?,
        draftExtra: String?
    ): UICommandResult {
        // msgText must be non-null, while replyMsgId and draftExtra may be null and are set as
        // given.
        val params = MessagePayload()
        params.conversationId = java.lang.Long.toString(conversationId)
        params.msgText = msgText
        params.replyMsgId = replyMsgId
        params.draftExtra = draftExtra

        val dataRequest = DataRequest()
        dataRequest.command = ChatEvent.EDIT_DRAFT_MESSAGE
        dataRequest.params = params
        return NetManager.sendUICommand(gson.toJson(dataRequest), 30, true)
    }

    fun editGroupName(groupId: Long, groupName: String): UICommandResult {
        val groupPayload = GroupPayload()
        groupPayload.groupId = java.lang.Long.toString(groupId)
        groupPayload.groupName = groupName
        val baseRequest: BaseRequest = SingleParamsRequest(groupPayload)
        baseRequest.command = ChatEvent.EDIT_GROUP_NAME
        val sendUIS: String = gson.toJson(baseRequest)
        // The group id is logged but not the new name.
        Logger2.log("edit_group_name, groupId: $groupId")
        return NetManager.sendUICommand(sendUIS, 30, false)
    }

    fun editGroupPhoto(groupId: Long, picturePath: String): UICommandResult {
        val params = GroupPayload()
        params.groupId = java.lang.Long.toString(groupId)
        // picturePath is placed in the payload as a path string, the same way editUserPhoto does
        // for the user.
        params.picturePath = picturePath
        val baseRequest: BaseRequest = SingleParamsRequest(params)
        baseRequest.command = ChatEvent.EDIT_GROUP_PHOTO
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    fun editUser(
        name: String?,
        email: String?
    ): UICommandResult {
        val userPayload = UserPayload()
        // Both name and email may be null and are set as given, with no check.
        userPayload.name = name
        userPayload.email = email
        val conversationRequest = ConversationRequest(
            userPayload,
            ChatEvent.EDIT_USER
        )
        val sendUIS: String = gson.toJson(conversationRequest)
        Logger2.log("edit_user, sendUiCommand")
        return NetManager.sendUICommand(sendUIS, 30, false)
    }

    fun editUserPhoto(picturePath: String): UICommandResult {
        val userPayload = UserPayload()
        userPayload.picturePath = picturePath
        val conversationRequest = ConversationRequest(
            userPayload,
            ChatEvent.EDIT_USER_PHOTO
        )
        val sendUIS: String = gson.toJson(conversationRequest)
        Logger2.log("edit_user_photo, sendUiCommand")
        return NetManager.sendUICommand(sendUIS, 30, false)
    }

    fun enableLastSeenTimestamp(isEnabled: Int): UICommandResult {
        val params = LastSeenParam()
        // isEnabled is sent as its decimal string in enabled, e.g. 1 becomes "1".
        params.enabled = isEnabled.toString()
        val baseRequest: BaseRequest = ProfileRequest(params)
        baseRequest.command = ChatEvent.ENABLE_LAST_SEEN_TIMESTAMP
        return NetManager.sendUICommand(gson.toJson(baseRequest), 30, true)
    }

    // Sends a request that was stored as JSON earlier (the pending command replayed on login).
    fun execute(commandIn: String): UICommandResult {
        // The string is passed on unchanged and never goes through Gson, so it must already be a
        // complete serialized request.
        return NetManager.sendUICommand(commandIn, 30, true)
    }
}
