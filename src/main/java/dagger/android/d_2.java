package dagger.android;

import java.util.Map;

public final class d_2<T> {

    public static <T> DispatchingAndroidInjector<T> a(
            Map<Class<?>, ld.a_2<AndroidInjector.b_2<?>>> injectorFactories,
            Map<String, ld.a_2<AndroidInjector.b_2<?>>> namedInjectorFactories) {
        // Each call builds a new DispatchingAndroidInjector from both factory maps as given.
        return new DispatchingAndroidInjector<>(injectorFactories, namedInjectorFactories);
    }
}
