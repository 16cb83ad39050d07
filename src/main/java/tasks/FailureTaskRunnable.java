/*
 * Runs on an OnFailureDispatcher's executor and passes the task's exception to its listener under
 * that dispatcher's lock.
 */
package tasks;

final class FailureTaskRunnable implements Runnable {

    final OnFailureDispatcher dispatcher;
    final Task2 task;

    @Override
    public final void run() {
        synchronized (OnFailureDispatcher.getLock(dispatcher)) {
            if (OnFailureDispatcher.getListener(dispatcher) != null) {
                // The dispatcher posts this only for unsuccessful tasks.
                OnFailureDispatcher.getListener(dispatcher).onFailure(task.getException());
            }
        }
    }

    FailureTaskRunnable(OnFailureDispatcher dispatcher, Task2 task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }
}
