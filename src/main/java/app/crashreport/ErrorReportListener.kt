/*
 * Enables ErrorReportHandler when its feature check reports enabled; a false result does nothing.
 */
package app.crashreport

import com.facebook.internal.instrument.errorreport.ErrorReportHandler

object ErrorReportListener : com.facebook.internal.FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            ErrorReportHandler.enable()
        }
    }
}
