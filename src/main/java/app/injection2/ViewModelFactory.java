/*
 * Lets a BugReportRepository be requested as BugReportSource: get resolves the repository and
 * proxyProvide passes it through AppModule.bindViewModel, which returns it unchanged.
 */
package app.injection2;

import javax.inject.Provider;

import app.bugreport.BugReportRepository;
import app.bugreport.BugReportSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelFactory implements Factory<BugReportSource> {
  private final AppModule module;

  private final Provider<BugReportRepository> repository;

  public ViewModelFactory(AppModule module, Provider<BugReportRepository> repository) {
    this.module = module;
    this.repository = repository;
  }

  @Override
  public BugReportSource get() {
    return proxyProvide(module, repository.get());
  }

  public static ViewModelFactory create(AppModule module, Provider<BugReportRepository> repository) {
    return new ViewModelFactory(module, repository);
  }

  /** Proxies {@link AppModule#bindViewModel(BugReportRepository)}. */
  public static BugReportSource proxyProvide(AppModule instance, BugReportRepository repository) {
    // Only the type changes here; the null check turns a null repository from the provider into a
    // NullPointerException.
    return Preconditions.checkNotNull(instance.bindViewModel(repository));
  }
}
