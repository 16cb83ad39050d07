package app.autohide;

import app.repository.DelayedTaskScheduler;

import ld.a_2;

import di.internal.c_2;

public final class PresenterFactory implements c_2<AutoHideController>
{
    private final a_2<DelayedTaskScheduler> sourceProvider;

    public PresenterFactory(a_2<DelayedTaskScheduler> sourceProvider)
    {
        this.sourceProvider = sourceProvider;
    }

    public static PresenterFactory create(a_2<DelayedTaskScheduler> sourceProvider)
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
        // Resolves the provider on each call, so every call yields a new AutoHideController.
        // Whether they share a scheduler depends on that provider.
        return newInstance(sourceProvider.get());
    }
}
