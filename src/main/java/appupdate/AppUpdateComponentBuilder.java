/*
 * Collects an AppUpdateModule and turns it into an AppUpdateComponent. setModule returns the
 * builder for chaining, and build checks the module with Checks.checkSet first.
 */
package appupdate;

import core.Checks;

public final class AppUpdateComponentBuilder {
    private AppUpdateModule module;

    AppUpdateComponentBuilder() {}

    public final AppUpdateComponentBuilder setModule(AppUpdateModule module) {
        this.module = module;
        return this;
    }
    public final AppUpdateComponent build() {
        Checks.checkSet(module, AppUpdateModule.class);
        return new AppUpdateComponent(module);
    }
}
