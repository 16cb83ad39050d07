/*
 * Runs a conversation screen whose state lives in ChatViewModel. onCreate attaches the activity to
 * the view model, builds a reversed message list, and wires swipe-to-reply, the attachment result
 * and the page-down button. It then subscribes to the view model's LiveData and starts the view
 * model with the ids read from the intent. Each message batch from messagesEvent is submitted to
 * MessageAdapter and then triggers sending of any forwarded or shared items; those items are
 * removed from the intent, so they go out once. Between onStart and onStop, server events arrive
 * over EventBus as strings and are handed to handleServerEvent, while ChatScrollListener pages
 * messages by offset and toggles the recording and input locks.
 */
package com.syrano.nativechat.ui.chat

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.MessageAdapter
import attach.AttachBottomSheetFragment
import app.audio.getChatBackgroundType
import app.audio.isAudioMessage
import app.base.BaseActivity
import app.base.BaseViewModel
import app.chat.swipe.StickyHeaderDecoration
import app.chat.swipe.SwipeListener
import app.chat.swipe.SwipeReplyCallback
import app.chat.swipe.ToastUtils
import app.chat2.ChatBgType
import app.chat2.Contact
import app.chat2.MessageTuple
import app.chat2.SharedData
import app.filepicker.FileItem
import app.filepicker.FilePickerTask
import app.databinding.ConversationBinding
import app.util2.AppUtils
import chat2.ChatViewModel
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.forward.ForwardActivity
import com.syrano.nativechat.ui.photoviewer.PhotoViewerActivity
import com.syrano.nativechat.ui.profile.ProfileActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The chat screen: the conversation's messages (newest at the bottom, paged while scrolling, with
 * sticky date headers and swipe-to-reply), the input row (text, reply / edit, voice recording)
 * and the message menu. Opened with the intents of [intents].
 */
class ChatActivity : BaseActivity<ConversationBinding, ChatViewModel>() {

    /**
     * Public so that ChatScrollListener can read the visible positions. It is set in onCreate, so
     * reading it earlier throws.
     */
    lateinit var chatLayoutManager: LinearLayoutManager
    /**
     * Set in onCreate. isSelectionMode guards with isInitialized, but the other methods that use
     * the adapter assume onCreate has already run.
     */
    private lateinit var adapter: MessageAdapter
    /**
     * Set by ChatScrollListener when a downward drag passes its threshold. While it is true, an
     * upward drag can release the recording lock.
     */
    private var inputLocked = false
    /**
     * The popup that is currently open, kept so that a new menu can dismiss the previous one
     * first. It is null when no menu is shown.
     */
    private var messageMenu: PopupWindow? = null

    override fun getLayoutId3(): Int = R.layout.chat_activity

