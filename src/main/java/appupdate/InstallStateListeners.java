/*
 * Holds StateUpdateListener instances in a LinkedHashSet, so registering one twice keeps a single
 * entry and iteration follows registration order. register and unregister synchronize on the
 * instance.
 */
package appupdate;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

import listener.StateUpdateListener;

/**
 * The listeners told about install state changes of an update.
 */
final class InstallStateListeners {

    private final Context context;

    private final Set<StateUpdateListener> listeners = new LinkedHashSet<StateUpdateListener>();

    InstallStateListeners(Context context) {
        this.context = context;
    }

    final synchronized void register(StateUpdateListener listener) {
        listeners.add(listener);
    }

    final synchronized void unregister(StateUpdateListener listener) {
        // Removing a listener that was never registered changes nothing.
        listeners.remove(listener);
    }
}
