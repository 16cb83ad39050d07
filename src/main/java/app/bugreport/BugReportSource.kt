/*
 * Declares the bug-report upload and update-info calls, each returning an RxJava Single.
 */
package app.bugreport

import app.chat2.Status2
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import io.reactivex.Single
interface BugReportSource {
    fun sendBugReport(deviceInfo: String, garbageInfo: String, part: MultipartBody.Part?): Single<ResponseBody>
    fun getUpdateInfo(): Single<Status2>
}
