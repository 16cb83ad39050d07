/*
 * Builds AppUpdateController instances for Dagger from a Repository provider and a
 * SchedulerProvider provider. get() takes one value from each and passes both to newInstance,
 * which calls the constructor.
 */
package app.util2;

import app.repository.Repository;

import app.scheduler.SchedulerProvider;

import dagger.internal.Factory;

public final class SessionHandlerFactory implements Factory<AppUpdateController> {
    private final javax.inject.Provider<Repository> sessionProvider;

    private final javax.inject.Provider<SchedulerProvider> schedulerProvider;

    public SessionHandlerFactory(javax.inject.Provider<Repository> sessionProvider, javax.inject.Provider<SchedulerProvider> schedulerProvider) {
        this.sessionProvider = sessionProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static SessionHandlerFactory create(
            javax.inject.Provider<Repository> sessionProvider, javax.inject.Provider<SchedulerProvider> schedulerProvider) {
        return new SessionHandlerFactory(sessionProvider, schedulerProvider);
    }

    /**
     * Static so generated components can build the controller from values they already hold.
     */
    public static AppUpdateController newInstance(Repository session, SchedulerProvider schedulerProvider) {
        return new AppUpdateController(session, schedulerProvider);
    }

    /**
     * Both providers are called on every get(); sharing depends on their scope.
     */
    @Override
    public AppUpdateController get() {
        return newInstance(sessionProvider.get(), schedulerProvider.get());
    }
}
