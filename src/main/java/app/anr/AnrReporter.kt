/*
 * Uploads ANR reports stored on disk, then starts the watchdog that records new ones. startOnce
 * does its work at most once per process and sends only when reporting is enabled. sendReports
 * loads the report files, keeps the valid ones and uploads the first five in ReportComparator
 * order. It clears those reports after a successful response, and CrashGuard records any error
 * thrown along the way.
 */
package app.anr

import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import sdk.AppContext
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import crashguard.CrashGuard
import org.json.JSONArray
import org.json.JSONException
import java.util.Comparator
import java.util.concurrent.atomic.AtomicBoolean

/*
 * Sends the stored reports once and starts the watchdog.
 */
object AnrReporter {

    private const val MAX_CRASH_REPORT_UPLOAD = 5

    private val started = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun startOnce() {
        if (CrashGuard.isDisabled(AnrReporter::class.java)) return
        try {
            // getAndSet sets the flag before any work, so later calls return even if sending or
            // scheduling threw; a failed start is not retried.
            if (started.getAndSet(true)) return
            if (AppContext.isReportingEnabled()){
                sendReports()
            }
            // The watchdog starts whether or not reports were sent.
            AnrWatchdog.schedule()
        }catch (error: Throwable){
            CrashGuard.logError(error, AnrReporter::class.java)
        }
    }

    @JvmStatic
    fun sendReports() {
        if (CrashGuard.isDisabled(AnrReporter::class.java)) return
        try {
            if (Utility.isDataProcessingRestricted) {
                // Nothing is sent while collection is disabled.
                return
            }
            // Each stored file is loaded into an InstrumentData, and entries failing isValid are
            // dropped next.
            val reports: List<InstrumentData> = InstrumentUtility.listAnrReportFiles().map {
                InstrumentData.Builder.load(it)
            }
            val sorted = reports.filter {
                    it.isValid
               }.sortedWith(ReportComparator)
            val uploadArray = JSONArray()
            // One upload holds at most MAX_CRASH_REPORT_UPLOAD reports. With 8 valid reports only
            // the first 5 in sorted order are sent, and the other 3 are left for a later call.
            sorted.slice(0 until Math.min(sorted.size, MAX_CRASH_REPORT_UPLOAD)).forEach { report: InstrumentData ->
                uploadArray.put(report)
            }
            InstrumentUtility.sendReports("anr_reports", uploadArray, object : GraphRequest.Callback {
                override fun onCompleted(response: GraphResponse) {
                    try {
                        // Success needs both no response error and a "success": true field. A
                        // missing field makes getBoolean throw JSONException, which is swallowed,
                        // and the reports stay.
                        if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                            // The server accepted the upload, so the uploaded reports are deleted.
                            for (report in sorted.take(MAX_CRASH_REPORT_UPLOAD)) {
                                report.clear()
                            }
                        }
                    }catch (ignore: JSONException){
                    }
                }
            })
        }catch (error: Throwable){
            CrashGuard.logError(error, AnrReporter::class.java)
        }
    }

    /*
     * Sort by age.
     */
    private object ReportComparator : Comparator<InstrumentData> {
        /**
         * Delegates to the ordering InstrumentData defines itself.
         */
        override fun compare(o1: InstrumentData, o2: InstrumentData): Int {
            return o1.compareTo(o2)
        }
    }
}
