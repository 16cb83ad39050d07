/*
 * Passes bug-report uploads to ApiService and update-info requests to AppUpdateService, exposing
 * both through BugReportSource as RxJava Single results.
 */
package app.bugreport

import app.api.ApiService
import app.api.AppUpdateService
import app.chat2.Status2
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import io.reactivex.Single
class BugReportRepository(private val api: ApiService,
                          private val appUpdateService: AppUpdateService) : BugReportSource {
    /**
     * Forwards the arguments unchanged, a null part included.
     */
    override fun sendBugReport(deviceInfo: String, garbageInfo: String,
                               part: MultipartBody.Part?): Single<ResponseBody> {
        return api.sendBugReport(deviceInfo, garbageInfo, part)
    }

    override fun getUpdateInfo(): Single<Status2> {
       return appUpdateService.getUpdateInfo()
    }
}
