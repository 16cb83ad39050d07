/*
 * Dagger Android injector for InjectionTarget, with a nested factory interface that builds it.
 */
package app.injection;

import dagger.android.AndroidInjector;

public interface ActivitySubcomponent extends AndroidInjector<InjectionTarget> {
    interface ActivitySubcomponentBuilder extends AndroidInjector.Factory<InjectionTarget> {
    }
}