    override fun getToolbar(): Toolbar? = binding.toolbar

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Runs before the bindings, observers and start call below, so the view is attached by the
        // time the view model is started.
        viewModel.attachView(this)
        setupActionBar()
        // chatState is bound as chatInfo, and ChatScrollListener reads it back for its expanded
        // state and badge count.
        binding.setChatInfo(viewModel.chatState)
        binding.setUserModel(viewModel.stickyPlayer)
        // With a reversed layout, adapter position 0 is drawn at the bottom. scrollToBottom and
        // the page-down logic both treat position 0 as the newest message.
        chatLayoutManager = LinearLayoutManager(this).apply { reverseLayout = true }
        adapter = MessageAdapter(this, viewModel)
        binding.messageList.layoutManager = chatLayoutManager
        binding.messageList.adapter = adapter
        // The same decoration instance is handed to ChatScrollListener, which switches its sticky
        // header according to the scroll state.
        val sticky = StickyHeaderDecoration(binding.messageList, true, resources.getDimensionPixelSize(R.dimen.chat_sticky_date_height))
        binding.messageList.addItemDecoration(sticky)
        binding.messageList.addOnScrollListener(ChatScrollListener(sticky, this))
        // A swipe on a row starts a reply to that row's message. A position with no message behind
        // it is ignored.
        ItemTouchHelper(SwipeReplyCallback(object : SwipeListener() {
            override fun onSwiped(position: Int) {
                adapter.getMessage(position)?.let { viewModel.replyToMessage(it) }
            }
        })).attachToRecyclerView(binding.messageList)
        // findViewById with a nullable type plus a safe call means that a layout without cancelTV
        // or pageDownButton skips the listener instead of crashing.
        findViewById<View?>(R.id.cancelTV)?.setOnClickListener { viewModel.cancelRecording() }
        binding.attachButton.setOnClickListener { openAttachSheet() }
        // The attachment sheet returns its picked image paths under ATTACH_RESULT, and each path
        // is sent on its own as a file with no caption.
        supportFragmentManager.setFragmentResultListener(ATTACH_RESULT, this) { _, result ->
            result.getStringArrayList(EXTRA_SELECTED_IMAGES)?.forEach { sendText(it, null) }
        }
        findViewById<View?>(R.id.pageDownButton)?.setOnClickListener { scrollToBottom() }
        observe()
        // A missing extras bundle becomes an empty one, so each id below falls back to 0 and the
        // message id falls back to null.
        val extras = intent.extras ?: Bundle()
        viewModel.start(extras.getLong(EXTRA_CHAT_ID), extras.getLong(EXTRA_CONTACT_ID), extras.getLong(EXTRA_GROUP_ID),
            extras.getString(EXTRA_MSG_ID), extras.getInt(EXTRA_MSG_OFFSET))
        // Shared text only pre-fills the input. Shared files are sent later, by sendSharedFiles,
        // once messages arrive.
        extras.getParcelable<SharedData>(EXTRA_SHARED_DATA)?.sharedText?.let { setInputText(it) }
    }

    private fun observe() {
        // A contact whose id equals the active user's id is the user's own chat and gets the
        // saved_messages title. Otherwise the title is the contact's visibleName, or null when
        // there is no contact.
        viewModel.contact.observe(this) {
            binding.setContactModel(it)
            setActionBarTitle(if (it != null && it.contactId == BaseViewModel.activeUser?.contactId) getString(R.string.saved_messages) else it?.visibleName)
        }
        // Both the contact observer and the group observer set the title, so whichever posts last
        // decides it.
        viewModel.group.observe(this) { binding.setChatModel(it); setActionBarTitle(it?.visibleName) }
        // Shows or collapses the header area that holds the sticky player and its speed label.
        viewModel.playerShown.observe(this) { binding.header.root.visibility = if (it) View.VISIBLE else View.GONE }
        // For example, a speed of 1.5 is shown as "1.5x".
        viewModel.playbackSpeed.observe(this) { binding.header.root.findViewById<TextView>(R.id.speedLabel).text = "${it}x" }
        // Each new batch first refreshes the adapter's current user, using an empty Contact when
        // activeUser is null, and then sends any pending forwarded or shared items. Those helpers
        // strip their extras, so later batches do not send the items again.
        viewModel.messagesEvent.observe(this) {
            adapter.setCurrentUser(BaseViewModel.activeUser ?: Contact())
            adapter.submitWithCallback(it)
            sendForwardedExtras()
            sendSharedFiles()
        }
        viewModel.scrollDownVisible.observe(this) { findViewById<View?>(R.id.pageDownButton)?.visibility = if (it) View.VISIBLE else View.GONE }
        // The event carries a string resource id, which is resolved here.
        viewModel.toastEvent.observeEvent(this) { ToastUtils.show(this as Context, getString(it)) }
        // A negative id swaps the first two ids. For example, -42 passes 0 and 42, while 42 passes
        // 42 and 0.
        viewModel.profileEvent.observeEvent(this) { id ->
            startActivity(ProfileActivity.createIntent(this, if (id < 0) 0L else id, if (id < 0) -id else 0L, null, null))
        }
        // The viewer is started for a result so that RC_MEDIA_VIEWER can return a message to
        // forward. A missing row id is sent as 0.
        viewModel.mediaEvent.observeEvent(this) {
            startActivityForResult(PhotoViewerActivity.createChatIntent(this, viewModel.conversationId, it.msgRowId ?: 0,
                true, viewModel.contactId), RC_MEDIA_VIEWER)
        }
        viewModel.forwardEvent.observeEvent(this) { forward(it) }
    }

    private fun forward(message: MessageTuple) {
        // Forwarding goes through ForwardActivity with is_forwarded set. The same path serves the
        // view model's forward event and the media viewer's result.
        startActivity(Intent(this, ForwardActivity::class.java).putExtra(EXTRA_CHAT_MESSAGE, message).putExtra(EXTRA_IS_FORWARDED, true))
    }

    /** The attachment sheet (camera, gallery, video, file, contact) of the chat-media screens. */
    private fun openAttachSheet() {
        AttachBottomSheetFragment().show(supportFragmentManager, "AttachBottomSheetFragment")
    }

    /** A message or contact handed over by the forward screen is sent once the chat is known. */
    private fun sendForwardedExtras() {
        val message = intent.getParcelableExtra<MessageTuple>(EXTRA_CHAT_MESSAGE)
        val phone = intent.getStringExtra(EXTRA_CONTACT_PHONE)
        if (message == null && phone == null) return
        // The extras are removed before sending, so a later messagesEvent finds nothing and sends
        // nothing again.
        intent.removeExtra(EXTRA_CHAT_MESSAGE)
        intent.removeExtra(EXTRA_CONTACT_PHONE)
        // Only the message id reaches the view model. Either argument may be null when only the
        // other one was handed over.
        viewModel.sendForwarded(message?.msgId, phone)
    }

    /** Files shared from another app (content URIs) are sent once the chat is known, as picked ones are. */
    private fun sendSharedFiles() {
        // Returns early when there is no shared data or it holds no files. Any shared text was
        // already put into the input by onCreate.
        val files = intent.getParcelableExtra<SharedData>(EXTRA_SHARED_DATA)?.sharedFiles ?: return
        intent.removeExtra(EXTRA_SHARED_DATA)
        // Each URI is passed as a string into the same copy-and-send path as picked files.
        sendFiles(files.map { it.toString() })
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Once unregistered, server events posted while the screen is stopped are not delivered to
        // this activity.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Applied again on every resume, so a background changed in the settings shows when the
        // user returns.
        showChatBackground()
    }

    /** The background chosen in the settings: a drawable's name, a colour "#AARRGGBB" or a picture's path. */
    private fun showChatBackground() {
        // When no background is set, the list keeps its current background.
        val name = viewModel.dataSource.chatBackground ?: return
        // A name of any other type is looked up as a drawable resource in this package.
        // getIdentifier returns 0 for an unknown name, which leaves the background null.
        binding.messageList.background = when (getChatBackgroundType(name)) {
            ChatBgType.ColorType -> Drawable.createFromPath(name)
            ChatBgType.ImageType -> ColorDrawable(Color.parseColor(name))
            else -> resources.getIdentifier(name, "drawable", packageName).takeIf { it != 0 }?.let { ContextCompat.getDrawable(this, it) }
        }
    }

    override fun onPause() {
        // The input is saved as a draft on every pause, as an empty string when nothing was typed.
        viewModel.saveDraft(getInputText())
        super.onPause()
    }

    /**
     * EventBus delivers String events to this method on the main thread, so any String posted on
     * the default bus reaches it while the activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessage(response: String) {
        viewModel.handleServerEvent(response)
    }

    /**
     * Returns an empty string rather than null when the field has no text.
     */
    fun getInputText(): String = binding.messageText.text?.toString() ?: ""

    fun setInputText(text: String) {
        binding.messageText.setText(text)
        // Moves the cursor to the end of the new text, so typing continues after shared or
        // restored text.
        binding.messageText.setSelection(text.length)
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted. Otherwise it shows a toast, requests
     * the permission under RC_RECORD_AUDIO and returns false, so recording does not start on this
     * call.
     */
    fun hasRecordPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        ToastUtils.show(this as Context, getString(R.string.record_permission_needed))
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), RC_RECORD_AUDIO)
        return false
    }

    fun scrollToBottom() {
        // Position 0 is the newest message because the layout is reversed. The page-down button is
        // hidden at once rather than waiting for the scroll listener.
        binding.messageList.scrollToPosition(0)
        viewModel.setScrollDownVisible(false)
    }

    fun scrollToMessage(msgId: String, highlight: Boolean) {
        val position = adapter.findPositionById(msgId)
        // Does nothing when the message is not among the loaded items, which is position -1.
        if (position == -1) return
        binding.messageList.scrollToPosition(position)
        if (highlight) adapter.deleteMessageLater(msgId)
    }

    /**
     * False before onCreate has created the adapter, and whenever no message is selected.
     */
    fun isSelectionMode() = ::adapter.isInitialized && adapter.getSelectedCount() > 0

    fun clearSelection() = adapter.clearSelection()

    fun onMessageDeleted(msgId: String) = adapter.deleteMessage(msgId)

    /** A message edited, delivered or read since it was shown. */
    fun onMessageChanged(message: MessageTuple) {
        // A null body is written as an empty string. The text and status are updated by id, and
        // then the row is redrawn if it is currently loaded.
        adapter.editMessageText(message.msgId, message.bodyText ?: "")
        adapter.updateMessageStatus(message.msgId, message.isDelivered, message.isRead)
        adapter.findPositionById(message.msgId).takeIf { it != -1 }?.let { adapter.notifyItemChanged(it) }
    }

    fun setRecordingLocked(locked: Boolean) {
        if (locked && viewModel.chatState.starred) viewModel.chatState.hidden = true
    }

    fun setInputLocked(locked: Boolean) {
        inputLocked = locked
    }

    fun isInputLocked() = inputLocked

    /** A tap on a bubble: toggles selection while selecting, else opens a photo, video or file. */
    fun onBubbleClick(position: Int, progressView: View?, outgoing: Boolean, x: Int, y: Int) {
        // The checks run in order: selection mode first, then voice messages, then media or file
        // messages. A plain text message opens the menu at the tap point x, y, and a voice message
        // without a row id is ignored.
        val message = adapter.getMessage(position) ?: return
        if (isSelectionMode()) {
            adapter.toggleSelection(position, true)
        } else if (isAudioMessage(message)) {
            viewModel.onPlayClicked(message.msgRowId ?: return)
        } else if (message.isMedia || message.hasFileName()) {
            viewModel.onItemClick(message)
        } else {
            showMessageMenuAt(position, x, y)
        }
    }

    fun onMessageLongPress(position: Int) {
        // A long press starts or extends the selection. Once any message is selected, taps toggle
        // selection too.
        adapter.toggleSelection(position, true)
    }

    /** The row's action button: plays a voice message, else downloads / stops the file. */
    fun onMessageActionClick(position: Int, message: MessageTuple, progressView: View?) {
        // An audio message without a row id is ignored. Any other message has its file transfer
        // handed to cancelFileTransfer.
        if (isAudioMessage(message)) viewModel.onPlayClicked(message.msgRowId ?: return) else viewModel.cancelFileTransfer(message)
    }

    /** The message menu (chat_popop_menu): copy / edit for texts, edit only for the user's own. */
    fun showMessageMenuAt(position: Int, x: Int, y: Int) {
        val message = adapter.getMessage(position) ?: return
        if (message.isSystem) return
        // Any menu that is already open is dismissed, so only one popup exists at a time.
        dismissMessageMenu()
        val menu = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.chat_popop_menu, null, false)
        // A message counts as text only when its body is non-empty and it has no file name, so a
        // file with a caption is not text.
        val isText = !message.bodyText.isNullOrEmpty() && !message.hasFileName()
        menu.setVariable(46, message)
        menu.setVariable(80, viewModel)
        menu.setVariable(38, isText)
        menu.setVariable(40, isText && message.isOutgoing)
        menu.setVariable(41, true)
        menu.setVariable(44, true)
        menu.executePendingBindings()
        // The popup is focusable, because the last argument is true, and sized to its content. It
        // is placed at offsets x, y from the top-left corner of the root view.
        messageMenu = PopupWindow(menu.root, RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT, true).apply {
            showAtLocation(binding.root, Gravity.TOP or Gravity.START, x, y)
        }
    }

    fun dismissMessageMenu() {
        messageMenu?.dismiss()
        // Cleared so that a later dismiss is a no-op.
        messageMenu = null
    }

    /** An edited photo from the attachment sheet, with its caption. */
    fun sendText(imagePath: String?, caption: String?) {
        // A null path sends nothing. The caption may be null.
        if (imagePath != null) viewModel.sendFile(imagePath, caption)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            // A contact picked for sharing is sent through the forward path with no message id.
            RC_SHARE_CONTACT -> data.getStringExtra(EXTRA_CONTACT_PHONE)?.let { viewModel.sendForwarded(null, it) }
            RC_IMAGE_EDIT -> sendText(data.getStringExtra(EXTRA_IMAGE_PATH), data.getStringExtra(EXTRA_FILE_CAPTION))
            RC_GALLERY, RC_VIDEO, RC_DOCUMENT -> {
                val clip = data.clipData
                // Several picks arrive in clipData and a single pick in data. For example, three
                // images give three URIs, and no pick at all gives an empty list.
                sendFiles(if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri.toString() }
                    else listOfNotNull(data.data?.toString()))
            }
            // The media viewer asks for a forward by returning is_forwarded together with the
            // message.
            RC_MEDIA_VIEWER -> if (data.getBooleanExtra(EXTRA_IS_FORWARDED, false)) {
                data.getParcelableExtra<MessageTuple>(EXTRA_CHAT_MESSAGE)?.let { forward(it) }
            }
        }
    }

    /** Picked files (content URIs) are copied in, then each is sent as a file or photo. */
    private fun sendFiles(uris: List<String>) {
        // FilePickerTask gets the picked items and MAX_FILE_MB. Each file it hands back to the
        // listener is sent by path with no caption.
        FilePickerTask(this, FileItem.fromUris(uris), MAX_FILE_MB).apply {
            setListener { files -> files.forEach { sendText(it.path, null) } }
        }.start()
    }

    /**
     * Holds the extra keys, request codes and intent builders for callers that open this screen.
     * Each builder ends in the five-argument createIntent.
     */
    companion object intents {
        const val EXTRA_CHAT_ID = "extra_chat_id"
        const val EXTRA_CONTACT_ID = "extra_contact_id"
        const val EXTRA_GROUP_ID = "extra_group_id"
        const val EXTRA_MSG_ID = "extra_msg_id"
        const val EXTRA_MSG_OFFSET = "extra_msg_offset"
        const val EXTRA_IS_ARCHIVED = "extra_is_archived"
        const val EXTRA_SHARED_DATA = "extra_shared_data"
        const val EXTRA_CONTACT_PHONE = "extra_contact_phone"
        const val EXTRA_CHAT_MESSAGE = "chat_message"
        const val EXTRA_IS_FORWARDED = "is_forwarded"
        const val EXTRA_IMAGE_PATH = "extra_image_path"
        const val EXTRA_FILE_CAPTION = "extra_file_caption"
        const val EXTRA_SELECTED_IMAGES = "selected_images_path"
        /**
         * The fragment-result key under which onCreate reads the paths that the attachment sheet
         * returns.
         */
        const val ATTACH_RESULT = "attach_bottom_sheet_result"
        const val RC_GALLERY = 5
        const val RC_VIDEO = 53
        const val RC_DOCUMENT = 54
        const val RC_MEDIA_VIEWER = 10
        const val MAX_FILE_MB = 300
        const val RC_SHARE_CONTACT = 8
        const val RC_IMAGE_EDIT = 9
        const val RC_RECORD_AUDIO = 57

        /**
         * A null id becomes 0, which is also the default onCreate reads for a missing id. msgId
         * may stay null.
         */
        @JvmStatic
        fun createIntent(context: Context?, conversationId: Long?, contactId: Long?, groupId: Long?, msgId: String?): Intent =
            Intent(context, ChatActivity::class.java)
                .putExtra(EXTRA_CHAT_ID, conversationId ?: 0L)
                .putExtra(EXTRA_CONTACT_ID, contactId ?: 0L)
                .putExtra(EXTRA_GROUP_ID, groupId ?: 0L)
                .putExtra(EXTRA_MSG_ID, msgId)

        /**
         * A null archived flag is stored as false.
         */
        @JvmStatic
        fun createIntent(context: Context?, conversationId: Long?, contactId: Long?, groupId: Long?, msgId: String?,
                         archived: Boolean?): Intent =
            createIntent(context, conversationId, contactId, groupId, msgId).putExtra(EXTRA_IS_ARCHIVED, archived == true)

        /** From search: a found message (its id in [msgId]) and its offset from the newest. */
        @JvmStatic
        fun createIntent(context: Context?, conversationId: Long?, contactId: Long?, groupId: Long?, msgId: String?,
                         offset: Int, sharedData: SharedData?): Intent =
            createIntent(context, conversationId, contactId, groupId, msgId)
                .putExtra(EXTRA_MSG_OFFSET, offset).putExtra(EXTRA_SHARED_DATA, sharedData)

        /**
         * The same as the seven-argument createIntent, under another name.
         */
        @JvmStatic
        fun createMessageIntent(context: Context?, conversationId: Long?, contactId: Long?, groupId: Long?, msgId: String?,
                                offset: Int, sharedData: SharedData?): Intent =
            createIntent(context, conversationId, contactId, groupId, msgId, offset, sharedData)

        /**
         * Opens the chat at offset 0 with no message id. Any sharedData is either pre-filled into
         * the input or sent once messages load.
         */
        @JvmStatic
        fun newIntent(context: Context?, conversationId: Long?, contactId: Long?, groupId: Long?, sharedData: SharedData?): Intent =
            createIntent(context, conversationId, contactId, groupId, null, 0, sharedData)
    }

    /**
     * Drives paging and the input and recording locks from scroll events. It reads and changes
     * state only through the activity, its layout manager and its view model.
     */
    class ChatScrollListener(private val stickyHeader: StickyHeaderDecoration,
                             private val activity: ChatActivity) : RecyclerView.OnScrollListener() {
        /**
         * A running sum of dy that is compared against threshold. It keeps adding up across
         * gestures until one of the locks changes, and then it restarts at 0.
         */
        private var dragDistance = 0f
        /**
         * 100 dp converted to pixels, set in init.
         */
        private val threshold: Int

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Reaching idle calls showTemporarily, while dragging or settling disables the sticky
            // header.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                stickyHeader.showTemporarily()
            } else {
                stickyHeader.disableSticky()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val firstVisibleItemPosition = activity.chatLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = activity.chatLayoutManager.findLastVisibleItemPosition()
            val editText = activity.binding.chatInfo
            // No paging or lock work is done while a page is still loading, or when a scroll event
            // has no vertical movement (dy 0).
            if (dy != 0 && !activity.viewModel.isLoadingMessages()) {
                if (dy > 0) {
                    // Close to the first item: move the offset back by one page
                    if (firstVisibleItemPosition <= 10 && activity.viewModel.getMessageOffset() > 0) {
                        // For example, an offset of 45 reloads from 25.
                        var targetOffset = activity.viewModel.getMessageOffset() - 20
                        activity.viewModel.loadMessages(targetOffset, false)
                    }
                    // Because && short-circuits, the run block only adds dy while chatInfo is not
                    // expanded. Once the sum passes threshold, both locks are set and the sum
                    // restarts.
                    if (!editText!!.getExpanded() && run {
                            dragDistance += dy.toFloat()
                            dragDistance
                        } > threshold) {
                        dragDistance = 0f
                        activity.setRecordingLocked(true)
                        activity.setInputLocked(true)
                    }
                    // Reaching position 0 releases the recording lock, even if it was set just
                    // above.
                    if (firstVisibleItemPosition == 0) {
                        activity.setRecordingLocked(false)
                    }
                } else {
                    // Close to the last loaded item: move the offset forward, capped one page below the count
                    if (lastVisibleItemPosition >= 30) {
                        var targetOffset = activity.viewModel.getMessageOffset() + 20
                        // For example, with 200 messages at offset 170, the target of 190 is
                        // capped to 180.
                        val maxOffset: Int = activity.viewModel.getMessageCount() - 20
                        if (targetOffset > maxOffset) {
                            targetOffset = maxOffset
                        }
                        activity.viewModel.loadMessages(targetOffset, false)
                    }
                    // While input is locked, scrolling with negative dy builds a negative sum.
                    // Passing -threshold while chatInfo is expanded with a badge count of 0
                    // releases the recording lock and restarts the sum.
                    if (activity.isInputLocked()) {
                        if (editText!!.getExpanded() && editText.getBadgeCount() == 0 && run {
                                dragDistance += dy.toFloat()
                                dragDistance
                            } < -threshold
                        ) {
                            activity.setRecordingLocked(false)
                            dragDistance = 0f
                        }
                    }
                    // The page-down button shows whenever the first visible item is not position
                    // 0, the newest message.
                    activity.viewModel.setScrollDownVisible(firstVisibleItemPosition > 0)
                }
            }
        }

        init {
            threshold = AppUtils.dpToPx(100f)
        }
    }

}
