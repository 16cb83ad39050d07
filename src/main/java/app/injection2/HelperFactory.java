/*
 * Supplies VoIPPermissions with no inputs: get calls AppModule.provideHelper through proxyProvide,
 * which constructs a new instance and checks it is not null.
 */
package app.injection2;

import app.util2.VoIPPermissions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelperFactory implements Factory<VoIPPermissions> {
  private final AppModule module;

  public HelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public VoIPPermissions get() {
    // No providers are held, so only the module can affect the result.
    return proxyProvide(module);
  }

  public static HelperFactory create(AppModule module) {
    return new HelperFactory(module);
  }

  /** Proxies {@link AppModule#provideHelper()}. */
  public static VoIPPermissions proxyProvide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideHelper());
  }
}
