/*
 * Forwards only failed tasks to an OnFailureListener. onComplete drops successful ones, then posts
 * a FailureTaskRunnable to the executor. That runnable reads the listener and lock back through
 * the static accessors.
 */
package tasks;

import java.util.concurrent.Executor;

final class OnFailureDispatcher<ResultT> implements CompletionListener<ResultT> {

    private final Executor executor;

    private final Object lock = new Object();

    private final OnFailureListener listener;

    @Override
    public final void onComplete(Task2<ResultT> task) {
        // Successful tasks return here without touching the executor.
        if (task.isSuccessful()) {
            return;
        }

        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }

        executor.execute(new FailureTaskRunnable(OnFailureDispatcher.this, task));
    }

    public OnFailureDispatcher(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static OnFailureListener getListener(OnFailureDispatcher dispatcher) {
        return dispatcher.listener;
    }

    static Object getLock(OnFailureDispatcher dispatcher) {
        return dispatcher.lock;
    }
}
