package tasks;

import core.Checks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Static helpers that create already finished tasks or block until one finishes.
 */
public final class Tasks {

    /**
     * Await the completion of a {@link Task2} by blocking the calling thread. The blocking call does
     * not timeout and does not cancel the {@link Task2} upon interruption.
     *
     * @param task the task to await
     * @return the result of the task
     * @throws ExecutionException   if the task completes unsuccessfully
     * @throws InterruptedException if interrupted while waiting for the task to complete
     */
    public static <ResultT> ResultT await(Task2<ResultT> task)
            throws ExecutionException, InterruptedException {
        Checks.checkNotNull(task, "Task must not be null");
        // A finished task is read directly, with no listener attached and no executor involved.
        if (task.isComplete()) {
            return getResult(task);
        }
        // The listener only wakes this thread; the outcome is read from the task itself
        // afterwards.
        BlockingListener listener = new BlockingListener(null);
        attachListeners(task, listener);
        listener.await();
        return getResult(task);
    }

    /**
     * Creates a {@link Task2} that is complete with the specified exception.
     */
    public static <ResultT> Task2<ResultT> forException(Exception exception) {
        TaskImpl<ResultT> task = new TaskImpl<ResultT>();
        task.setException(exception);
        return task;
    }

    /**
     * Creates a {@link Task2} that is complete with the specified result.
     */
    public static <ResultT> Task2<ResultT> forResult(ResultT result) {
        TaskImpl<ResultT> task = new TaskImpl<ResultT>();
        task.setResult(result);
        return task;
    }

    private static <ResultT> ResultT getResult(Task2<ResultT> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        // The failure is wrapped, so callers reach the original exception through getCause.
        throw new ExecutionException(task.getException());
    }

    /**
     * One listener is registered for both outcomes, so await wakes whether the task succeeds or
     * fails.
     */
    private static void attachListeners(Task2<?> task, SuccessFailureListener listener) {
        // Runs the listener on the thread that completes the task, so await does not wait on the
        // main thread it may itself be blocking.
        Executor executor = Runnable::run;
        task.addOnSuccessListener(executor, listener);
        task.addOnFailureListener(executor, listener);
    }
}
