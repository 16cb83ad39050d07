/*
 * Dagger factory that builds a ChatQueries from the ChatDatabaseHelper its provider yields; each
 * get() constructs a new ChatQueries around whatever helper the provider returns.
 */
package app.chat.db;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ChatDaoFactory implements Factory<ChatQueries> {
  private final Provider<ChatDatabaseHelper> provider;

  public ChatDaoFactory(Provider<ChatDatabaseHelper> provider) {
    this.provider = provider;
  }

  @Override
  public ChatQueries get() {
    return newInstance(provider.get());
  }

  public static ChatDaoFactory create(Provider<ChatDatabaseHelper> provider) {
    return new ChatDaoFactory(provider);
  }

  public static ChatQueries newInstance(ChatDatabaseHelper chatDatabaseHelper) {
    return new ChatQueries(chatDatabaseHelper);
  }
}
