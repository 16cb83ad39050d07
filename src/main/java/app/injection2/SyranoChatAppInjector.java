package app.injection2;

import com.syrano.nativechat.SyranoChatApp;

import dagger.android.AndroidInjector;

/**
 * Our {@link AndroidInjector} for {@link SyranoChatApp}, this will allow Dagger to inject
 * fields the app.
 */
public interface SyranoChatAppInjector extends AndroidInjector<SyranoChatApp> {

    /**
     * Android injector builder for our app.
     */
    abstract class Builder extends AndroidInjector.Builder<SyranoChatApp> {
    }
}
