package app.injection2;

import com.syrano.nativechat.ui.blocked.BlockedUserActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link BlockedUserActivity} which will allow Dagger to inject
 * fields in activity.
 */
public interface BlockedUserActivityInjector extends AndroidInjector<BlockedUserActivity> {

    /**
     * This will be the factory which will allow us to create a injector for
     * new activity
     */
    interface Builder extends AndroidInjector.Factory<BlockedUserActivity> {
    }
}
