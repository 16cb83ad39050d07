/*
 * Gives the app a single set of static logging calls, plus an object carrying some of the same
 * calls, all forwarding to Timber at a fixed priority. log, debug and d log at debug; verbose at
 * verbose; info and i at info; warning, logWarning, w and warn at warn; error, e and logError at
 * error. Message and args pass through unchanged, so Timber does any formatting and reaches every
 * planted tree.
 */
package app.logging;

import timber.log.Timber;

/** The app's logger: static calls that hand on to Timber (and so to the planted trees). */
public final class Logger2 {
    /** Timber's own tree, for callers that log through {@code Logger2.tree}. */
    public static final Timber.Tree tree = Timber.Forest;
    /**
     * One shared object; logger is an alias for it, so both names reach the same four methods.
     */
    public static final Instance instance = new Instance();
    public static final Instance logger = instance;

    private Logger2() {
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void verbose(String message, Object... args) {
        Timber.v(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void i(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void warning(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void logWarning(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void w(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    /**
     * The Throwable-only forms log the exception with no message; Timber builds the text from its
     * stack trace.
     */
    public static void warn(Throwable t) {
        Timber.w(t);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void e(Throwable t) {
        Timber.e(t);
    }

    /**
     * With both a Throwable and a message, Timber logs the formatted message followed by the stack
     * trace.
     */
    public static void e(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void logError(Throwable t) {
        Timber.e(t);
    }

    public static void logError(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    /** The same calls on an object, for callers that log through {@code Logger2.instance/logger}. */
    public static final class Instance {
        public void debug(String message, Object... args) {
            Timber.d(message, args);
        }

        public void info(String message, Object... args) {
            Timber.i(message, args);
        }

        public void warn(String message, Object... args) {
            Timber.w(message, args);
        }

        public void logError(Throwable t) {
            Timber.e(t);
        }
    }
}
