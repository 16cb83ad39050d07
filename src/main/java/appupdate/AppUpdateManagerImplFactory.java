/*
 * Builds a new AppUpdateManagerImpl from the update-service, listener-registry and context
 * providers each time get is called. AppUpdateComponent wraps this factory in CachingProvider.of
 * and hands the result to ProvidesAppUpdateManagerFactory.
 */
package appupdate;

import android.content.Context;

import core.InstanceProvider;

public final class AppUpdateManagerImplFactory implements InstanceProvider<AppUpdateManagerImpl> {


    private final InstanceProvider<AppUpdateService> appUpdateServiceProvider;
    private final InstanceProvider<InstallStateListeners> installStateListenersProvider;
    private final InstanceProvider<Context> contextProvider;

    @Override
    public final AppUpdateManagerImpl get() {
        AppUpdateService appUpdateService = this.appUpdateServiceProvider.get();
        InstallStateListeners helper = this.installStateListenersProvider.get();
        // The cast needs a ContextProvider; any other context provider throws ClassCastException
        // here.
        Context context = ((ContextProvider) this.contextProvider).getContext();
        return new AppUpdateManagerImpl(appUpdateService, helper, context);
    }

    /**
     * The argument order matches AppUpdateComponent's call: service provider, then listener
     * provider, then context provider. These are the same three objects get later reads.
     */
    public AppUpdateManagerImplFactory(InstanceProvider<AppUpdateService> appUpdateServiceProvider, InstanceProvider<InstallStateListeners> installStateListenersProvider, InstanceProvider<Context> contextProvider) {

        this.appUpdateServiceProvider = appUpdateServiceProvider;
        this.installStateListenersProvider = installStateListenersProvider;
        this.contextProvider = contextProvider;
    }
}
