/*
 * Adapts an OnCompleteListener to a task's completion callback. onComplete posts a
 * CompleteTaskRunnable to the given executor, and that runnable calls the listener whether the
 * task succeeded or failed. The runnable reads the listener and lock back through the static
 * accessors.
 */
package tasks;

import java.util.concurrent.Executor;

final class OnCompleteDispatcher<ResultT> implements CompletionListener<ResultT> {

    private final Executor executor;

    private final Object lock = new Object();

    private final OnCompleteListener<ResultT> listener;

    @Override
    public final void onComplete(Task2<ResultT> task) {
        // With a null listener, nothing is posted to the executor at all.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new CompleteTaskRunnable(OnCompleteDispatcher.this, task));
    }

    public OnCompleteDispatcher(Executor executor, OnCompleteListener<ResultT> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static OnCompleteListener getListener(OnCompleteDispatcher dispatcher) {
        return dispatcher.listener;
    }

    static Object getLock(OnCompleteDispatcher dispatcher) {
        return dispatcher.lock;
    }
}
