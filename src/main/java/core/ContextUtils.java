package core;

import android.content.Context;

/**
 * Keeps the application context, so the long-lived update component holds no Activity.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static Context get(Context context) {
        Context applicationContext = context.getApplicationContext();
        return applicationContext != null ? applicationContext : context;
    }
}
