package appupdate;

import android.content.Context;

/**
 * Holds the context that the app update component is built from.
 */
public final class AppUpdateModule {

    private final Context context;

    public AppUpdateModule(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }
}
