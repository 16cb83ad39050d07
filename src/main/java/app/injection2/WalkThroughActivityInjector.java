package app.injection2;

import com.syrano.nativechat.ui.tutorial.WalkThroughActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link WalkThroughActivity} which will allow Dagger to inject
 * fields in activity.
 */
public interface WalkThroughActivityInjector extends AndroidInjector<WalkThroughActivity> {
    /**
     * Builder creates the injector that fills injected fields of one WalkThroughActivity instance.
     */
    interface Builder extends AndroidInjector.Factory<WalkThroughActivity> { }
}
