package app.bugreport

import app.api.ApiService
import app.api.AppUpdateService
import app.chat2.Status2
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import pc.o_2

/**
 * Bug reports go to ApiService and update info to AppUpdateService; each call's result is returned
 * as is.
 */
class BugReportRepository(private val api: ApiService,
                          private val appUpdateService: AppUpdateService) : BugReportSource {
    override fun sendBugReport(deviceInfo: String, garbageInfo: String,
                               part: MultipartBody.Part?): o_2<ResponseBody> {
        return api.sendBugReport(deviceInfo, garbageInfo, part)
    }

    override fun getUpdateInfo(): o_2<Status2> {
       return appUpdateService.getUpdateInfo()
    }
}
