package app.injection2;

import com.syrano.nativechat.ui.profile.ProfileActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link ProfileActivity} which will allow Dagger to inject
 * fields in activity.
 */
public interface ProfileActivityInjector extends AndroidInjector<ProfileActivity> {

    /**
     * Builder creates the injector that fills injected fields of one ProfileActivity instance.
     */
    interface Builder extends AndroidInjector.Factory<ProfileActivity> {
    }
}
