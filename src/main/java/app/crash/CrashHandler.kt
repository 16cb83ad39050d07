/*
 * Installs a process-wide uncaught-exception handler that records crashes the Facebook SDK's
 * instrument utility attributes to the SDK, then chains to the handler installed before it. enable
 * first uploads stored crash reports when automatic app-event logging is on, then installs the
 * handler once; repeat calls only log a warning. Uploads load the saved report files, keep the
 * valid ones, sort them, send up to five and clear those five only after a successful response.
 */
package app.crash

import android.util.Log
import com.facebook.internal.Utility
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONArray
import org.json.JSONException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import kotlin.math.min

class CrashHandler private constructor(private val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Only throwables InstrumentUtility flags are recorded and reported; every other throwable goes
        // straight to the previous handler.
        if (InstrumentUtility.isSDKRelatedException(e)) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashReport).save()
        }
        // The previous handler runs for every throwable; with none, nothing further happens here.
        defaultHandler?.uncaughtException(t, e)
    }

    companion object {
        private val TAG = CrashHandler::class.java.canonicalName

        private var instance: CrashHandler? = null

        /**
         * Synchronized, so two threads can't both see instance as null and install twice.
         */
        @Synchronized
        fun enable() {
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                uploadCrashReports()
            }
            if (instance != null) {
                Log.w(TAG, "Already enabled!")
            } else {
                // The current default, possibly null, is captured before replacement so it can be
                // chained.
                val prev = Thread.getDefaultUncaughtExceptionHandler()
                instance = CrashHandler(prev)
                Thread.setDefaultUncaughtExceptionHandler(instance)
            }
        }

        private fun uploadCrashReports() {
            // While processing is restricted nothing is sent and stored reports stay for a later
            // call.
            if (Utility.isDataProcessingRestricted) {
                return
            }

            val reports = InstrumentUtility.listExceptionReportFiles().map {
                InstrumentData.Builder.load(it)
            }.filter {
                it.isValid
            }.sortedWith(ReportComparator)

            // At most five reports are sent per upload
            val array = JSONArray().apply {
                // Example: eight valid reports send the first five in sorted order; three send all
                // three.
                for (i in 0 until min(reports.size, 5)) {
                    put(reports[i])
                }
            }

            // The callback gets the same first five, so only sent reports are cleared.
            InstrumentUtility.sendReports("crash_reports", array, ReportUploadCallback(reports.take(5)))
        }

        private class ReportUploadCallback(private val reports: List<InstrumentData>) : GraphRequest.Callback {

            override fun onCompleted(response: GraphResponse) {
                try {
                    if (response.error == null) {
                        val json = response.jsonObject
                        // A missing key throws JSONException, which is swallowed; that, a null
                        // body or false keeps the reports stored.
                        if (json?.getBoolean("success") == true) {
                            reports.forEach {
                                it.clear()
                            }
                        }
                    }
                } catch (ignored: JSONException) {
                }
            }
        }

        // Sorts reports in ascending order
        private object ReportComparator : Comparator<InstrumentData> {

            override fun compare(a: InstrumentData, b: InstrumentData): Int {
                return a.compareTo(b)
            }
        }
    }
}
