package app.injection2;

import com.syrano.nativechat.ui.sharecontact.ShareContactActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link ShareContactActivity} which will allow Dagger to inject
 * fields in activity.
 */
public interface ShareContactActivityInjector extends AndroidInjector<ShareContactActivity> {

    /**
     * Builder creates the injector that fills injected fields of one ShareContactActivity
     * instance.
     */
    interface Builder extends AndroidInjector.Factory<ShareContactActivity> {
    }
}
