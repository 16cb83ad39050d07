package core;

import android.util.Log;

import java.util.Locale;

/**
 * Tagged logcat output of the app update component; messages are String.format patterns.
 */
public final class Logger {

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void log(String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public void logError(Throwable e, String message, Object... args) {
        Log.e(tag, format(message, args), e);
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(Locale.US, message, args);
    }
}
