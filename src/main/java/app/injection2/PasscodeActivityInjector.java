package app.injection2;

import com.syrano.nativechat.ui.passcode.PasscodeActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link PasscodeActivity} which will allow Dagger to inject
 * fields in activity.
 */
public interface PasscodeActivityInjector extends AndroidInjector<PasscodeActivity> {
    /**
     * Builder creates the injector that fills injected fields of one PasscodeActivity instance.
     */
    interface Builder extends AndroidInjector.Factory<PasscodeActivity> { }
}
