package dagger.android;

import java.util.Map;

public final class d_2<T> {

    public static <T> DispatchingAndroidInjector<T> a(
            Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> injectorFactories,
            Map<String, javax.inject.Provider<AndroidInjector.Factory<?>>> namedInjectorFactories) {
        // Each call builds a new DispatchingAndroidInjector from both factory maps as given.
        return new DispatchingAndroidInjector<>(injectorFactories, namedInjectorFactories);
    }
}
