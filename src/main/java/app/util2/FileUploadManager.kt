package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.util.Pair
import app.audio.compressImageIfRequired
import app.audio.generateThumbnailBase64
import app.chat.IChatController
import app.logging.Logger2
import app.scheduler.SchedulerProvider
import app.screen.Screen
import com.syrano.nativechat.ui.service.UICommandResult
import pc.o_2
import uc.d_2

class FileUploadManager(private val schedulerProvider: SchedulerProvider,
                        private val messageController: IChatController)
{
    /**
     * fileChatIds holds every tracked file id with its chat. activeFileIds holds only those whose
     * download block has run.
     */
    private val fileChatIds = HashMap<String, Long>()
    private val activeFileIds = HashSet<String>()

    fun startUpload(context: Context,
                    filePath: String,
                    chatId: Long,
                    fileId: String?,
                    ccomment: String?,
                    genThumb: Boolean,
                    fileType: String?): o_2<UICommandResult>
    {
        return o_2.i {
            // Compression runs first so the thumbnail is made from the path that is actually sent.
            val compressedPath = compressImageIfRequired(filePath, genThumb)
            val thumbnail = generateThumbnailBase64(context, compressedPath)

            messageController.sendFileMessage(
                    chatId,
                    fileId,
                    null,
                    null,
                    null,
                    compressedPath,
                    thumbnail,
                    ccomment,
                    fileType = fileType)
        }.q(schedulerProvider.fileUpload())
    }

    @SuppressLint("CheckResult")
    fun trackUpload(chatId: Long, fileId: String) {
        // Recorded before the event is published, so isTracked is already true when listeners
        // react.
        fileChatIds[fileId] = chatId

        EventSubjects.getPairSubject().g(Pair.create(fileId, true))

        o_2.j(fileId)
                .g {
                    // If checkUploadStatus removed the id before this runs, the lambda yields
                    // false.
                    fileChatIds.containsKey(fileId)
                }
                .c {
                    activeFileIds.add(fileId)
                }
                .d {
                    messageController.startFileDownload(fileId)
                }
                .b {
                    // Both collections drop this id once this block runs.
                    fileChatIds.remove(fileId)
                    activeFileIds.remove(fileId)
                }
                .h(schedulerProvider.fileDownload())
                .e(d_2 { result ->
                    if (result.commandResult != 0 &&
                            ErrorStrings.extractErrorCode(result.commandResult) != 628) {

                        EventSubjects.getChatSubject().g(Pair(chatId,
                                ErrorStrings.getMessageResId(Screen.CHAT_ACTIVITY,
                                        result.commandResult)))
                    }
                }, d_2 { Logger2.logError(it) })
    }

    @SuppressLint("CheckResult")
    fun checkUploadStatus(fileId: String) {
        // Only an id whose download block ran is stopped. Any other id is just untracked and
        // reported as false.
        if (activeFileIds.contains(fileId)) {
            o_2.i {
                messageController.stopFileDownload(fileId)
            }.q(schedulerProvider.background())
                    .d {
                        activeFileIds.remove(fileId)
                        fileChatIds.remove(fileId)
                    }
                    .o(d_2 { result ->
                        EventSubjects.getPairSubject().g(Pair.create(fileId, !(result.commandResult == 0)))
                    }, d_2 { Logger2.logError(it) })
        } else {
            fileChatIds.remove(fileId)
            EventSubjects.getPairSubject().g(Pair.create(fileId, false))
        }
    }

    fun isTracked(fileId: String?): Boolean {
        // A null id gives false, since only non-null ids are ever stored.
        return fileChatIds.containsKey(fileId)
    }
}
