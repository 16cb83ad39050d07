package tasks;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * The task behind TaskCompletionSource2 and Tasks: it completes once, then hands itself to every
 * listener registered before or after.
 */
final class TaskImpl<ResultT> extends Task2<ResultT> {

    private final Object lock = new Object();

    private final Queue<CompletionListener<ResultT>> listeners = new ArrayDeque<CompletionListener<ResultT>>();

    private boolean complete;

    private ResultT result;

    private Exception exception;

    @Override
    public Task2<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        return add(new OnCompleteDispatcher<ResultT>(MainThreadExecutor.executor, listener));
    }

    @Override
    public Task2<ResultT> addOnSuccessListener(OnSuccessListener2<? super ResultT> listener) {
        return addOnSuccessListener(MainThreadExecutor.executor, listener);
    }

    @Override
    public Task2<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener2<? super ResultT> listener) {
        return add(new OnSuccessDispatcher<ResultT>(executor, listener));
    }

    @Override
    public Task2<ResultT> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(MainThreadExecutor.executor, listener);
    }

    @Override
    public Task2<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return add(new OnFailureDispatcher<ResultT>(executor, listener));
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public ResultT getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    void setResult(ResultT result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    void setException(Exception e) {
        if (!trySetException(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    boolean trySetResult(ResultT result) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
        }
        flush();
        return true;
    }

    boolean trySetException(Exception e) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            exception = e;
        }
        flush();
        return true;
    }

    private Task2<ResultT> add(CompletionListener<ResultT> listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    private void flush() {
        while (true) {
            CompletionListener<ResultT> listener;
            synchronized (lock) {
                listener = listeners.poll();
            }
            if (listener == null) {
                return;
            }
            listener.onComplete(this);
        }
    }
}
