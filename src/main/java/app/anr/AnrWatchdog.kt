/*
 * Polls the system every half second to see whether this app's process is in the not-responding
 * state. When it is, the watchdog saves the main thread's stack as an ANR report for AnrReporter
 * to upload later. lastErrorMessage carries the last saved stack from one poll to the next, so one
 * hang is not saved twice.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import sdk.AppContext
import crashguard.CrashGuard
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object AnrWatchdog {

    /**
     * A single thread, so checks never overlap; a slow check only delays the next one.
     */
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private var lastErrorMessage = ""
    private val appUid = Process.myUid()

    private val checkTask = object : Runnable {
        override fun run() {
            if (CrashGuard.isDisabled(this)) return
            // Exceptions from the lookup or the report are dropped. Only other throwables reach
            // CrashGuard, with a second attempt if logging itself throws.
            try {
                AppContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)?.let {
                    reportAnr(it as ActivityManager)
                }
            } catch (ignore: Exception) {
                // Ignored
            } catch (error: Throwable) {
                try {
                    CrashGuard.logError(error, this)
                } catch (error2: Throwable) {
                    CrashGuard.logError(error2, this)
                }
            }
        }
    }

    @JvmStatic
    fun schedule() {
        if (CrashGuard.isDisabled(AnrWatchdog::class.java)) return
        try {
            // Runs with no initial delay and a 500 ms period. Calling schedule again adds another
            // repeating task on the same thread.
            scheduler.scheduleAtFixedRate(checkTask, 0, 500, TimeUnit.MILLISECONDS)
        } catch (error: Throwable) {
            CrashGuard.logError(error, AnrWatchdog::class.java)
        }
    }

    @JvmStatic
    fun reportAnr(activityManager: ActivityManager?) {
        if (CrashGuard.isDisabled(AnrWatchdog::class.java)) return
        try {
            // Only entries with this app's uid and the NOT_RESPONDING condition count. A null
            // manager or null list means there is nothing to check.
            activityManager?.processesInErrorState?.forEach { processErrorStateInfo ->
                if (processErrorStateInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                    processErrorStateInfo.uid == appUid
                ) {
                    val mainLooper = Looper.getMainLooper()
                    val mainThread = mainLooper.thread
                    val stackTrace = InstrumentUtility.getStackTrace(mainThread)
                    // A stack equal to the last saved one is skipped, so a long hang polled every
                    // 500 ms gives a single report.
                    if (stackTrace == lastErrorMessage) {
                        // Don't report old error
                        return@forEach
                    } else if (!InstrumentUtility.isSDKRelatedThread(mainThread)) {
                        // it's not blocked though it's marked as anr.
                        return@forEach
                    } else {
                        // Remembers this stack before saving the report built from the system's
                        // short message and the trace.
                        lastErrorMessage = stackTrace ?: ""
                        InstrumentData.Builder.build(processErrorStateInfo.shortMsg, stackTrace).save()
                    }
                }
            }
        } catch (error: Throwable) {
            CrashGuard.logError(error, AnrWatchdog::class.java)
        }
    }

}
