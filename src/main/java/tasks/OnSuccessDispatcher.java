/*
 * Forwards only successful tasks to an OnSuccessListener2. onComplete drops failed ones, then
 * posts a SuccessTaskRunnable to the executor. That runnable reads the listener and lock back
 * through the static accessors.
 */
package tasks;

import java.util.concurrent.Executor;

final class OnSuccessDispatcher<ResultT> implements CompletionListener<ResultT> {

    private final Executor executor;

    private final Object lock = new Object();

    /**
     * The wildcard lets a listener for a supertype, such as OnSuccessListener2<Object>, receive
     * the result of a Task2<String>.
     */
    private final OnSuccessListener2<? super ResultT> listener;

    @Override
    public final void onComplete(Task2<ResultT> task) {
        // Failed tasks stop here, so getResult is read only for successful ones.
        if (!task.isSuccessful()) {
            return;
        }

        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }

        executor.execute(new SuccessTaskRunnable(OnSuccessDispatcher.this, task));
    }

    public OnSuccessDispatcher(Executor executor, OnSuccessListener2<? super ResultT> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static OnSuccessListener2 getListener(OnSuccessDispatcher dispatcher) {
        return dispatcher.listener;
    }

    static Object getLock(OnSuccessDispatcher dispatcher) {
        return dispatcher.lock;
    }
}
