package app.chat.swipe

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/** LiveData that hands each value set on it to one observer delivery only (an event, not a state). */
open class SingleLiveEvent2<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    /** Observes the events with a plain function. */
    fun observeEvent(owner: LifecycleOwner, onEvent: (T) -> Unit) {
        observe(owner, Observer { onEvent(it) })
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /** Sends an event with no value (for Void/Unit events). */
    fun call() {
        setValue(null)
    }
}
