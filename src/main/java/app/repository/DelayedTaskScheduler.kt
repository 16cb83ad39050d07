package app.repository

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class DelayedTaskScheduler {
    private val executor = Executors.newSingleThreadScheduledExecutor()
    private var pendingTask: ScheduledFuture<*>? = null

    /**
     * Runs [block] after [delay] milliseconds, replacing a still pending task.
     */
    fun scheduleAfter(delay: Long, block: () -> Unit) {
        // cancel(false) lets a block that has already started finish; only a task still waiting is
        // dropped before the new one is scheduled.
        pendingTask?.cancel(false)
        pendingTask = executor.schedule({ block() }, delay, TimeUnit.MILLISECONDS)
    }

    /**
     * Cancels the pending task, interrupting it if it is running.
     */
    fun cancel() {
        pendingTask?.cancel(true)
    }

    /**
     * Cancels the pending task and releases the worker thread; the scheduler cannot be used afterwards.
     */
    fun shutdown() {
        cancel()
        executor.shutdownNow()
    }

}
