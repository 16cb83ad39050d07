package app.injection2;

import com.syrano.nativechat.ui.fcm.ChatFirebaseMessagingService;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link ChatFirebaseMessagingService}.
 */
public interface ChatFirebaseMessagingServiceInjector extends AndroidInjector<ChatFirebaseMessagingService> {
    /**
     * The factory used by {@link AndroidInjector} to create {@link ChatFirebaseMessagingServiceInjector} for a
     * given {@link ChatFirebaseMessagingService}.
     */
    interface Builder extends AndroidInjector.Factory<ChatFirebaseMessagingService> {}
}
