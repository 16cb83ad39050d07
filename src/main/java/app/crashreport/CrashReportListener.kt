/*
 * Enables CrashHandler when its feature check reports enabled, then CrashShieldHandler and
 * CrashGuard only if CrashShield is also enabled, and runs Warmup.warmUp if ThreadCheck is
 * enabled. A false result turns nothing on.
 */
package app.crashreport

import app.crash.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import crashguard.CrashGuard
import app.warmup.Warmup

object CrashReportListener : com.facebook.internal.FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            CrashHandler.enable()
            if (com.facebook.internal.FeatureManager.isEnabled(com.facebook.internal.FeatureManager.Feature.CrashShield)) {
                CrashShieldHandler.enable()
                CrashGuard.enable()
            }
            if (com.facebook.internal.FeatureManager.isEnabled(com.facebook.internal.FeatureManager.Feature.ThreadCheck)) {
                Warmup.warmUp()
            }
        }
    }
}
