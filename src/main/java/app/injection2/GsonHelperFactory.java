/*
 * Supplies a ChatCommandSender built from a Gson: get resolves the Gson provider and proxyProvide
 * calls AppModule.provideGsonHelper, throwing NullPointerException if it returns null.
 */
package app.injection2;

import javax.inject.Provider;

import com.google.gson.Gson;

import app.chat.ChatCommandSender;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonHelperFactory implements Factory<ChatCommandSender> {
  private final AppModule module;

  private final Provider<Gson> gson;

  public GsonHelperFactory(AppModule module, Provider<Gson> gson) {
    this.module = module;
    this.gson = gson;
  }

  @Override
  public ChatCommandSender get() {
    // A new ChatCommandSender is constructed on each call, wrapping whatever Gson the provider
    // returns.
    return proxyProvide(module, gson.get());
  }

  public static GsonHelperFactory create(AppModule module, Provider<Gson> gson) {
    return new GsonHelperFactory(module, gson);
  }

  /** Proxies {@link AppModule#provideGsonHelper(Gson)}. */
  public static ChatCommandSender proxyProvide(AppModule instance, Gson gson) {
    return Preconditions.checkNotNull(instance.provideGsonHelper(gson));
  }
}
