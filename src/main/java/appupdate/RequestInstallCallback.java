/*
 * Settles the AppUpdateInfo task when the remote requestUpdateInfo call answers. After the base
 * handler finishes the task and logs, a nonzero errorCode fails the task with an InstallException
 * carrying that code. Zero turns the bundle into an AppUpdateInfo through
 * AppUpdateService.toAppUpdateInfo for the requested package.
 */
package appupdate;

import android.os.Bundle;

import com.google.android.play.core.install.InstallException;

import core.Logger;
import tasks.TaskCompletionSource2;

final class RequestInstallCallback extends InstallCallback<AppUpdateInfo> {

    RequestInstallCallback(AppUpdateService appUpdateService, TaskCompletionSource2 task, String packageName) {
        super(appUpdateService, new Logger("OnRequestInstallCallback"), task);
        this.appUpdateService2 = appUpdateService;
        this.packageName = packageName;
    }
    private final String packageName;
    final AppUpdateService appUpdateService2;

    @Override
    public final void onRequestInfo(Bundle bundle) {
        super.onRequestInfo(bundle);
        if (AppUpdateService.errorCode(bundle) != 0) {
            task.setException(new InstallException(AppUpdateService.errorCode(bundle)));
        } else {
            task.setResult(AppUpdateService.toAppUpdateInfo(this.appUpdateService2, bundle, this.packageName));
        }
    }
}
