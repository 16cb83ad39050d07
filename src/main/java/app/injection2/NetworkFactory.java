/*
 * Supplies the SchedulerProvider: get calls AppModule.provideNetwork through proxyProvide, which
 * returns a new DefaultSchedulerProvider and guards against null.
 */
package app.injection2;

import app.scheduler.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkFactory implements Factory<SchedulerProvider> {
  private final AppModule module;

  public NetworkFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    // Repeated calls yield distinct DefaultSchedulerProvider objects, since the module constructs
    // one per call.
    return proxyProvide(module);
  }

  public static NetworkFactory create(AppModule module) {
    return new NetworkFactory(module);
  }

  /** Proxies {@link AppModule#provideNetwork()}. */
  public static SchedulerProvider proxyProvide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideNetwork());
  }
}
