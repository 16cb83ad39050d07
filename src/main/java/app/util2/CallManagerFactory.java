package app.util2;

import app.repository.Repository;

import cc.SchedulerProvider;

import di.internal.Factory;

public final class CallManagerFactory implements Factory<AttachmentDownloader> {
    private final ld.a_2<Repository> sessionProvider;

    private final ld.a_2<SchedulerProvider> schedulerProvider;

    private final ld.a_2<FileUploadManager> stateProvider;

    public CallManagerFactory(
            ld.a_2<Repository> sessionProvider,
            ld.a_2<SchedulerProvider> schedulerProvider,
            ld.a_2<FileUploadManager> stateProvider) {
        this.sessionProvider = sessionProvider;
        this.schedulerProvider = schedulerProvider;
        this.stateProvider = stateProvider;
    }

    public static CallManagerFactory create(
            ld.a_2<Repository> sessionProvider,
            ld.a_2<SchedulerProvider> schedulerProvider,
            ld.a_2<FileUploadManager> stateProvider) {
        return new CallManagerFactory(sessionProvider, schedulerProvider, stateProvider);
    }

    public static AttachmentDownloader newInstance(
            Repository session, SchedulerProvider schedulerProvider, FileUploadManager stateManager) {
        return new AttachmentDownloader(session, schedulerProvider, stateManager);
    }

    @Override
    public AttachmentDownloader get() {
        return newInstance(sessionProvider.get(), schedulerProvider.get(), stateProvider.get());
    }
}
