/*
 * Dagger factory that builds a ChatDatabaseHelper from the provided Context; each get() constructs
 * a new helper, and because that constructor runs initialize, every construction copies the
 * bundled database if the file is missing.
 */
package app.chat.db;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ChatDatabaseHelperFactory implements Factory<ChatDatabaseHelper> {
  private final Provider<Context> contextProvider;

  public ChatDatabaseHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatDatabaseHelper get() {
    return newInstance(contextProvider.get());
  }

  public static ChatDatabaseHelperFactory create(Provider<Context> contextProvider) {
    return new ChatDatabaseHelperFactory(contextProvider);
  }

  public static ChatDatabaseHelper newInstance(Context context) {
    return new ChatDatabaseHelper(context);
  }
}
