/*
 * Producer side of a task. It owns one TaskImpl, hands it out as Task2 through getTask, and
 * completes it with a result or an exception.
 */
package tasks;

public final class TaskCompletionSource2<ResultT> {

    private final TaskImpl<ResultT> source = new TaskImpl<ResultT>();

    /**
     * Gets the underlying Task.
     */
    public final Task2<ResultT> getTask() {
        return source;
    }

    public final void setException(Exception e) {
        source.setException(e);
    }

    public final void setResult(ResultT result) {
        source.setResult(result);
    }

    /**
     * Returns whatever TaskImpl reports for this attempt, instead of nothing as setException does.
     */
    public final boolean trySetException(Exception e) {
        return source.trySetException(e);
    }

    public final boolean trySetResult(ResultT result) {
        return source.trySetResult(result);
    }
}
