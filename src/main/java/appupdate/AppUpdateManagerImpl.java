/*
 * Implements AppUpdateManager, with the context's package name naming the app in every service
 * request. startUpdateFlowForResult wraps the Activity in an ActivityStarter and builds default
 * options for the requested type. startUpdateFlow then checks the info, marks it started and sends
 * the chosen PendingIntent's IntentSender. Registering and unregistering listeners are
 * synchronized on this manager.
 */
package appupdate;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import intents.IntentSenderStarter;
import listener.StateUpdateListener;
import tasks.Task2;

/**
 * AppUpdateManager that requests update info and completion through AppUpdateService
 * for this context's package and keeps listeners in InstallStateListeners.
 */

final class AppUpdateManagerImpl implements AppUpdateManager {

    AppUpdateManagerImpl(AppUpdateService appUpdateService, InstallStateListeners installStateListeners,
                         Context context) {
        new Handler(Looper.getMainLooper());
        this.appUpdateService = appUpdateService;
        this.installStateListeners = installStateListeners;
        this.context = context;
    }

    private final AppUpdateService appUpdateService;
    private final InstallStateListeners installStateListeners;
    private final Context context;

    public final synchronized void unregisterListener(StateUpdateListener listener) {
        this.installStateListeners.unregister(listener);
    }
    public final synchronized void registerListener(StateUpdateListener listener) {
        this.installStateListeners.register(listener);
    }

    @Override
    public final Task2<Void> requestCompleteUpdate() {
        return this.appUpdateService.completeUpdate(this.context.getPackageName());
    }

    /**
     * A null activity returns false before the info is examined, so its started flag is left
     * unchanged.
     */
    public final boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int updateType,
                                         Activity activity, int requestCode) {
        AppUpdateOptions appUpdateOptions = AppUpdateOptions.defaultOptions(updateType);
        return activity == null ? false :
                startUpdateFlow(appUpdateInfo, new ActivityStarter(this, activity),
                        appUpdateOptions, requestCode);
    }

    /**
     * Returns false and starts nothing if any argument is null, no intent fits the options, or
     * this info has already started a flow. The flag is set before start runs, so if start throws,
     * the info stays marked and this method rejects it afterwards.
     */
    public final boolean startUpdateFlow(AppUpdateInfo appUpdateInfo, IntentSenderStarter type,
                                         AppUpdateOptions appUpdateOptions, int requestCode) {
        if (appUpdateInfo != null && type != null && appUpdateOptions != null
                && appUpdateInfo.isUpdateAllowed(appUpdateOptions)
                && !appUpdateInfo.isStarted()) {
            appUpdateInfo.markStarted();
            // getPendingIntent is non-null here because isUpdateAllowed has just checked the same
            // options. The fill-in intent and options are null and all three flag arguments are 0.
            type.start(appUpdateInfo.getPendingIntent(appUpdateOptions).getIntentSender(), requestCode,
                    null, 0, 0, 0, null);
            return true;
        } else {
            return false;
        }
    }

    public final Task2<AppUpdateInfo> getAppUpdateInfo() {
        return appUpdateService.requestUpdateInfo(this.context.getPackageName());
    }

}
