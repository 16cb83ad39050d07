/*
 * Supplies a new InstallStateListeners bound to the module's context each time get is called.
 */
package appupdate;

import android.content.Context;

import core.InstanceProvider;

public final class AppUpdateHelperFactory implements InstanceProvider<InstallStateListeners> {
    private final InstanceProvider<Context> contextProvider;
    @Override
    public final InstallStateListeners get() {
        // This cast needs the injected provider to be a ContextProvider, as AppUpdateComponent
        // passes; any other InstanceProvider throws ClassCastException.
        Context context = ((ContextProvider) this.contextProvider).getContext();
        return new InstallStateListeners(context);
    }
    public AppUpdateHelperFactory(InstanceProvider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
}
