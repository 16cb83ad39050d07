/*
 * Dagger factory that builds a new DelayedTaskScheduler with its no-argument constructor on every
 * create() or get() call.
 */
package app.repository;

import dagger.internal.Factory;

public final class AppSettingsFactory implements Factory<DelayedTaskScheduler> {
    public static AppSettingsFactory getInstance() {
        // The JVM initializes the holder class once, on first access, so every caller gets the
        // same factory object.
        return InstanceHolder.INSTANCE;
    }

    public static DelayedTaskScheduler create() {
        return new DelayedTaskScheduler();
    }

    @Override
    public DelayedTaskScheduler get() {
        return create();
    }

    /** Holds the shared factory, created on first use. */
    private static final class InstanceHolder {
        private static final AppSettingsFactory INSTANCE = new AppSettingsFactory();
    }
}
