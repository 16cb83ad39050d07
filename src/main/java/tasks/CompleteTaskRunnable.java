/*
 * Runs on an OnCompleteDispatcher's executor and hands the finished task to its listener. It holds
 * that dispatcher's lock while the listener runs, for success and failure alike.
 */
package tasks;

final class CompleteTaskRunnable implements Runnable {

    final OnCompleteDispatcher dispatcher;
    final Task2 task;

    @Override
    public final void run() {
        synchronized (OnCompleteDispatcher.getLock(dispatcher)) {
            if (OnCompleteDispatcher.getListener(dispatcher) != null) {
                OnCompleteDispatcher.getListener(dispatcher).onComplete(task);
            }
        }
    }

    CompleteTaskRunnable(OnCompleteDispatcher dispatcher, Task2 task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }
}
