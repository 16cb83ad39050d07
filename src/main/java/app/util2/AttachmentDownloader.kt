/*
 * Decides whether a message's attachment is fetched automatically and, if so, hands it to
 * FileUploadManager. downloadAttachment resolves the message to its conversation and MessageTuple
 * on the io scheduler. downloadIfSmall then picks a size limit from the repository's Wi-Fi and
 * mobile auto-download settings and the active network's transport. The Disposables returned by
 * subscribe are not kept, which is what the CheckResult suppression covers, so these lookups
 * cannot be cancelled from here.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.TextUtils
import app.chat2.MessageTuple
import app.logging.Logger2
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp

class AttachmentDownloader(
    private val dataSource: Repository, private val schedulerProvider: SchedulerProvider,
    private val mAttachmentManager: FileUploadManager
) {
    @SuppressLint("CheckResult")
    fun downloadAttachment(messageId: String) {
        dataSource.getConversationIdByMsgId(messageId).flatMap { conversationId ->
            dataSource.getMessageTuple(
                conversationId, messageId
            )
        }
            .subscribeOn(schedulerProvider.io())
            .subscribe(
                { messageTuple: MessageTuple ->
                    if (!TextUtils.isEmpty(messageTuple.sideDirectory)) {
                        downloadIfSmall(messageTuple)
                    }
                }
            ) { throwable: Throwable -> Logger2.error(throwable) }
    }

    @SuppressLint("CheckResult")
    private fun downloadIfSmall(messageTuple: MessageTuple) {
        // Wi-Fi is checked first, so with both settings on and Wi-Fi active the 15 MB limit
        // applies. For example, a 12 MB file is 12582912 bytes: under 15728640 on Wi-Fi but over
        // 10485760 on mobile, so only the Wi-Fi case proceeds. With a limit of 0, only empty files
        // pass.
        val threshold = if (dataSource.isWifiAutoDownloadEnabled && isWifiConnected()) {
            15 * 1024 * 1024L // auto download if the file size is at most 15 MB
        } else if (dataSource.isMobileAutoDownloadEnabled && isMobileConnected()) {
            10 * 1024 * 1024L // auto download if the file size is at most 10 MB
        } else {
            0L
        }
        if (messageTuple.fileSize <= threshold) {
            dataSource.getConversationIdByMsgId(messageTuple.msgId)
                .subscribeOn(schedulerProvider.io())
                .subscribe(
                    { conversationId ->
                        mAttachmentManager.trackUpload(
                            conversationId, messageTuple.sideDirectory
                        )
                    }
                ) { throwable: Throwable -> Logger2.error(throwable) }
        }
    }
}

private fun isConnectedBy(transport: Int): Boolean {
    val manager = SyranoChatApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network the capabilities are null, and both transport checks report false.
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasTransport(transport)
}

private fun isWifiConnected(): Boolean = isConnectedBy(NetworkCapabilities.TRANSPORT_WIFI)

private fun isMobileConnected(): Boolean = isConnectedBy(NetworkCapabilities.TRANSPORT_CELLULAR)
