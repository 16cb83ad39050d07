/*
 * requestUpdateInfo and completeUpdate each create a TaskCompletionSource2 and pass it, with a
 * task object that holds this service, to the connection's run. They return that source's Task2 at
 * once, so callers get their result asynchronously. The static helpers take the service as an
 * argument and build the request extras and read the reply Bundles.
 */
package appupdate;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import core.Logger;
import tasks.Task2;
import tasks.TaskCompletionSource2;

/**
 * Asks the update service, through the PlayCoreService connection, for update info and to
 * complete a downloaded update; the answers come back as Bundles.
 */
final class AppUpdateService {

    private static final Logger LOGGER = new Logger("AppUpdateService");

    private final Context context;

    final PlayCoreService connection;

    AppUpdateService(Context context, PlayCoreService connection) {
        this.context = context;
        this.connection = connection;
    }

    final Task2<AppUpdateInfo> requestUpdateInfo(String packageName) {
        TaskCompletionSource2<AppUpdateInfo> task = new TaskCompletionSource2<AppUpdateInfo>();
        // The same completion source is passed to run and twice into the task object.
        connection.run(task, new RequestUpdateInfoTask(this, task, packageName, task));
        return task.getTask();
    }

    final Task2<Void> completeUpdate(String packageName) {
        TaskCompletionSource2<Void> task = new TaskCompletionSource2<Void>();
        // The package name is the last argument here, after both completion-source arguments.
        connection.run(task, new CompleteUpdateTask(this, task, task, packageName));
        return task.getTask();
    }

    static String hostPackageName(AppUpdateService service) {
        return service.context.getPackageName();
    }

    /**
     * Stores the installed versionCode of packageName under "app.version.code". An unknown package
     * is logged and gives an empty Bundle, not an exception.
     */
    static Bundle updateInfoExtras(AppUpdateService service, String packageName) {
        Bundle extras = new Bundle();
        try {
            extras.putInt("app.version.code",
                    service.context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            LOGGER.logError(e, "Package not found: %s", packageName);
        }
        return extras;
    }

    static Bundle completeUpdateExtras() {
        return new Bundle();
    }

    static Logger logger() {
        return LOGGER;
    }

    static int errorCode(Bundle bundle) {
        // A reply without "error.code" reads as 0.
        return bundle.getInt("error.code", 0);
    }

    static AppUpdateInfo toAppUpdateInfo(AppUpdateService service, Bundle bundle, String packageName) {
        // Staleness stays null when its key is absent, so a missing value differs from zero days:
        // no key gives null, a stored 3 gives 3. The other ints and longs read as 0 and the
        // intents as null when absent.
        Integer staleDays = bundle.containsKey("client.version.staleness.days")
                ? Integer.valueOf(bundle.getInt("client.version.staleness.days")) : null;
        return AppUpdateInfo.create(packageName,
                bundle.getInt("update.availability"),
                bundle.getInt("install.status"),
                bundle.getInt("version.code"),
                staleDays,
                bundle.getInt("in.app.update.priority"),
                bundle.getLong("bytes.downloaded"),
                bundle.getLong("total.bytes.to.download"),
                bundle.getLong("additional.size.required"),
                bundle.getLong("asset.pack.storage.size"),
                (PendingIntent) bundle.getParcelable("nonblocking.intent"),
                (PendingIntent) bundle.getParcelable("blocking.intent"),
                (PendingIntent) bundle.getParcelable("nonblocking.destructive.intent"),
                (PendingIntent) bundle.getParcelable("blocking.destructive.intent"));
    }
}
