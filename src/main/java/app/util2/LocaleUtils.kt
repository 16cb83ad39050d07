package app.util2

import android.content.res.Configuration
import android.os.Build
import android.text.BidiFormatter
import android.view.View
import java.util.Locale

/**
 * Get the current Locale.
 *
 * From API 24 on, the first of the configured locales is used.
 */
fun Configuration.getLocaleFromConfig(): Locale {
  // From API 24 the configuration holds a locale list, and its first entry is the preferred one.
  return if (isAtLeastSdk(Build.VERSION_CODES.N)) {
    locales.get(0)
  } else {
    // Before API 24 only this single locale field exists.
    @Suppress("Deprecation")
    locale
  }
}

/**
 * Get if the SDK is above the minimum version.
 */
fun isAtLeastSdk(minimumSdk: Int): Boolean {
  return Build.VERSION.SDK_INT >= minimumSdk
}

/**
 * Check if the current layout has RTL direction.
 */
fun View.isRtlLayout(): Boolean = layoutDirection == View.LAYOUT_DIRECTION_RTL

/**
 * Wrap the string with [BidiFormatter.unicodeWrap] so that it displays correctly
 * regardless of its own directionality.
 */
fun String.wrapUnicode(): String = BidiFormatter.getInstance().unicodeWrap(this)
