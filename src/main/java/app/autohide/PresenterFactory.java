/*
 * Builds AutoHideController instances for Dagger, each from a DelayedTaskScheduler taken from the
 * held provider.
 */
package app.autohide;

import app.repository.DelayedTaskScheduler;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PresenterFactory implements Factory<AutoHideController>
{
    private final Provider<DelayedTaskScheduler> sourceProvider;

    public PresenterFactory(Provider<DelayedTaskScheduler> sourceProvider)
    {
        this.sourceProvider = sourceProvider;
    }

    public static PresenterFactory create(Provider<DelayedTaskScheduler> sourceProvider)
    {
        return new PresenterFactory(sourceProvider);
    }

    public static AutoHideController newInstance(DelayedTaskScheduler source)
    {
        return new AutoHideController(source);
    }

    @Override
    public AutoHideController get()
    {
        // The provider is asked on every call, so each get() returns a new controller; whether the
        // scheduler is shared depends on that provider.
        return newInstance(sourceProvider.get());
    }
}
