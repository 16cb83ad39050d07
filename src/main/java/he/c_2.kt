/*
 * Creates Handlers for a Looper and prefers asynchronous ones when asked. On API 28 and above it
 * uses Handler.createAsync, below that the hidden async constructor, and otherwise a plain
 * Handler. At load it wraps an async main-looper handler in a dispatcher.
 */
@file:JvmName("c_2")

package he

import android.os.Build
import android.os.Handler
import android.os.Looper

/**
 * Any exception while building it leaves the holder null.
 */
private val HANDLER_HOLDER: b_2? = runCatching { a_2(a(Looper.getMainLooper(), true)) }.getOrNull()

fun a(looper: Looper, async: Boolean): Handler {
    return if (Build.VERSION.SDK_INT < 16 || !async) {
        Handler(looper)
    } else {
        if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            method.invoke(null, looper) as Handler
        } else {
            // Hidden async constructor; fall back to a plain handler when it is absent
            val ctor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
            ctor.newInstance(looper, null, true)
        }
    }
}
