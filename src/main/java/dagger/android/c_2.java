package dagger.android;

public final class c_2
{

    public static void a(DaggerApplication instance, DispatchingAndroidInjector<Object> injector)
    {
        // This write is what lets the null check in i() pass after inject().
        instance.androidInjector = injector;
    }
}
