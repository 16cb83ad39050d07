/*
 * Base for remote update callbacks. Each handler finishes the task on the service connection and
 * logs the event name. Subclasses override one handler, call super first, and then set the task's
 * result or exception from the bundle.
 */
package appupdate;

import android.os.Bundle;

import core.Logger;
import core.UpdateCallbackStub;
import tasks.TaskCompletionSource2;

class InstallCallback<T> extends UpdateCallbackStub {
    final AppUpdateService appUpdateService;
    final Logger logger;
    final TaskCompletionSource2<T> task;

    InstallCallback(AppUpdateService appUpdateService, Logger logger, TaskCompletionSource2<T> task) {
        this.appUpdateService = appUpdateService;
        this.logger = logger;
        this.task = task;
    }

    @Override
    public void onRequestInfo(Bundle bundle) {
        this.appUpdateService.connection.finishTask(this.task);
        this.logger.log("onRequestInfo");
    }

    @Override
    public void onCompleteUpdate(Bundle bundle) {
        this.appUpdateService.connection.finishTask(this.task);
        this.logger.log("onCompleteUpdate");
    }

}
