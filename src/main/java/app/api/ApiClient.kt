/*
 * Implements both backend services over one OkHttpClient. Each call works out its URL when it
 * runs: the preference first, then the string resource. Requests execute synchronously inside
 * Single.fromCallable, so the network work happens on the subscribing thread. A non-2xx status
 * becomes an IOException, which the Single delivers as an error.
 */
package app.api

import android.content.Context
import app.chat2.Status2
import com.google.gson.Gson
import com.syrano.nativechat.R
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import java.io.IOException

/**
 * The backend's HTTP client: bug reports go up as a multipart POST, the update query is a GET that answers
 * [Status2] as JSON. The base URL is a setting: the "api_base_url" preference, else R.string.api_base_url.
 */
class ApiClient(private val context: Context, private val gson: Gson) : ApiService, AppUpdateService {
    private val client = OkHttpClient()

    private fun url(path: String): String {
        val base = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_BASE_URL, null) ?: context.getString(R.string.api_base_url)
        // Trailing slashes are trimmed before joining, so a base of "api/" and a base of "api"
        // both give "api/update".
        return base.trimEnd('/') + "/" + path
    }

    private fun execute(request: Request): ResponseBody {
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            // Closes the failed response so its connection is released before the error is thrown.
            response.close()
            throw IOException("HTTP " + response.code)
        }
        // The body is returned still open. getUpdateInfo closes it through use, and sendBugReport
        // hands it to the subscriber.
        return response.body!!
    }

    override fun sendBugReport(deviceInfo: String, garbageInfo: String, part: MultipartBody.Part?): Single<ResponseBody> =
        Single.fromCallable {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("device_info", deviceInfo)
                .addFormDataPart("garbage_info", garbageInfo)
            part?.let { body.addPart(it) }
            execute(Request.Builder().url(url("bugreport")).post(body.build()).build())
        }

    override fun getUpdateInfo(): Single<Status2> =
        Single.fromCallable {
            execute(Request.Builder().url(url("update")).build()).use { gson.fromJson(it.string(), Status2::class.java) }
        }

    companion object {
        const val PREFS = "syrano_prefs"
        const val KEY_BASE_URL = "api_base_url"
    }
}
