/*
 * Supplies an AudioServiceController: get fetches the SyranoChatApp from its provider and hands it
 * to AppModule.provideAppHelper through proxyProvide, which throws NullPointerException on a null
 * result.
 */
package app.injection2;

import javax.inject.Provider;

import com.syrano.nativechat.SyranoChatApp;

import app.util2.AudioServiceController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppHelperFactory implements Factory<AudioServiceController> {
  private final AppModule module;

  private final Provider<SyranoChatApp> app;

  public AppHelperFactory(AppModule module, Provider<SyranoChatApp> app) {
    this.module = module;
    this.app = app;
  }

  @Override
  public AudioServiceController get() {
    // The app is fetched on every call, and the module constructs a fresh controller each time.
    return proxyProvide(module, app.get());
  }

  public static AppHelperFactory create(AppModule module, Provider<SyranoChatApp> app) {
    return new AppHelperFactory(module, app);
  }

  /** Proxies {@link AppModule#provideAppHelper(SyranoChatApp)}. */
  public static AudioServiceController proxyProvide(AppModule instance, SyranoChatApp app) {
    return Preconditions.checkNotNull(instance.provideAppHelper(app));
  }
}
