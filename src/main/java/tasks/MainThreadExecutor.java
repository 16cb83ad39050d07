package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs listeners on the main thread; the default for listeners registered without an executor.
 */
final class MainThreadExecutor implements Executor {

    static final Executor executor = new MainThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
