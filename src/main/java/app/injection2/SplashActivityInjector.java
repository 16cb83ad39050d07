package app.injection2;

import com.syrano.nativechat.ui.splash.SplashActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link SplashActivity} which will allow Dagger to inject
 * fields in activity.
 */
public interface SplashActivityInjector extends AndroidInjector<SplashActivity> {
    /**
     * Builder creates the injector that fills injected fields of one SplashActivity instance.
     */
    interface Builder extends AndroidInjector.Factory<SplashActivity> { }
}
