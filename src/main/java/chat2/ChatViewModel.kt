package chat2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.SeekBar
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.audio.AudioRecorder
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent2
import app.chat2.ChatItem2
import app.chat2.ChatRowState
import app.chat2.ContactTuple
import app.chat2.GroupTuple
import app.chat2.MessageTuple
import app.network.BaseResponse
import app.repository.Repository
import app.scheduler.SchedulerProvider
import app.screen.ChatMode
import app.util2.AudioServiceController
import app.util2.ChatNotifier
import app.util2.EventSubjects
import app.util2.FileUploadManager
import app.util2.StickyAudioListener
import chat.ChatEvent
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.chat.ChatActivity
import com.syrano.nativechat.ui.service.AudioService
import io.reactivex.Single
import timber.log.Timber

/**
 * The chat screen's view model: pages the conversation's messages (a window of two pages that moves
 * by one page as the list scrolls), sends, edits, deletes and forwards messages, keeps the draft,
 * records voice messages and drives voice playback. The bindings of chat_activity and of the
 * message rows call it as their controller / listener.
 */
class ChatViewModel(
    application: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider,
    private val chatCommandSender: ChatCommandSender,
    private val gson: Gson,
    private val audioServiceController: AudioServiceController,
    private val chatNotifier: ChatNotifier,
    private val fileUploadManager: FileUploadManager
) : BaseViewModel<ChatActivity>(application, dataSource, schedulerProvider) {

    /** Input-row and list state bound as chat_activity's chatInfo. */
    val chatState = ChatRowState()
    val callStatus = ObservableField<ChatItem2>()
    /** Whether the audio service runs: the sticky player shows while it does. */
    val playerShown = MutableLiveData(false)
    /** The playing voice message's speed, shown on the sticky player. */
    val playbackSpeed = MutableLiveData<Float>()
    val contact = MutableLiveData<ContactTuple?>()
    val group = MutableLiveData<GroupTuple?>()
    /** The list to show, the message id to scroll to, and whether to scroll to the bottom. */
    val messagesEvent = MutableLiveData<Triple<List<MessageTuple>, String?, Boolean>>()
    val scrollDownVisible = MutableLiveData(false)
    val toastEvent = SingleLiveEvent2<Int>()
    val forwardEvent = SingleLiveEvent2<MessageTuple>()
    val profileEvent = SingleLiveEvent2<Long>()
    val mediaEvent = SingleLiveEvent2<MessageTuple>()

    var conversationId = 0L
        private set
    var contactId = 0L
        private set
    var groupId = 0L
        private set
    private var messages: List<MessageTuple> = emptyList()
    private var messageOffset = 0
    private var messageCount = 0
    private var loadingMessages = false
    private var selectedMessage: MessageTuple? = null
    private var savedDraft = ""
    private val recorder = AudioRecorder()
    private var recordStart = 0L

    init {
        disposables.add(EventSubjects.getCallSubject().subscribe({ onPlayStateChanged(it.second, it.third == true) }, Timber::e))
        disposables.add(EventSubjects.getProgressSubject().subscribe({ onPlayProgress(it.first, it.third) }, Timber::e))
        disposables.add(EventSubjects.getSyncSubject().subscribe({ callStatus.set(it) }, Timber::e))
        disposables.add(EventSubjects.getStatusSubject().subscribe({ playerShown.postValue(it) }, Timber::e))
        disposables.add(EventSubjects.getTextSubject().subscribe({ playbackSpeed.postValue(it) }, Timber::e))
    }

    /** Opens the chat: finds the conversation of a contact or group when only those are given. */
    fun start(conversationId: Long, contactId: Long, groupId: Long, msgId: String?, offset: Int) {
        this.contactId = contactId
        this.groupId = groupId
        val id: Single<Long> = when {
            conversationId != 0L -> Single.just(conversationId)
            groupId != 0L -> dataSource.getConversationIdByGroupId(groupId)
            else -> dataSource.getContactWithId(contactId).map { it.conversationId ?: 0L }
        }
        disposables.add(id.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe({
            this.conversationId = it
            chatNotifier.setActiveChatId(it)
            loadMeta()
            loadDraft()
            messageOffset = maxOf(0, offset - 10)
            loadMessages(messageOffset, msgId == null, msgId)
            markRead()
        }, { Timber.e(it); toastEvent.value = R.string.internal_error }))
    }

    private fun loadMeta() {
        if (groupId != 0L) {
            disposables.add(dataSource.getGroup(groupId).subscribeOn(schedulerProvider.io())
                .subscribe({ group.postValue(it) }, Timber::e))
        } else if (contactId != 0L) {
            disposables.add(dataSource.getMessageById(contactId).subscribeOn(schedulerProvider.io())
                .subscribe({ contact.postValue(it) }, Timber::e))
        } else {
            disposables.add(dataSource.getConversation(conversationId).subscribeOn(schedulerProvider.io())
                .subscribe({
                    contactId = it.contactId ?: 0L
                    groupId = it.groupId ?: 0L
                    if (contactId != 0L || groupId != 0L) loadMeta()
                }, Timber::e))
        }
    }

    private fun loadDraft() {
        disposables.add(dataSource.getUnreadCount(conversationId).subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui()).subscribe({ draft ->
                savedDraft = draft.draftText ?: ""
                if (savedDraft.isNotEmpty()) data?.setInputText(savedDraft)
            }, Timber::e))
    }

    fun isLoadingMessages() = loadingMessages

    fun getMessageOffset() = messageOffset

    fun getMessageCount() = messageCount

    fun setScrollDownVisible(visible: Boolean) {
        scrollDownVisible.value = visible
    }

    fun loadMessages(offset: Int, scrollToBottom: Boolean) = loadMessages(offset, scrollToBottom, null)

    private fun loadMessages(offset: Int, scrollToBottom: Boolean, scrollToMsgId: String?) {
        if (conversationId == 0L) return
        loadingMessages = true
        chatState.pinned = true
        val newOffset = maxOf(0, offset)
        disposables.add(dataSource.getCounts(conversationId)
            .flatMap { counts ->
                messageCount = counts.first
                dataSource.getPagedMessages(conversationId.toString(), 0, PAGE_SIZE * 2, newOffset)
            }
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .doFinally { loadingMessages = false; chatState.pinned = false }
            .subscribe({ list ->
                messageOffset = newOffset
                val userId = BaseViewModel.activeUser?.contactId
                list.forEach {
                    it.isOutgoing = it.authorId == userId
                    it.isGroupMessage = groupId != 0L
                    it.isMultiSelectMode = data?.isSelectionMode() == true
                }
                messages = list
                chatState.muted = list.isEmpty()
                messagesEvent.value = Triple(list, scrollToMsgId, scrollToBottom)
            }, { Timber.e(it) }))
    }

    /** A core notification (raw JSON) while the chat is shown. */
    fun handleServerEvent(response: String) {
        val base = gson.fromJson(response, BaseResponse::class.java)
        val params = JsonParser.parseString(response).asJsonObject.getAsJsonObject("params")
        val msgId = params?.get("msg_id")?.asString
        if (params?.get("conversation_id")?.asString.let { it != null && it != conversationId.toString() }) {
            return
        }
        when (base.command ?: base.event) {
            ChatEvent.NEW_MESSAGE -> {
                loadMessages(if (messageOffset <= PAGE_SIZE) 0 else messageOffset, messageOffset <= PAGE_SIZE)
                markRead()
            }
            // rows are diffed by author only, so changed texts and ticks are set on the shown rows
            ChatEvent.EDIT_MESSAGE, ChatEvent.DELIVERED_MESSAGE, ChatEvent.READ_MESSAGE -> msgId?.let { refreshMessage(it) }
            ChatEvent.DELETE_MESSAGE -> msgId?.let { data?.onMessageDeleted(it) }
            ChatEvent.FILE_STATUS -> loadMessages(messageOffset, false)
            ChatEvent.CONTACT_STATUS, ChatEvent.EDIT_CONTACT_PHOTO, ChatEvent.EDIT_CONTACT_INFO -> loadMeta()
            else -> {}
        }
    }

    private fun refreshMessage(msgId: String) {
        disposables.add(dataSource.getMessage(conversationId, msgId).subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui()).subscribe({ data?.onMessageChanged(it) }, Timber::e))
    }

    /** The peer's messages count as read while the chat is open. */
    fun markRead() {
        if (conversationId == 0L) return
        command { chatCommandSender.resetUnreadMessageCount(conversationId) }
    }

    private fun command(onResult: (Int) -> Unit = {}, send: () -> com.syrano.nativechat.ui.service.UICommandResult) {
        // one thread: commands reach the core in the order they were made
        disposables.add(Single.fromCallable(send).subscribeOn(schedulerProvider.background()).observeOn(schedulerProvider.ui())
            .subscribe({ onResult(it.commandResult) }, Timber::e))
    }

    // ----- input row -----

    /** The send / confirm-edit button: sends the typed text (as a reply when one is chosen) or saves the edit. */
    fun emitScrollToBottom() {
        val text = data?.getInputText()?.trim() ?: ""
        if (text.isEmpty()) return
        val selected = selectedMessage
        val mode = chatState.status
        if (mode == ChatMode.EDIT && selected != null) {
            command({ if (it != 0) toastEvent.value = R.string.internal_error else refreshMessage(selected.msgId) }) {
                chatCommandSender.editMessage(selected.msgId, text)
            }
        } else {
            val replyId = if (mode == ChatMode.REPLY) selected?.msgId else null
            command({ if (it != 0) toastEvent.value = R.string.internal_error else loadMessages(0, true) }) {
                chatCommandSender.sendNewMessage(conversationId, replyId, null, text, null, null, null)
            }
        }
        data?.setInputText("")
        clearReply()
        if (savedDraft.isNotEmpty()) saveDraft("")
    }

    /** The input text changed: nothing to do until it is sent or the screen pauses (draft). */
    fun emitRefresh() {
    }

    /** Keeps what is typed (and the reply) as the conversation's draft, when it changed. */
    fun saveDraft(text: String) {
        if (conversationId == 0L || text == savedDraft) return
        savedDraft = text
        val replyId = if (chatState.status == ChatMode.REPLY) selectedMessage?.msgId else null
        // not tied to the screen's disposables: a draft saved as the screen closes must still reach the core
        val conversation = conversationId
        Single.fromCallable { chatCommandSender.editDraftMessage(conversation, text, replyId, null) }
            .subscribeOn(schedulerProvider.io()).subscribe({ }, Timber::e)
    }

    fun clearReply() {
        if (chatState.status == ChatMode.EDIT) data?.setInputText("")
        selectedMessage = null
        chatState.status = null
        chatState.expanded = false
        chatState.typing = false
        chatState.name = null
        chatState.preview = null
    }

    private fun setQuote(message: MessageTuple, mode: ChatMode) {
        selectedMessage = message
        chatState.status = mode
        chatState.name = message.authorName
        chatState.preview = message.bodyText ?: message.fileName
        chatState.expanded = true
        chatState.typing = true
    }

    // ----- message actions (chat_popop_menu) -----

    fun replyToMessage(message: MessageTuple) {
        data?.dismissMessageMenu()
        setQuote(message, ChatMode.REPLY)
    }

    fun editMessage(message: MessageTuple) {
        data?.dismissMessageMenu()
        setQuote(message, ChatMode.EDIT)
        data?.setInputText(message.bodyText ?: "")
    }

    fun copyMessage(message: MessageTuple) {
        data?.dismissMessageMenu()
        val clipboard = appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("message", message.bodyText ?: ""))
        toastEvent.value = R.string.copied_to_clipboard
    }

    fun forwardMessage(message: MessageTuple) {
        data?.dismissMessageMenu()
        forwardEvent.value = message
    }

    /** Deletes for everyone when the message is the user's own, else only here. */
    fun deleteMessage(message: MessageTuple) {
        data?.dismissMessageMenu()
        val mode = if (message.isOutgoing) 1 else 0
        command({
            if (it == 0) data?.onMessageDeleted(message.msgId) else toastEvent.value = R.string.internal_error
        }) { chatCommandSender.deleteMessage(message.msgId, mode) }
    }

    /** Forwards a message picked in another chat (ForwardActivity hands it back here) or shares a contact. */
    fun sendForwarded(forwardMsgId: String?, contactPhone: String?) {
        command({ if (it == 0) loadMessages(0, true) else toastEvent.value = R.string.internal_error }) {
            chatCommandSender.sendNewMessage(conversationId, null, forwardMsgId, null, contactPhone, null, null)
        }
    }

    /** A picked or edited image / file (attachment sheet) with its caption; images get a preview. */
    fun sendFile(path: String, caption: String?) {
        disposables.add(fileUploadManager.startUpload(appContext, path, conversationId, null, caption, true, null)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe({ if (it.commandResult == 0) loadMessages(0, true) else toastEvent.value = R.string.failed_send_file },
                { Timber.e(it); toastEvent.value = R.string.failed_send_file }))
    }

    fun onDismissSelectedMessages() {
        data?.clearSelection()
    }

    fun isSelectionMode() = data?.isSelectionMode() == true

    fun hasGroup() = groupId != 0L

    val hasGroup get() = hasGroup()

    fun isMultiParty() = hasGroup()

    // ----- rows -----

    fun openAuthorProfile(message: MessageTuple) {
        val author = message.authorId ?: return
        if (author != BaseViewModel.activeUser?.contactId) profileEvent.value = author
    }

    fun openProfile(message: MessageTuple) {
        val id = message.bodySharedContactId ?: message.authorId ?: return
        if (id != 0L) profileEvent.value = id
    }

    fun onAvatarClick(message: MessageTuple) = openAuthorProfile(message)

    fun onAvatarClicked(message: MessageTuple) = openAuthorProfile(message)

    /** Jumps to the quoted message of a reply. */
    fun searchMessage(message: MessageTuple) {
        val quoted = message.upBodyMsgId ?: return
        data?.scrollToMessage(quoted, true)
    }

    fun showMessageDetail(message: MessageTuple) = onItemClick(message)

    fun checkVideoMessage(message: MessageTuple) = onItemClick(message)

    fun onMessageClicked(message: MessageTuple) = onItemClick(message)

    fun onOpenFileClicked(message: MessageTuple) = onItemClick(message)

    fun onItemActionClick(message: MessageTuple) = cancelFileTransfer(message)

    fun onCancelTransferClicked(message: MessageTuple) = cancelFileTransfer(message)

    fun onProgressClick(message: MessageTuple) = cancelFileTransfer(message)

    /** Opens a downloaded photo, video or file. */
    fun onItemClick(message: MessageTuple) {
        if (message.isTransferDone) mediaEvent.value = message else cancelFileTransfer(message)
    }

    /** Starts the download of a file not yet here, or stops the one running. */
    fun cancelFileTransfer(message: MessageTuple) {
        val fileId = message.directoryPath ?: return
        if (fileUploadManager.isTracked(fileId)) {
            fileUploadManager.checkUploadStatus(fileId)
        } else if (!message.isTransferDone) {
            fileUploadManager.trackUpload(conversationId, fileId)
        }
    }

    private fun download(message: MessageTuple, then: () -> Unit) {
        val fileId = message.directoryPath ?: return
        message.isFavorite = true
        command({
            message.isFavorite = false
            loadMessages(messageOffset, false)
            if (it == 0) then()
        }) { chatCommandSender.startFileDownload(fileId) }
    }

    // ----- voice messages -----

    /** Plays or pauses a voice message; one not downloaded yet is fetched first. */
    fun onPlayClicked(msgRowId: Int) {
        val message = messages.firstOrNull { it.msgRowId == msgRowId }
        if (message != null && !message.isTransferDone) {
            if (!message.isFavorite) download(message) { onPlayClicked(msgRowId) }
            return
        }
        audioServiceController.sendAudioToggle(conversationId, msgRowId, contactId, groupId)
    }

    fun seekAudio(msgRowId: Int) = onPlayClicked(msgRowId)

    /** The chat's sticky player: pause/resume, speed and close act on the voice message playing. */
    val stickyPlayer = object : StickyAudioListener {
        override fun onCloseItemClick(view: View) = audioServiceController.stopAudioService()
        override fun onSpeedItemClick(view: View) = audioServiceController.changeAudioSpeed()
        override fun onAudioToggleByStickyView(view: View) {
            val playing = AudioService.getInstance() ?: return
            audioServiceController.sendAudioToggle(playing.getConversationId(), playing.currentMsgRowId, playing.getChatContactId(), playing.getChatGroupId())
        }
        override fun onAudioItemClick(item: ChatItem2) = Unit
    }

    fun onAudioSeek(seekBar: SeekBar, msgRowId: Int) {
        audioServiceController.sendSeekbarChange(msgRowId, seekBar.progress)
    }

    fun onSeekBarChanged(seekBar: SeekBar, msgRowId: Int) = onAudioSeek(seekBar, msgRowId)

    private fun onPlayStateChanged(rowId: Int?, playing: Boolean) {
        messages.forEach { it.isPlaying = playing && it.msgRowId == rowId }
    }

    private fun onPlayProgress(rowId: Int?, percent: Int?) {
        messages.firstOrNull { it.msgRowId == rowId }?.audioProgress = percent ?: 0
    }

    /** The microphone: starts recording, or stops and sends what was recorded. */
    fun softAction() {
        if (chatState.starred) {
            stopRecording(true)
            return
        }
        if (data?.hasRecordPermission() == false) return
        if (recorder.start()) {
            recordStart = SystemClock.elapsedRealtime()
            chatState.starred = true
            // a tap records hands-free: the locked recorder shows its send button
            chatState.hidden = true
        } else {
            toastEvent.value = R.string.internal_error
        }
    }

    /** The record button of the locked recorder: stops and sends. */
    fun loadConversationMeta() = stopRecording(true)

    fun cancelRecording() = stopRecording(false)

    /** A recording shorter than a second is dropped, as is a cancelled one. */
    private fun stopRecording(send: Boolean) {
        if (!chatState.starred) return
        chatState.starred = false
        chatState.hidden = false
        val seconds = (SystemClock.elapsedRealtime() - recordStart) / 1000
        if (!send || seconds < 1) {
            recorder.discard()
            if (send) toastEvent.value = R.string.hold_to_record
            return
        }
        val path = recorder.stop() ?: return
        command({ if (it == 0) loadMessages(0, true) else toastEvent.value = R.string.failed_send_file }) {
            chatCommandSender.sendNewMessage(conversationId, null, null, null, null, path, null,
                mediaDuration = seconds.toString())
        }
    }

    // ----- header / search -----

    fun openConversation() {
        if (groupId != 0L || contactId != 0L) profileEvent.value = if (groupId != 0L) -groupId else contactId
    }

    fun loadMoreMessages() {
        selectedMessage?.let { data?.scrollToMessage(it.msgId, true) }
    }

    fun loadPreviousMessage() = loadMessages(messageOffset + PAGE_SIZE, false)

    fun loadNextMessage() = loadMessages(messageOffset - PAGE_SIZE, false)

    override fun onCleared() {
        if (chatState.starred) recorder.discard()
        chatNotifier.setActiveChatId(0L)
        super.onCleared()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
