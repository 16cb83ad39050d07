package app.rx;

import io.reactivex.observers.DisposableSingleObserver;

/** A SingleObserver for anonymous callbacks: the caller writes onSuccess and onError. */
public abstract class SingleObserverCallback<T> extends DisposableSingleObserver<T> {
}
