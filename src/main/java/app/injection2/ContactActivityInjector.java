package app.injection2;

import com.syrano.nativechat.ui.contact.ContactActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link ContactActivity} which will allow Dagger to inject
 * fields in activity.
 */
public interface ContactActivityInjector extends AndroidInjector<ContactActivity>  {

    /**
     * This will be the factory which will allow us to create a injector for
     * new activity
     */
    interface Builder extends AndroidInjector.Factory<ContactActivity> {
    }


}
