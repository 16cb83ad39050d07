/*
 * Lets ChatQueries be requested as ChatDao: get resolves the ChatQueries provider and proxyProvide
 * passes it through AppModule.bindStore, which returns it unchanged.
 */
package app.injection2;

import javax.inject.Provider;

import app.chat.db.ChatDao;
import app.chat.db.ChatQueries;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreFactory implements Factory<ChatDao> {
  private final AppModule module;

  private final Provider<ChatQueries> queries;

  public StoreFactory(AppModule module, Provider<ChatQueries> queries) {
    this.module = module;
    this.queries = queries;
  }

  @Override
  public ChatDao get() {
    // Callers receive exactly the ChatQueries object the provider yields, seen through the ChatDao
    // type.
    return proxyProvide(module, queries.get());
  }

  public static StoreFactory create(AppModule module, Provider<ChatQueries> queries) {
    return new StoreFactory(module, queries);
  }

  /** Proxies {@link AppModule#bindStore(ChatQueries)}. */
  public static ChatDao proxyProvide(AppModule instance, ChatQueries queries) {
    return Preconditions.checkNotNull(instance.bindStore(queries));
  }
}
