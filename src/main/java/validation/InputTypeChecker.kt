/*
 * Decides whether a view is a sensitive input field by checking a TextView's input type,
 * transformation method and text. isSensitiveField is the only public entry point; it ORs six
 * private checks and stops at the first one that is true. Each check first asks
 * CrashGuard.shouldSkip, then wraps its work in runCatching, so any exception is reported through
 * CrashGuard.logError and turns into false.
 */
package validation

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView
import com.facebook.appevents.codeless.internal.ViewHierarchy
import crashguard.CrashGuard

object InputTypeChecker {
    /**
     * Strips all whitespace, then requires 12 to 19 characters, all of them digits, and a passing
     * Luhn checksum.
     */
    private fun isCardNumber(view: TextView): Boolean {
        if (CrashGuard.shouldSkip(this)) return false
        return kotlin.runCatching {
            val text = ViewHierarchy.getTextOfView(view)
            val cleaned = text.replace(Regex("\\s"), "")

            val len = cleaned.length
            if (len < 12 || len > 19) return@runCatching false

            // Luhn checksum
            var sum = 0
            var alt = false

            // Walks from the rightmost digit and doubles every second one; a doubled value over 9
            // becomes n % 10 + 1, so 7 doubles to 14 and becomes 5, the same as adding its digits.
            for (i in len - 1 downTo 0) {
                val c = cleaned[i]
                if (!Character.isDigit(c)) return@runCatching false

                var n = c.digitToInt()
                if (alt) {
                    n *= 2
                    if (n > 9) n = (n % 10) + 1
                }
                sum += n
                alt = !alt
            }
            // Example: a 4 followed by fifteen 1s gives 8 from the doubled 4, 14 from seven
            // doubled 1s and 8 from the rest, a sum of 30, so it passes.
            return@runCatching (sum % 10 == 0)
        }.getOrElse {
            CrashGuard.logError(it, this)

            return false
        }
    }

    private fun isEmailAddress(view: TextView): Boolean {
        if (CrashGuard.shouldSkip(this)) return false
        return kotlin.runCatching {
            val inputType = view.inputType

            // Compares the whole inputType value, so a type that also carries a class flag does
            // not match here and falls through to the pattern test on the text.
            if (inputType == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) return@runCatching true

            val text = ViewHierarchy.getTextOfView(view)

            // Null or empty text is never matched against the email pattern.
            if (text.isNullOrEmpty()) return@runCatching false

            Patterns.EMAIL_ADDRESS.matcher(text).matches()
        }.getOrElse {
            CrashGuard.logError(it, this)

            return false
        }
    }

    private fun isPasswordInput(view: TextView): Boolean {
        if (CrashGuard.shouldSkip(this)) return false
        return kotlin.runCatching {
            if (view.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) return@runCatching true
            // A non-local return from the inline runCatching block; a PasswordTransformationMethod
            // on the view counts as a password even when the input type differs.
            return view.getTransformationMethod() is PasswordTransformationMethod
        }.getOrElse {
            CrashGuard.logError(it, this)

            return false
        }
    }

    private fun isNumberInput(view: TextView): Boolean {
        if (CrashGuard.shouldSkip(this)) return false
        return kotlin.runCatching {
            view.inputType == InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        }.getOrElse {
            CrashGuard.logError(it, this)

            return false
        }
    }

    private fun isPhoneInput(view: TextView): Boolean {
        if (CrashGuard.shouldSkip(this)) return false
        return kotlin.runCatching { view.inputType == InputType.TYPE_CLASS_PHONE }.getOrElse {
            CrashGuard.logError(it, this)

            return false
        }
    }

    private fun isNumberPasswordInput(view: TextView): Boolean {
        if (CrashGuard.shouldSkip(this)) return false
        return kotlin.runCatching { view.inputType == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS }.getOrElse {
            CrashGuard.logError(it, this)

            return false
        }
    }

    @JvmStatic
    fun isSensitiveField(view: View): Boolean {
        // Uses the class object as the CrashGuard key here, while the private checks pass the
        // object itself.
        if (CrashGuard.shouldSkip(InputTypeChecker::class.java)) return false
        return kotlin.runCatching {
            // Views that are not TextViews are never sensitive; for a TextView the first true
            // check decides, and the later checks do not run.
            if (view is TextView) {
                return isPasswordInput(view) || isCardNumber(view) || isNumberInput(view)
                        || isNumberPasswordInput(view) || isPhoneInput(view) || isEmailAddress(view)
            }

            return false
        }.getOrElse {
            CrashGuard.logError(it, InputTypeChecker::class.java)

            return false
        }
    }
}
