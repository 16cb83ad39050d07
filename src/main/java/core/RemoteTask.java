package core;

import tasks.TaskCompletionSource2;

/**
 * One call to the update service; an exception thrown by execute fails the given task.
 */
public abstract class RemoteTask implements Runnable {

    private final TaskCompletionSource2<?> task;

    protected RemoteTask(TaskCompletionSource2<?> task) {
        this.task = task;
    }

    protected abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (RuntimeException e) {
            if (task != null) {
                task.trySetException(e);
            }
        }
    }
}
