package listener;

import com.google.android.play.core.install.InstallState;

/**
 * Told about each change of the install state of an update.
 */
public interface StateUpdateListener {
    void onStateUpdate(InstallState state);
}
