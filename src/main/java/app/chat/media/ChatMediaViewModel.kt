/*
 * Backs a viewer for chat media. Opening a chat either shows a single file from a given path, or
 * loads a count pair and then the gallery list from the repository. That list then drives position
 * lookups, the options menu, deletes and saves. Repository and command work runs on the io
 * scheduler, and results reach the view through LiveData and one-shot events. From construction
 * on, global event subjects for readiness, retry count and snackbar messages are relayed to
 * LiveData. Saving without permission waits for the answer the view passes back through
 * setPermissionGranted.
 */
package app.chat.media

import android.util.Pair
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.audio.saveMedia2Gallery
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent
import app.chat.swipe.SingleLiveEvent2
import app.chat2.GalleryItem
import app.chat2.MessageTuple
import app.repository.Repository
import app.screen.Screen
import app.util2.ErrorStrings
import app.util2.EventSubjects
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.service.UICommandResult
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import timber.log.Timber

class ChatMediaViewModel(
    application: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider,
    private val messageController: ChatCommandSender
) : BaseViewModel<MediaMenuView>(application, dataSource, schedulerProvider) {

    /**
     * Carries the asynchronous permission answer into saveMedia; a PublishSubject replays nothing,
     * so only answers sent after saveMedia subscribes are seen.
     */
    private val permissionSubject = PublishSubject.create<Boolean>()
    /**
     * Holds the count pair from the repository, or (1, 0) when a single file path is opened; it is
     * posted from background threads, hence postValue.
     */
    val mediaCountState = MutableLiveData<Pair<Int, Int>>()
    val messageState = MutableLiveData<MessageTuple>()
    val positionEvent = MutableLiveData<Int>()
    val activityLauncher = SingleLiveEvent()
    val filePathEvent = SingleLiveEvent2<String>()
    val permissionRequest = SingleLiveEvent2<Void>()
    private val _countEvent = SingleLiveEvent2<Int>()
    val countEvent: LiveData<Int>
        get() = _countEvent
    private val _snackbarEvent = SingleLiveEvent2<Pair<Int, String>>()
    val snackbarEvent: LiveData<Pair<Int, String>>
        get() = _snackbarEvent
    private val _progressState = SingleLiveEvent2<Boolean>()
    val progressState: LiveData<Boolean>
        get() = _progressState

    /**
     * Replaced wholesale by applyMediaList and shrunk by successful deletes; every position-based
     * method indexes into it.
     */
    private var mediaItems: MutableList<GalleryItem> = ArrayList()
    private var chatId: Long = 0
    /**
     * True when the opened message's author is the current user; it is set only in the repository
     * branch of openChat.
     */
    private var fromCurrentUser = false

    init {
        // The created instance is not kept
        ObservableBoolean(false)
        // Subscribing in init keeps the relayed streams live for the whole lifetime of the view
        // model.
        bindStreams()
    }

    val mediaCount: Int
        get() = mediaItems.size

    fun reportPosition(position: Int) {
        EventSubjects.getPageSubject().onNext(position)
    }

    /**
     * Positions past the end give null, but negative positions are not checked and throw.
     */
    fun getMediaItem(position: Int): GalleryItem? =
        if (position < mediaItems.size) mediaItems.get(position) else null

    fun deleteMessage(messageId: String, forAll: Boolean, position: Int) {
        // Maps the flag to the command type sent to the controller: 1 when deleting for everyone,
        // 0 otherwise.
        val commandType = if (forAll) 1 else 0
        executeDelete(messageId, commandType, position)
    }

    private fun executeDelete(messageId: String, commandType: Int, position: Int) {
        // Runs the delete command off the main thread and handles its result on the UI scheduler;
        // errors are only logged.
        val disposable = Single.fromCallable { executeCommand(messageId, commandType) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                Consumer { uiCommandResult -> handleCommandResult(position, uiCommandResult) },
                Consumer { Timber.e(it) }
            )
        disposables.add(disposable)
    }

    private fun executeCommand(messageId: String, commandType: Int): UICommandResult =
        messageController.deleteMessage(messageId, commandType)

    private fun handleCommandResult(position: Int, result: UICommandResult) {
        // Zero means success, so the item is removed locally and its position is published for the
        // view to drop that page; for example, deleting position 2 of 5 items leaves 4 and posts
        // 2.
        if (result.commandResult == 0) {
            mediaItems.removeAt(position)
            positionEvent.postValue(position)
        } else {
            // Any other code becomes a string resource for the photo viewer screen, sent as a
            // one-shot event.
            activityLauncher.postValue(
                ErrorStrings.getMessageResId(Screen.PHOTO_VIEWER_ACTIVITY, result.commandResult)
            )
        }
    }

    fun onMediaClicked(position: Int) {
        showMediaOptions(position)
    }

    fun loadMessage(position: Int) {
        // Needs openChat to have set chatId and loaded the list, or the index throws; there is no
        // observeOn, so the result is posted from the io thread.
        val disposable = dataSource().getMessage(chatId, mediaItems[position].msgId)
            .subscribeOn(schedulerProvider.io())
            .subscribe(
                Consumer { message -> applyMessage(message) },
                Consumer { Timber.e(it) }
            )
        disposables.add(disposable)
    }

    private fun applyMessage(message: MessageTuple) {
        messageState.postValue(message)
    }

    fun setFilePath(filePath: String) {
        filePathEvent.setValue(filePath)
    }

    fun setPermissionGranted(granted: Boolean) {
        permissionSubject.onNext(granted)
    }

    private fun showMediaOptions(position: Int) {
        val mediaItem = mediaItems.get(position)
        val myMessage = isMyMessage(mediaItem.authorId)
        // When no view is attached, the call is skipped.
        data?.openMediaOptions(mediaItem.msgId, myMessage, position)
    }

    private fun isMyMessage(messageSenderId: Long?): Boolean =
        messageSenderId == currentUser?.contactId && !fromCurrentUser

    private fun bindStreams() {
        // Each relay switches to the UI scheduler because LiveData.setValue must run on the main
        // thread.
        val progressDisposable = EventSubjects
            .getReadySubject()
            .observeOn(schedulerProvider.ui())
            .subscribe { aBoolean -> onProgressChanged(aBoolean) }
        disposables.add(progressDisposable)

        val countDisposable = EventSubjects
            .getRetrySubject()
            .observeOn(schedulerProvider.ui())
            .subscribe { integer -> onCountChanged(integer) }
        disposables.add(countDisposable)

        val snackbarDisposable = EventSubjects
            .getPairIntStringSubject()
            .observeOn(schedulerProvider.ui())
            .subscribe { integer -> onSnackbarChanged(integer) }
        disposables.add(snackbarDisposable)
    }

    private fun onProgressChanged(show: Boolean) {
        _progressState.setValue(show)
    }

    private fun onCountChanged(count: Int) {
        _countEvent.setValue(count)
    }

    private fun onSnackbarChanged(pair: Pair<Int, String>) {
        _snackbarEvent.setValue(pair)
    }

    // -------------------------------------------------------------------------
    // Data loading
    // -------------------------------------------------------------------------

    fun openChat(chatId: Long, messageId: Int, authorId: Long, intentPath: String?) {
        // A non-null path skips the repository entirely: the file becomes the only item, with
        // progress 100, and chatId stays unchanged.
        if (intentPath != null) {
            mediaItems.add(GalleryItem(fileName = intentPath, progress = 100))
            mediaCountState.postValue(Pair.create(1, 0))
        } else {
            this.chatId = chatId
            fromCurrentUser = currentUser?.contactId == authorId
            // The count pair comes first, and its second value is then used as the direction for
            // loading the list.
            val disposable = dataSource().getPairCount(chatId, messageId)
                .subscribeOn(schedulerProvider.io())
                .subscribe(
                    Consumer { pair -> onMediaCountLoaded(chatId, pair) },
                    Consumer { Timber.e(it) }
                )
            disposables.add(disposable)
        }
    }

    private fun onMediaCountLoaded(chatId: Long, pair: Pair<Int, Int>) {
        // Example: a pair (7, 3) loads items with direction 3 and later publishes (7, 3) unchanged
        // as the count state.
        loadMediaList(chatId, pair.second, pair)
    }

    private fun loadMediaList(chatId: Long, direction: Int, countPair: Pair<Int, Int>) {
        val disposable = dataSource().getMediaItems(chatId, direction)
            .subscribeOn(schedulerProvider.io())
            .subscribe(
                Consumer { items -> applyMediaList(countPair, items) },
                Consumer { Timber.e(it) }
            )
        disposables.add(disposable)
    }

    private fun applyMediaList(countPair: Pair<Int, Int>, items: MutableList<GalleryItem>) {
        // This assignment happens on the io thread, since no observeOn comes before the subscribe.
        mediaItems = items
        mediaCountState.postValue(countPair)
    }

    fun saveMedia(position: Int, isVideo: Boolean, fileName: String, hasStoragePermission: Boolean) {
        // With permission already held, the stream emits true at once; otherwise the view is asked
        // to request it, and the next value from setPermissionGranted decides.
        val permission = if (hasStoragePermission) {
            Observable.just(true)
        } else {
            permissionRequest.call()
            permissionSubject
        }
        val disposable = permission
            .take(1)
            .filter(Predicate { it })
            .observeOn(schedulerProvider.io())
            .subscribe(
                Consumer { saveFile(position, isVideo, fileName, it) },
                Consumer { Timber.e(it) }
            )
        disposables.add(disposable)
    }

    private fun saveFile(position: Int, isVideo: Boolean, fileName: String, hasPermission: Boolean) {
        // The position must still be valid when the permission answer arrives, because the list
        // may have changed in the meantime.
        saveMedia2Gallery(mediaItems.get(position).fullPath, isVideo, fileName)
    }
}
