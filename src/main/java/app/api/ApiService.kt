/*
 * Declares the bug-report upload that ApiClient runs as a deferred multipart request.
 */
package app.api

import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.ResponseBody

/** The backend's bug-report endpoint. */
interface ApiService {
    fun sendBugReport(deviceInfo: String, garbageInfo: String, part: MultipartBody.Part?): Single<ResponseBody>
}
