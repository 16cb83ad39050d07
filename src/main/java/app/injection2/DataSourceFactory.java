/*
 * Lets a CompositeRepository be requested as a Repository: get resolves the composite and
 * proxyProvide hands it to AppModule.bindDataSource, which returns it unchanged.
 */
package app.injection2;

import javax.inject.Provider;

import app.repository.CompositeRepository;
import app.repository.Repository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceFactory implements Factory<Repository> {
  private final AppModule module;

  private final Provider<CompositeRepository> repository;

  public DataSourceFactory(AppModule module, Provider<CompositeRepository> repository) {
    this.module = module;
    this.repository = repository;
  }

  @Override
  public Repository get() {
    return proxyProvide(module, repository.get());
  }

  public static DataSourceFactory create(AppModule module, Provider<CompositeRepository> repository) {
    return new DataSourceFactory(module, repository);
  }

  /** Proxies {@link AppModule#bindDataSource(CompositeRepository)}. */
  public static Repository proxyProvide(AppModule instance, CompositeRepository repository) {
    // No new object is created here, so the Repository a caller gets is whatever the
    // CompositeRepository provider supplies; a null from it becomes a NullPointerException.
    return Preconditions.checkNotNull(instance.bindDataSource(repository));
  }
}
