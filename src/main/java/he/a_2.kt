package he

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/**
 * Dispatcher that posts onto the thread of [handler]; its immediate form runs blocks at once when
 * already on that thread.
 */
@OptIn(InternalCoroutinesApi::class)
internal class a_2 private constructor(
    private val handler: Handler,
    private val invokeImmediately: Boolean
) : b_2() {

    constructor(handler: Handler) : this(handler, false)

    override val immediate: a_2 = if (invokeImmediately) this else a_2(handler, true)

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { continuation.resume(Unit) }
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }
}
