package app.statelistener;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Set;

import playcore.ArgumentChecks;
import playcore.ContextHelper;
import playcore.CoreLogger;

/**
 * Allows Play Core library classes to track {@link StateListener}s and ensure the Broadcast
 * Receiver is registered and unregistered appropriately.
 *
 * @param <StateT> the state type delivered to the listeners.
 */
public abstract class StateListenerRegistry<StateT> {

  /** Contains all of the {@link StateListener}s we want to notify of updates. */
  protected final Set<StateListener<StateT>> listeners = new HashSet<>();

  /** Logs calls made to this registry. */
  public final CoreLogger manager;

  /** Used to filter out only the {@link Intent}s we care about. */
  private final IntentFilter intentFilter;

  /** Context used to register and unregister the receiver. */
  private final Context appContext;

  /** Our android.content.BroadcastReceiver which handles incoming {@link Intent}s. */
  private StateReceiver receiver = null;

  /**
   * Whether the receiver should stay registered irrespective of whether the {@link #listeners}
   * set is empty or not.
   */
  private volatile boolean forceEnabled = false;

  protected StateListenerRegistry(CoreLogger manager, IntentFilter intentFilter, Context context) {
    this.manager = manager;
    this.intentFilter = intentFilter;
    // The receiver is registered and unregistered on this one context, so both calls use the same
    // context.
    this.appContext = ContextHelper.getAppContext(context);
  }

  /** Handles a broadcast delivered to the receiver. */
  protected abstract void onReceive(Context context, Intent intent);

  /**
   * Enables or disables the {@link android.content.BroadcastReceiver} if needed.
   *
   * <p>Whenever a {@link StateListener} is added, that should be noted by a call to {@link
   * #registerListener}, which should call this method to create the receiver. And whenever a {@link
   * StateListener} is removed, that should be noted by a call to {@link #unregisterListener},
   * which should call this method to disable the receiver.
   */
  private final void updateReceiver() {
    // Called only from synchronized methods, so listeners and receiver are read and changed under
    // this object's lock. Afterwards the receiver is registered exactly when forceEnabled is set
    // or at least one listener is present.
    final boolean isListenerEmpty = listeners.isEmpty();
    if (!forceEnabled && isListenerEmpty) {
      if (receiver != null) {
        // The reference is cleared after unregistering, so the same receiver is never unregistered
        // twice and a later call registers a fresh one.
        appContext.unregisterReceiver(receiver);
        receiver = null;
      }
    }

    else if (forceEnabled || !isListenerEmpty) {
      if (receiver == null) {
        receiver = new StateReceiver(this, null);
        // Registration happens only while receiver is null, so repeated calls never register a
        // second receiver.
        appContext.registerReceiver(receiver, intentFilter);
      }
    }
  }

  /**
   * Allows low-level classes to register {@link StateListener}s to update them on events.
   */
  public final synchronized void registerListener(StateListener<StateT> listener) {
    manager.log("registerListener");
    ArgumentChecks.checkNotNull(listener, "Registered Play Core listener should not be null.");
    // The set ignores a listener that is already present, so one unregisterListener call removes
    // it entirely.
    listeners.add(listener);
    updateReceiver();
  }

  /**
   * While forceEnabled is set to true, the receiver stays registered even if the listeners set is
   * empty. If this method unsets the forceEnabled flag and the listeners set is empty, then it
   * will clean up the receiver.
   */
  public final synchronized void setForceEnabled(boolean forceEnabled) {
    // Written under the lock, like every read in updateReceiver; the volatile flag also makes the
    // value visible to unsynchronized readers.
    this.forceEnabled = forceEnabled;
    updateReceiver();
  }

  /**
   * If the given {@link StateListener} is in our set of {@link #listeners}, this method removes
   * it. This method does nothing if the {@link StateListener} has not been added as a listener to
   * this {@link StateListenerRegistry}.
   */
  public final synchronized void unregisterListener(StateListener<StateT> listener) {
    manager.log("unregisterListener");
    ArgumentChecks.checkNotNull(listener, "Unregistered Play Core listener should not be null.");
    listeners.remove(listener);
    updateReceiver();
  }

  /**
   * Sends updates to all {@link #listeners}.
   */
  public final synchronized void notifyListeners(StateT stateUpdate) {
    // Iterating a copy lets a listener register or unregister from inside onStateUpdate without
    // ConcurrentModificationException. Such changes take effect from the next notification.
    for (StateListener<StateT> listener : new HashSet<>(listeners)) {
      // Listeners run while the lock is held, and an exception thrown by one skips all the
      // remaining ones.
      listener.onStateUpdate(stateUpdate);
    }
  }

  /**
   * Returns whether the receiver is currently registered.
   */
  public final synchronized boolean isReceiverRegistered() {
    return receiver != null;
  }
}
