/*
 * Supplies a String dependency: get calls AppModule.providePrefsName through proxyProvide, which
 * returns the constant "syrano_prefs" and checks it is not null; with no providers involved, each
 * call returns that same constant.
 */
package app.injection2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrefsNameFactory implements Factory<String> {
  private final AppModule module;

  public PrefsNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return proxyProvide(module);
  }

  public static PrefsNameFactory create(AppModule module) {
    return new PrefsNameFactory(module);
  }

  /** Proxies {@link AppModule#providePrefsName()}. */
  public static String proxyProvide(AppModule instance) {
    return Preconditions.checkNotNull(instance.providePrefsName());
  }
}
