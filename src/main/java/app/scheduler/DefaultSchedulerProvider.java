/*
 * Maps each SchedulerProvider slot to an RxJava or Android scheduler; ui and mainThread both
 * return the Android main thread.
 */
package app.scheduler;

import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** SchedulerProvider on RxJava's shared pools; uploads and downloads each run one at a time. */
public class DefaultSchedulerProvider implements SchedulerProvider {
    /**
     * Each file scheduler wraps one single-thread executor held in a static field, so every
     * instance shares it. Two uploads never run at once; the second waits for the first.
     */
    private static final Scheduler FILE_UPLOAD = Schedulers.from(Executors.newSingleThreadExecutor());
    private static final Scheduler FILE_DOWNLOAD = Schedulers.from(Executors.newSingleThreadExecutor());

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler fileUpload() {
        return FILE_UPLOAD;
    }

    @Override
    public Scheduler fileDownload() {
        return FILE_DOWNLOAD;
    }

    @Override
    public Scheduler background() {
        // Schedulers.single() is also one shared thread, separate from the two file schedulers.
        return Schedulers.single();
    }
}
