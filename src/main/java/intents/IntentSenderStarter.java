package intents;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

/**
 * Starts the update flow's IntentSender for a result; ActivityStarter hands it to an Activity.
 */
public interface IntentSenderStarter {
    void start(IntentSender intentSender, int requestCode, Intent fillInIntent, int flagsMask,
               int flagsValues, int extraFlags, Bundle options);
}
