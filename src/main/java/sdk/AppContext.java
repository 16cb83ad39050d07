package sdk;

import android.content.Context;

import com.facebook.FacebookSdk;

/** The instrumentation code's view of the SDK state: hands on to facebook-core's FacebookSdk. */
public final class AppContext {
    private AppContext() {
    }

    public static Context getApplicationContext() {
        return FacebookSdk.getApplicationContext();
    }

    /** Reports are sent only when the SDK is set up and its automatic event logging is on. */
    public static boolean isEnabled() {
        return FacebookSdk.isInitialized() && FacebookSdk.getAutoLogAppEventsEnabled();
    }

    public static boolean isReportingEnabled() {
        return isEnabled();
    }
}
