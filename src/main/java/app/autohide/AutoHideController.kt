package app.autohide

import app.repository.DelayedTaskScheduler
import com.syrano.nativechat.ui.service.VoIPService
import org.joda.time.DateTimeUtils

class AutoHideController(private val autoHideTimer: DelayedTaskScheduler) {
    companion object {
        private const val HIDE_PERIOD = 10_000
    }

    var listener: AutoHideCallback? = null
    private var lastShownTime: Long = 0

    /**
     * Hide if time elapsed, else schedule another timer.
     */
    private fun hideComponentsAfterPeriodPass() {
        // Example: shown 7000 ms ago gives 10000 - 7000 = 3000, so a recheck runs in 3 s.
        val leftTime = HIDE_PERIOD - (DateTimeUtils.currentTimeMillis() - lastShownTime)
        // Within 500 ms of the period it hides at once. Each restart moves lastShownTime, so the
        // recheck reschedules instead of hiding.
        if (leftTime > 500L) {
            autoHideTimer.scheduleAfter(leftTime, this::hideComponentsAfterPeriodPass)
        } else {
            listener?.onHide()
        }
    }

    /**
     * Update last shown time.
     */
    private fun resetTimer() {
        lastShownTime = DateTimeUtils.currentTimeMillis()
    }

    /**
     * Cancel hide timer and release its thread; called when the screen is destroyed.
     */
    fun cancel() {
        autoHideTimer.shutdown()
    }

    /**
     * Restart timer activity, only while the current call state is 18.
     */
    fun restart() {
        val mVoipService = VoIPService.sharedInstance
        // A null service also returns early, since null never equals 18.
        if (mVoipService?.currentCallState != 18) {
            return
        }
        resetTimer()
        hideComponentsAfterPeriodPass()
    }

}
