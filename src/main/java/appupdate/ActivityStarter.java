/*
 * Adapts an Activity to the IntentSenderStarter contract, so an update flow can be launched with
 * Activity.startIntentSenderForResult and its result delivered back to that activity under the
 * given request code.
 */
package appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import intents.IntentSenderStarter;

final class ActivityStarter implements IntentSenderStarter {

    ActivityStarter(AppUpdateManagerImpl appUpdateManagerImpl, Activity activity) {
        this.activity = activity;
    }
    final Activity activity;

    @Override
    public final void start(IntentSender intentSender, int requestCode,
                        Intent fillInIntent, int flagsMask,
                        int flagsValues, int extraFlags, Bundle options) {
        try {
            // Any Throwable from the launch, including the checked
            // IntentSender.SendIntentException, leaves start unchanged through rethrow.
            this.activity.startIntentSenderForResult(intentSender, requestCode,
                    fillInIntent, flagsMask, flagsValues, extraFlags,options);
        } catch (Throwable e1) {
            // rethrow never returns normally; writing throw before it only tells Java that the
            // method ends here.
            throw rethrow(e1);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic types are erased at runtime, so this cast checks nothing and the original
        // exception object is thrown as it is.
        throw (T) thrown;
    }
}
