/*
 * Holds the bug report form and sends it. Fields are observable values, and one-shot events tell
 * the fragment to pick a file, show a message, remove an attachment, flag the email or close.
 * submitReport validates the input, then builds the report text and archive on the io scheduler
 * and hands them to the repository's sendBugReport. After each send attempt, loading ends and
 * built reports are cleared; failures post failed_send_report.
 */
package feature.bugreport

import android.os.Build
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.logging.ReportBuilder
import app.base.BaseViewModel
import app.repository.Repository
import app.util2.AppUtils
import app.chat.swipe.SingleLiveEvent
import app.chat.swipe.SingleLiveEvent2
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import io.reactivex.Single
import app.logging.Logger2
import app.scheduler.SchedulerProvider

class BugReportViewModel(application: SyranoChatApp, dataSource: Repository, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(application, dataSource, schedulerProvider) {
    val loading: ObservableBoolean = ObservableBoolean(false)
    val feedbackField: ObservableField<String?> = ObservableField()
    val includeLogs: ObservableBoolean = ObservableBoolean(true)
    /**
     * Prefilled with the current user's email when a user is present; otherwise it starts empty.
     */
    val emailField: ObservableField<String?> =
        ObservableField<String?>(BaseViewModel.currentUser?.email)

    val messageEvent: SingleLiveEvent = SingleLiveEvent()
    val pickFileEvent: SingleLiveEvent2<Void?> = SingleLiveEvent2()
    val sendDoneEvent: SingleLiveEvent2<Void?> = SingleLiveEvent2()
    val attachmentRemovedEvent: SingleLiveEvent2<Int> = SingleLiveEvent2()
    val emailErrorEvent: SingleLiveEvent = SingleLiveEvent()

    /**
     * Paths in the order they were added; an index here plus one is the adapter position posted on
     * removal.
     */
    private val attachments: MutableList<String> = mutableListOf()
    private val reportBuilder = ReportBuilder(appContext)

    /**
     * Builds one text line with the app name, fixed version name and code, OS release,
     * manufacturer, model and email. A phone line follows only when a current user exists, then
     * the report_problem string. The trimmed feedback travels separately, and a null result from
     * createReport means no archive part is sent.
     */
    private fun buildReportData(): ReportData {
        val feedback = feedbackField.get()?.trim().orEmpty()

        val systemVersion = Build.VERSION.RELEASE
        val model = Build.MANUFACTURER
        val device = Build.MODEL

        val message = StringBuffer().apply {
            append(appContext.getString(com.syrano.nativechat.R.string.app_name))
            append(": versionName: " + "1.4.2")
            append(", versionCode: " + 218 + ";")
            append("Android $systemVersion")
            append(", $model")
            append(", $device")
            append(", Email: ${emailField.get()?.trim()}" + "; \n")
            val currentUser = BaseViewModel.currentUser
            if (currentUser != null) append("Phone: ${currentUser.phone}" + "; \n")
            append(appContext.getString(R.string.report_problem))
        }.toString()

        val attachLogs = includeLogs.get()
        val logs = reportBuilder.createReport(attachments, attachLogs)

        var archive: MultipartBody.Part? = null
        if (logs != null) {
            // Sent as a zip file under the multipart field name "archive".
            val reqFile = logs.asRequestBody("application/zip".toMediaTypeOrNull())
            archive = MultipartBody.Part.createFormData("archive", logs.name, reqFile)
        }

        return ReportData(message, feedback, archive)
    }

    /**
     * doFinally runs after both success and error, so loading ends and built reports are cleared
     * whatever the result.
     */
    private fun sendReport(message: String, garbageInfo: String, archiveBody: MultipartBody.Part?) {
        val disposable = dataSource.sendBugReport(message, garbageInfo, archiveBody)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doFinally { onSendStart() }
            .subscribe({ responseBody -> onSendSuccess(responseBody) },
                { throwable -> onSendError(throwable) })
        disposables.add(disposable)
    }

    private fun onSendStart() {
        loading.set(false)
        reportBuilder.clearReports()
    }

    private fun onSendSuccess(responseBody: ResponseBody) {
        Logger2.info("Success")
        sendDoneEvent.call()
    }

    /**
     * Used for both build and send failures; the user sees failed_send_report either way.
     */
    private fun onSendError(throwable: Throwable) {
        messageEvent.post(R.string.failed_send_report)
        Logger2.error(throwable)
    }

    fun addAttachmentPath(filePath: String) {
        attachments.add(filePath)
    }

    /**
     * With five attachments already stored, e.g. after five accepted picks, it posts the limit
     * message instead of opening the picker.
     */
    fun onAddAttachmentClick() {
        if (attachments.size == 5) {
            messageEvent.post(R.string.limit_extra_attachment)
            return
        }
        pickFileEvent.call()
    }

    /**
     * Removes the first matching path and ignores unknown ones. For example, with [a, b], removing
     * b removes index 1 and posts position 2 to the fragment.
     */
    fun removeAttachment(filePath: String) {
        val index = attachments.indexOf(filePath)
        if (index == -1) {
            return
        }
        attachments.removeAt(index)
        attachmentRemovedEvent.postValue(index + 1)
    }

    /**
     * The email is checked first: a missing or malformed address posts email_required and stops
     * before feedback is looked at. Empty or all-space feedback then posts feedback_required.
     */
    fun submitReport() {
        val email = emailField.get()?.trim()
        if (email.isNullOrEmpty() || !AppUtils.isValidEmail(email)) {
            emailErrorEvent.post(R.string.email_required)
            return
        }

        val feedback = feedbackField.get()?.trim().orEmpty()
        if (feedback.isEmpty()) {
            messageEvent.post(R.string.feedback_required)
            return
        }

        loading.set(true)

        // Building reads files and packs the archive, so it runs on the io scheduler; the send
        // then starts from the UI scheduler.
        val single = Single.fromCallable(this::buildReportData)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

        // A failure while building the report ends loading and posts the send failure message.
        val disposable = single.subscribe({ reportData ->
            sendReport(reportData.deviceInfo, reportData.garbageInfo, reportData.archive)
        }, { throwable ->
            loading.set(false)
            onSendError(throwable)
        })

        disposables.add(disposable)
    }
}
