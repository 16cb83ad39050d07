package app.bugreport

import app.chat2.Status2
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import pc.o_2

interface BugReportSource {
    /**
     * part may be null, so a report can be sent without that multipart part.
     */
    fun sendBugReport(deviceInfo: String, garbageInfo: String, part: MultipartBody.Part?): o_2<ResponseBody>
    fun getUpdateInfo(): o_2<Status2>
}
