/*
 * Builds AttachmentDownloader instances for Dagger from three injected providers: a Repository, a
 * SchedulerProvider and a FileUploadManager. get() asks each provider for a value and hands all
 * three to newInstance, which calls the constructor.
 */
package app.util2;

import app.repository.Repository;

import app.scheduler.SchedulerProvider;

import dagger.internal.Factory;

public final class CallManagerFactory implements Factory<AttachmentDownloader> {
    private final javax.inject.Provider<Repository> sessionProvider;

    private final javax.inject.Provider<SchedulerProvider> schedulerProvider;

    private final javax.inject.Provider<FileUploadManager> stateProvider;

    public CallManagerFactory(
            javax.inject.Provider<Repository> sessionProvider,
            javax.inject.Provider<SchedulerProvider> schedulerProvider,
            javax.inject.Provider<FileUploadManager> stateProvider) {
        this.sessionProvider = sessionProvider;
        this.schedulerProvider = schedulerProvider;
        this.stateProvider = stateProvider;
    }

    public static CallManagerFactory create(
            javax.inject.Provider<Repository> sessionProvider,
            javax.inject.Provider<SchedulerProvider> schedulerProvider,
            javax.inject.Provider<FileUploadManager> stateProvider) {
        return new CallManagerFactory(sessionProvider, schedulerProvider, stateProvider);
    }

    /**
     * Static so generated components can build an AttachmentDownloader directly from values they
     * already hold, without a factory object.
     */
    public static AttachmentDownloader newInstance(
            Repository session, SchedulerProvider schedulerProvider, FileUploadManager stateManager) {
        return new AttachmentDownloader(session, schedulerProvider, stateManager);
    }

    /**
     * Calls each provider on every call, so whether instances are shared depends on how those
     * providers are scoped, not on this factory.
     */
    @Override
    public AttachmentDownloader get() {
        return newInstance(sessionProvider.get(), schedulerProvider.get(), stateProvider.get());
    }
}
