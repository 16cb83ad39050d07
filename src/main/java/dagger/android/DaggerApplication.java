package dagger.android;

import android.app.Application;

import com.google.errorprone.annotations.ForOverride;

public abstract class DaggerApplication extends Application implements HasAndroidInjector
{

    /** Set when the injector from {@link #applicationInjector()} injects {@code this}. */
    volatile DispatchingAndroidInjector<Object> androidInjector;

    /**
     * Returns an {@link AndroidInjector} used to inject {@code this}.
     */
    @ForOverride
    protected abstract AndroidInjector<? extends DaggerApplication> applicationInjector();

    /** Injects {@code this} once, using double-checked locking. */
    @SuppressWarnings("unchecked")
    private void injectIfNecessary()
    {
        // The unlocked first check keeps later calls cheap. Because androidInjector is volatile, that read sees
        // a completed write.
        if (androidInjector == null)
        {
            synchronized (this)
            {
                if (androidInjector == null)
                {
                    AndroidInjector<DaggerApplication> injector =
                        (AndroidInjector<DaggerApplication>) applicationInjector();
                    injector.inject(this);
                    // The injector must set androidInjector by field injection. Otherwise androidInjector() would hand out
                    // null, so this fails fast instead.
                    if (this.androidInjector == null)
                    {
                        throw new IllegalStateException(
                            "The AndroidInjector returned from applicationInjector() did not inject the "
                                + "DaggerApplication");
                    }
                }
            }
        }
    }

    /**
     * Returns the injected {@link DispatchingAndroidInjector}, injecting {@code this} first if needed.
     *
     * <p>If the {@link AndroidInjector} returned by {@link #applicationInjector()} does not inject
     * {@code this}, an {@link IllegalStateException} is thrown.
     */
    @Override
    public AndroidInjector<Object> androidInjector()
    {
        injectIfNecessary();
        return androidInjector;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Injects in onCreate so that androidInjector is ready before any caller asks androidInjector().
        injectIfNecessary();
    }
}
