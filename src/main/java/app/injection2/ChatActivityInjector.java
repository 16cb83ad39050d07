package app.injection2;

import com.syrano.nativechat.ui.chat.ChatActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link ChatActivity} which will allow Dagger to inject
 * fields in activity.
 */
public interface ChatActivityInjector extends AndroidInjector<ChatActivity> {

    /**
     * This will be the factory which will allow us to create a injector for
     * new activity
     */
    interface Builder extends AndroidInjector.Factory<ChatActivity> {
    }
}
