package core;

/** Argument checks that throw at once (as dagger's and Play Core's preconditions do). */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }

    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) throw new NullPointerException(String.valueOf(message));
        return value;
    }

    /** A component builder's required module must have been set. */
    public static <T> void checkSet(T value, Class<T> type) {
        if (value == null) throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }
}
