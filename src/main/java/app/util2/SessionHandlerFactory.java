package app.util2;

import app.repository.Repository;

import cc.SchedulerProvider;

import di.internal.Factory;

public final class SessionHandlerFactory implements Factory<AppUpdateController> {
    private final ld.a_2<Repository> sessionProvider;

    private final ld.a_2<SchedulerProvider> schedulerProvider;

    public SessionHandlerFactory(ld.a_2<Repository> sessionProvider, ld.a_2<SchedulerProvider> schedulerProvider) {
        this.sessionProvider = sessionProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static SessionHandlerFactory create(
            ld.a_2<Repository> sessionProvider, ld.a_2<SchedulerProvider> schedulerProvider) {
        return new SessionHandlerFactory(sessionProvider, schedulerProvider);
    }

    public static AppUpdateController newInstance(Repository session, SchedulerProvider schedulerProvider) {
        return new AppUpdateController(session, schedulerProvider);
    }

    @Override
    public AppUpdateController get() {
        return newInstance(sessionProvider.get(), schedulerProvider.get());
    }
}
