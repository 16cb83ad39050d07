/*
 * Supplies the module's Context. get and getContext behave the same: each passes the context
 * through Checks.checkNotNull before returning it. The factories call getContext after casting to
 * this class.
 */
package appupdate;

import android.content.Context;

import core.Checks;
import core.InstanceProvider;

public final class ContextProvider implements InstanceProvider<Context> {
    private final AppUpdateModule module;
    public final Context getContext() {
        Context context = this.module.getContext();
        Checks.checkNotNull(context);
        return context;
    }
    @Override
    public final Context get() {
        Context context = this.module.getContext();
        Checks.checkNotNull(context);
        return context;
    }
    public ContextProvider(AppUpdateModule module) {
        this.module = module;
    }
}
