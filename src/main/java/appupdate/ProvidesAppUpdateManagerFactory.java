/*
 * Exposes the AppUpdateManagerImpl from its provider through the AppUpdateManager interface, after
 * passing it through Checks.checkNotNull. AppUpdateComponent.getAppUpdateManager returns what this
 * factory's caching wrapper yields.
 */
package appupdate;

import core.Checks;
import core.InstanceProvider;

public final class ProvidesAppUpdateManagerFactory implements InstanceProvider<AppUpdateManager> {
    private final InstanceProvider<AppUpdateManagerImpl> managerImplProvider;
    @Override
    public final AppUpdateManager get() {
        AppUpdateManagerImpl managerImpl = this.managerImplProvider.get();
        Checks.checkNotNull(managerImpl);
        return managerImpl;
    }
    public ProvidesAppUpdateManagerFactory(InstanceProvider<AppUpdateManagerImpl> managerImplProvider) {
        this.managerImplProvider = managerImplProvider;
    }
}
