package app.scheduler;

import io.reactivex.Scheduler;

/** Hands out the Rx schedulers the view models and helpers subscribe and observe on. */
public interface SchedulerProvider {
    Scheduler io();

    Scheduler ui();

    Scheduler computation();

    Scheduler mainThread();

    Scheduler fileUpload();

    Scheduler fileDownload();

    Scheduler background();
}
