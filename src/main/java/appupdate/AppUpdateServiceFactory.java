/*
 * Builds a new AppUpdateService from the module's context and a PlayCoreService each time get is
 * called. In AppUpdateComponent, the PlayCoreService provider passed in is wrapped by
 * CachingProvider.of.
 */
package appupdate;

import android.content.Context;

import core.InstanceProvider;

public final class AppUpdateServiceFactory implements InstanceProvider<AppUpdateService> {
    @Override
    public final AppUpdateService get() {
        // The cast needs the context provider to be a ContextProvider, otherwise
        // ClassCastException is thrown.
        Context context = ((ContextProvider) this.contextProvider).getContext();
        PlayCoreService pcService = this.playCoreServiceProvider.get();

        return new AppUpdateService(context, pcService);
    }

    private final InstanceProvider<Context> contextProvider;
    private final InstanceProvider<PlayCoreService> playCoreServiceProvider;

    public AppUpdateServiceFactory(InstanceProvider<Context> contextProvider, InstanceProvider<PlayCoreService> playCoreServiceProvider) {
        this.contextProvider = contextProvider;
        this.playCoreServiceProvider = playCoreServiceProvider;
    }

}
