/*
 * Wires the app-update object graph by hand: each factory receives providers built on earlier
 * lines, and every provider except the context one is wrapped by CachingProvider.of.
 * getAppUpdateManager asks for the manager, which pulls in the manager implementation, the update
 * service, the PlayCoreService, the listener registry and the context through that chain.
 */
package appupdate;

import android.content.Context;

import core.CachingProvider;
import core.InstanceProvider;

public final class AppUpdateComponent {
    private final InstanceProvider<Context> contextProvider;
    private final InstanceProvider<PlayCoreService> playCoreServiceProvider;
    private final InstanceProvider<AppUpdateService> appUpdateServiceProvider;
    private final InstanceProvider<InstallStateListeners> installStateListenersProvider;
    private final InstanceProvider<AppUpdateManagerImpl> managerImplProvider;
    private final InstanceProvider<AppUpdateManager> managerProvider;

    /**
     * The order matters: a factory built before a provider it needs would hold a null field and
     * fail only when get runs.
     */
    AppUpdateComponent(AppUpdateModule module) {
        contextProvider = new ContextProvider(module);
        playCoreServiceProvider = CachingProvider.of(new PlayCoreServiceFactory(contextProvider));
        appUpdateServiceProvider = CachingProvider.of(new AppUpdateServiceFactory(contextProvider, playCoreServiceProvider));
        installStateListenersProvider = CachingProvider.of(new AppUpdateHelperFactory(contextProvider));
        managerImplProvider = CachingProvider.of(new AppUpdateManagerImplFactory(appUpdateServiceProvider, installStateListenersProvider, contextProvider));
        managerProvider = CachingProvider.of(new ProvidesAppUpdateManagerFactory(managerImplProvider));
    }

    public final AppUpdateManager getAppUpdateManager() {
        return managerProvider.get();
    }
}
