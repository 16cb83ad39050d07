/*
 * Timber tree that sends every priority except verbose, debug and info to Firebase Crashlytics as
 * a recorded exception, with the priority, tag and message attached as custom keys.
 */
package app.logging;

import android.util.Log;

// Logging tree that reports everything above info level to Crashlytics
public class CrashlyticsTree extends timber.log.Timber.Tree {
    @Override
    protected boolean isLoggable(String tag, int priority) {
        return super.isLoggable(tag, priority);
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO)
            return;

        com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("priority", priority);
        crashlytics.setCustomKey("tag", tag);
        // The keys are set on the shared Crashlytics instance, so they hold the values of the most
        // recent logged call.
        crashlytics.setCustomKey("message", message);

        if (t == null) {
            // Without a throwable, the message is wrapped in a new Exception so that the entry
            // still has a stack trace to record.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception(message));
        } else {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(t);
        }
    }
}
