package dagger.android;

public final class c_2 implements lc.a_2<DaggerApplication>
{

    public static void a(DaggerApplication instance, DispatchingAndroidInjector<Object> injector)
    {
        // This write is what lets the null check in i() pass after inject().
        instance.n = injector;
    }
}
