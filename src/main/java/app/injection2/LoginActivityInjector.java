package app.injection2;

import com.syrano.nativechat.ui.login.LoginActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link LoginActivity} which will allow Dagger to inject
 * fields in activity.
 */
public interface LoginActivityInjector extends AndroidInjector<LoginActivity> {

    /**
     * Builder creates the injector that fills injected fields of one LoginActivity instance.
     */
    interface Builder extends AndroidInjector.Factory<LoginActivity> {
    }
}
