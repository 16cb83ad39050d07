package crashguard;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

/** Crash shield of the copied instrumentation code: hands on to facebook-core's CrashShieldHandler. */
public final class CrashGuard {
    private CrashGuard() {
    }

    public static void enable() {
        CrashShieldHandler.enable();
    }

    /** True while the object (or class) has crashed before and so must be skipped. */
    public static boolean isDisabled(Object owner) {
        return CrashShieldHandler.isObjectCrashing(owner);
    }

    public static boolean shouldSkip(Object owner) {
        return CrashShieldHandler.isObjectCrashing(owner);
    }

    /** Records the crash of the owner (it is skipped from then on while the shield is on). */
    public static void logError(Throwable error, Object owner) {
        CrashShieldHandler.handleThrowable(error, owner);
    }

    public static void report(Throwable error, Object owner) {
        CrashShieldHandler.handleThrowable(error, owner);
    }
}
