/*
 * Settles a Void task when the remote completeUpdate call answers. The base handler first finishes
 * the task on the connection and logs. Then a nonzero errorCode fails the task with an
 * InstallException carrying that code, and zero sets a null result.
 */
package appupdate;

import android.os.Bundle;

import com.google.android.play.core.install.InstallException;

import core.Logger;
import tasks.TaskCompletionSource2;

final class CompleteUpdateCallback extends InstallCallback<Void> {

    CompleteUpdateCallback(AppUpdateService appUpdateService, TaskCompletionSource2 task) {
        super(appUpdateService, new Logger("OnCompleteUpdateCallback"), task);
    }

    @Override
    public final void onCompleteUpdate(Bundle bundle) {
        super.onCompleteUpdate(bundle);
        if (AppUpdateService.errorCode(bundle) != 0) {
            task.setException(new InstallException(AppUpdateService.errorCode(bundle)));
        } else {
            task.setResult(null);
        }
    }
}
