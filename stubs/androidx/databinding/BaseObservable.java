// Stand-in for the unserved androidx data-binding runtime (androidx.databinding:databinding-runtime).
package androidx.databinding;

/** An Observable that keeps its callbacks and tells them of property changes. */
public class BaseObservable implements Observable {
    private transient PropertyChangeRegistry mCallbacks;

    public BaseObservable() {
    }

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (mCallbacks == null) {
                mCallbacks = new PropertyChangeRegistry();
            }
        }
        mCallbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }
        }
        mCallbacks.remove(callback);
    }

    /** Tells the callbacks that every property changed (property id 0). */
    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    /** Tells the callbacks that the property with this BR id changed. */
    public void notifyPropertyChanged(int fieldId) {
        PropertyChangeRegistry callbacks;
        synchronized (this) {
            callbacks = mCallbacks;
        }
        if (callbacks != null) {
            callbacks.notifyCallbacks(this, fieldId, null);
        }
    }
}
