/*
 * RemoteTask that calls requestUpdateInfo on the connection's service with the host package name
 * and extras built for packageName. It passes a RequestInstallCallback that completes task with
 * the parsed info or an error. A RemoteException is logged with the package name, and task fails
 * with a RuntimeException wrapping it.
 */
package appupdate;

import android.os.RemoteException;

import core.RemoteTask;
import tasks.TaskCompletionSource2;

final class RequestUpdateInfoTask extends RemoteTask {

    /**
     * Unlike CompleteUpdateTask, the package name comes before the second completion source. The
     * first source still goes to RemoteTask.
     */
    RequestUpdateInfoTask(AppUpdateService appUpdateService, TaskCompletionSource2 taskCompletionSource,
                                String packageName, TaskCompletionSource2 task) {
        super(taskCompletionSource);
        this.appUpdateService = appUpdateService;
        this.packageName = packageName;
        this.task = task;
    }

    final AppUpdateService appUpdateService;
    final String packageName;
    final TaskCompletionSource2 task;

    @Override
    protected final void execute() {
        try {
            appUpdateService.connection.getService().requestUpdateInfo(
                    AppUpdateService.hostPackageName(appUpdateService),
                    AppUpdateService.updateInfoExtras(appUpdateService, packageName),
                    new RequestInstallCallback(appUpdateService, task, packageName));
        } catch (RemoteException e) {
            AppUpdateService.logger().logError(e, "requestUpdateInfo(%s)", new Object[]{packageName});
            task.setException(new RuntimeException(e));
        }
    }
}
