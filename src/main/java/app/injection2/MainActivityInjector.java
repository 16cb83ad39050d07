package app.injection2;

import com.syrano.nativechat.ui.main.MainActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link MainActivity} which will allow Dagger to inject
 * fields in activity.
 */
public interface MainActivityInjector extends AndroidInjector<MainActivity> {

    /**
     * This will be the factory which will allow us to create a injector for
     * new activity
     */
    interface Builder extends AndroidInjector.Factory<MainActivity> {
    }
}
