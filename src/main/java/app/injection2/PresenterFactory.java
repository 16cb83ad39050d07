/*
 * Lets AppPreferencesImpl be requested as AppPreferences: get resolves the implementation and
 * proxyProvide passes it through AppModule.bindPresenter, which returns it unchanged.
 */
package app.injection2;

import javax.inject.Provider;

import app.prefs.AppPreferences;
import app.prefs.AppPreferencesImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterFactory implements Factory<AppPreferences> {
  private final AppModule module;

  private final Provider<AppPreferencesImpl> preferences;

  public PresenterFactory(AppModule module, Provider<AppPreferencesImpl> preferences) {
    this.module = module;
    this.preferences = preferences;
  }

  @Override
  public AppPreferences get() {
    return proxyProvide(module, preferences.get());
  }

  public static PresenterFactory create(AppModule module, Provider<AppPreferencesImpl> preferences) {
    return new PresenterFactory(module, preferences);
  }

  /** Proxies {@link AppModule#bindPresenter(AppPreferencesImpl)}. */
  public static AppPreferences proxyProvide(AppModule instance, AppPreferencesImpl preferences) {
    // The module creates nothing here, so a null implementation from the provider becomes a
    // NullPointerException at this point rather than reaching the caller.
    return Preconditions.checkNotNull(instance.bindPresenter(preferences));
  }
}
