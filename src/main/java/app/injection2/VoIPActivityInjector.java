package app.injection2;

import com.syrano.nativechat.ui.voip.VoIPActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link VoIPActivity} which will allow Dagger to inject
 * fields in activity.
 */
public interface VoIPActivityInjector extends AndroidInjector<VoIPActivity>  {

    /**
     * This will be the factory which will allow us to create a injector for
     * new activity
     */
    interface Builder extends AndroidInjector.Factory<VoIPActivity> {
    }
}
