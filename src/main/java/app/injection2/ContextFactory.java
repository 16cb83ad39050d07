/*
 * Exposes the application as a Context: get resolves the SyranoChatApp and proxyProvide passes it
 * through AppModule.provideContext, which returns it unchanged.
 */
package app.injection2;

import javax.inject.Provider;

import android.content.Context;

import com.syrano.nativechat.SyranoChatApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<SyranoChatApp> app;

  public ContextFactory(AppModule module, Provider<SyranoChatApp> app) {
    this.module = module;
    this.app = app;
  }

  @Override
  public Context get() {
    return proxyProvide(module, app.get());
  }

  public static ContextFactory create(AppModule module, Provider<SyranoChatApp> app) {
    return new ContextFactory(module, app);
  }

  /** Proxies {@link AppModule#provideContext(SyranoChatApp)}. */
  public static Context proxyProvide(AppModule instance, SyranoChatApp app) {
    // Since provideContext returns its argument, this check only fails when the app provider
    // itself yields null.
    return Preconditions.checkNotNull(instance.provideContext(app));
  }
}
