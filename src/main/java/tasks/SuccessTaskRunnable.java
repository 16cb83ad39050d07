/*
 * Runs on an OnSuccessDispatcher's executor and passes the task's result to its listener under
 * that dispatcher's lock. It is posted only for successful tasks.
 */
package tasks;

final class SuccessTaskRunnable implements Runnable {

    final OnSuccessDispatcher dispatcher;
    final Task2 task;

    @Override
    public final void run() {
        synchronized (OnSuccessDispatcher.getLock(dispatcher)) {
            if (OnSuccessDispatcher.getListener(dispatcher) != null) {
                OnSuccessDispatcher.getListener(dispatcher).onSuccess(task.getResult());
            }
        }
    }

    SuccessTaskRunnable(OnSuccessDispatcher dispatcher, Task2 task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }
}
