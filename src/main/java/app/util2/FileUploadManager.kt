/*
 * Runs chat file sends and downloads on injected schedulers and tracks which downloads are pending
 * or running. Two synchronized collections hold the shared state: fileChatIds maps a tracked file
 * to its chat, and activeFileIds marks a download that has begun. trackUpload fills both and
 * clears them when its chain finishes. checkUploadStatus either stops a running download or just
 * drops the entry. Both report a file-id and flag pair on the shared pair subject.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.util.Pair
import app.audio.compressImageIfRequired
import app.audio.generateThumbnailBase64
import app.chat.ChatCommandSender
import app.logging.Logger2
import app.scheduler.SchedulerProvider
import app.screen.Screen
import com.syrano.nativechat.ui.service.UICommandResult
import io.reactivex.Single
import io.reactivex.functions.Consumer
import java.util.Collections

class FileUploadManager(private val schedulerProvider: SchedulerProvider,
                        private val messageController: ChatCommandSender)
{
    /**
     * A file id counts as tracked while it is a key here, and isTracked reads only this map.
     */
    private val fileChatIds: MutableMap<String, Long> = Collections.synchronizedMap(HashMap<String, Long>())
    private val activeFileIds: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    fun startUpload(context: Context,
                    filePath: String,
                    chatId: Long,
                    fileId: String?,
                    comment: String?,
                    genThumb: Boolean,
                    fileType: String?): Single<UICommandResult>
    {
        // Nothing runs until subscribed. Compression, thumbnail generation and the send then all
        // happen on the file upload scheduler, and the send result becomes the Single's value.
        return Single.fromCallable {
            val compressedPath = compressImageIfRequired(filePath, genThumb)
            val thumbnail = generateThumbnailBase64(context, compressedPath)

            messageController.sendNewMessage(
                    chatId,
                    fileId,
                    null,
                    null,
                    null,
                    compressedPath,
                    thumbnail,
                    comment)
        }.subscribeOn(schedulerProvider.fileUpload())
    }

    @SuppressLint("CheckResult")
    fun trackUpload(chatId: Long, fileId: String) {
        fileChatIds[fileId] = chatId

        // Announces the file as in progress before any work is scheduled.
        EventSubjects.getPairSubject().onNext(Pair.create(fileId, true))

        Single.just(fileId)
                .filter {
                    // Runs on the download scheduler and lets the download go on only if the entry
                    // is still present. If checkUploadStatus removed it first, the chain completes
                    // empty and no download starts.
                    fileChatIds.containsKey(fileId)
                }
                .doOnSuccess {
                    activeFileIds.add(fileId)
                }
                .map {
                    messageController.startFileDownload(fileId)
                }
                .doFinally {
                    fileChatIds.remove(fileId)
                    activeFileIds.remove(fileId)
                }
                .subscribeOn(schedulerProvider.fileDownload())
                .subscribe(Consumer { result ->
                    if (result.commandResult != 0 &&
                            ErrorStrings.extractErrorCode(result.commandResult) != 628) {

                        EventSubjects.getChatSubject().onNext(Pair(chatId,
                                ErrorStrings.getMessageResId(Screen.CHAT_ACTIVITY,
                                        result.commandResult)))
                    }
                }, Consumer { Logger2.logError(it) })
    }

    @SuppressLint("CheckResult")
    fun checkUploadStatus(fileId: String) {
        // Only a download that has already started needs stopping. Otherwise, removing the map
        // entry is enough to make a still-queued trackUpload skip its download.
        if (activeFileIds.contains(fileId)) {
            Single.fromCallable {
                messageController.stopFileDownload(fileId)
            }.subscribeOn(schedulerProvider.background())
                    .doFinally {
                        activeFileIds.remove(fileId)
                        fileChatIds.remove(fileId)
                    }
                    .subscribe(Consumer { result ->
                        EventSubjects.getPairSubject().onNext(Pair.create(fileId, !(result.commandResult == 0)))
                    }, Consumer { Logger2.logError(it) })
        } else {
            fileChatIds.remove(fileId)
            EventSubjects.getPairSubject().onNext(Pair.create(fileId, false))
        }
    }

    fun isTracked(fileId: String?): Boolean {
        return fileChatIds.containsKey(fileId)
    }
}
