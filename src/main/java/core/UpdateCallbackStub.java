package core;

import android.os.Bundle;

/**
 * Receives the update service's answers; each Bundle carries an error code and, for update
 * info, the update's details.
 */
public abstract class UpdateCallbackStub {

    public abstract void onRequestInfo(Bundle bundle);

    public abstract void onCompleteUpdate(Bundle bundle);
}
