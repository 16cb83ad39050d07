/*
 * RemoteTask that calls completeUpdate on the connection's service with the host package name and
 * completion extras, passing a CompleteUpdateCallback. The first completion source goes to
 * RemoteTask; the second is the one the callback or failure path completes. A RemoteException is
 * logged with packageName, and task fails with a RuntimeException wrapping it.
 */
package appupdate;

import android.os.RemoteException;

import core.RemoteTask;
import tasks.TaskCompletionSource2;

final class CompleteUpdateTask extends RemoteTask {
    final AppUpdateService appUpdateService;
    final TaskCompletionSource2 task;
    final String packageName;
    CompleteUpdateTask(AppUpdateService appUpdateService, TaskCompletionSource2 taskCompletionSource,
                                 TaskCompletionSource2 task, String packageName) {
        super(taskCompletionSource);
        this.appUpdateService = appUpdateService;
        this.task = task;
        this.packageName = packageName;
    }


    @Override
    protected final void execute() {
        try {
            appUpdateService.connection.getService().completeUpdate(
                    AppUpdateService.hostPackageName(this.appUpdateService),
                    AppUpdateService.completeUpdateExtras(),
                    new CompleteUpdateCallback(this.appUpdateService, this.task));
        } catch (RemoteException e) {
            AppUpdateService.logger().logError(e, "completeUpdate(%s)", new Object[]{this.packageName});
            this.task.setException(new RuntimeException(e));
        }
    }
}
