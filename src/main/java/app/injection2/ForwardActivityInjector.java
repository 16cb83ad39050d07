/*
 * Dagger injector for ForwardActivity; the nested Builder is the factory Dagger uses to make one
 * per activity.
 */
package app.injection2;

import com.syrano.nativechat.ui.forward.ForwardActivity;

import dagger.android.AndroidInjector;

public interface ForwardActivityInjector extends AndroidInjector<ForwardActivity> {

    public interface Builder extends AndroidInjector.Factory<ForwardActivity> {

    }
}
