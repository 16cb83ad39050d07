/*
 * Creates a new PlayCoreService for the module's context each time get is called. The cast needs
 * the injected provider to be a ContextProvider.
 */
package appupdate;

import android.content.Context;

import core.InstanceProvider;

public final class PlayCoreServiceFactory implements InstanceProvider<PlayCoreService> {
    @Override
    public final PlayCoreService get() {
        Context context = ((ContextProvider) this.contextProvider).getContext();
        return new PlayCoreService(context);

    }

    private final InstanceProvider<Context> contextProvider;

    public PlayCoreServiceFactory(InstanceProvider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
}
