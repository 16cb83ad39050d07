/*
 * Stand-in for the Play Store's in-app update service connection. The tree's Play Core copy
 * (appupdate/*) talks to that store service over IPC; no Play Store can be had here, so
 * getService reports the service unavailable and each request's task fails with that error.
 */
package appupdate;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

final class PlayCoreService {

    interface UpdateService {
        void requestUpdateInfo(String hostPackage, Bundle extras, Object callback)
                throws RemoteException;

        void completeUpdate(String hostPackage, Bundle extras, Object callback)
                throws RemoteException;
    }

    private final Context context;

    private final Set<Object> pending = new HashSet<Object>();

    private final Executor executor = Executors.newSingleThreadExecutor();

    PlayCoreService(Context context) {
        this.context = context;
    }

    void run(Object task, Runnable remoteTask) {
        synchronized (pending) {
            pending.add(task);
        }
        executor.execute(remoteTask);
    }

    UpdateService getService() throws RemoteException {
        throw new RemoteException("In-app update service of the Play Store is not available");
    }

    void finishTask(Object task) {
        synchronized (pending) {
            pending.remove(task);
        }
    }
}
