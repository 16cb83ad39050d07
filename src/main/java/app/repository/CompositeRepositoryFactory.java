/*
 * Dagger factory that builds CompositeRepository from four providers, one per collaborator.
 * create() wraps the providers, newInstance() builds from ready objects, and get() takes one
 * object from each provider and passes them to newInstance.
 */
package app.repository;

import app.bugreport.BugReportSource;
import app.chat.db.ChatDao;
import app.prefs.AppPreferences;
import app.util2.CountryRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class CompositeRepositoryFactory implements Factory<CompositeRepository>
{
    /**
     * The providers are held and queried at each get(), not at construction, so dependencies are
     * resolved only when a repository is built.
     */
    private final Provider<ChatDao> dataSourceProvider;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<BugReportSource> apiServiceProvider;
    private final Provider<CountryRepository> userSessionProvider;

    public CompositeRepositoryFactory(
            Provider<ChatDao> dataSourceProvider,
            Provider<AppPreferences> preferencesProvider,
            Provider<BugReportSource> apiServiceProvider,
            Provider<CountryRepository> userSessionProvider)
    {
        this.dataSourceProvider = dataSourceProvider;
        this.preferencesProvider = preferencesProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.userSessionProvider = userSessionProvider;
    }

    public static CompositeRepositoryFactory create(
            Provider<ChatDao> dataSourceProvider,
            Provider<AppPreferences> preferencesProvider,
            Provider<BugReportSource> apiServiceProvider,
            Provider<CountryRepository> userSessionProvider)
    {
        return new CompositeRepositoryFactory(dataSourceProvider, preferencesProvider, apiServiceProvider, userSessionProvider);
    }

    public static CompositeRepository newInstance(
            ChatDao dataSource,
            AppPreferences preferences,
            BugReportSource apiService,
            CountryRepository userSession)
    {
        return new CompositeRepository(dataSource, preferences, apiService, userSession);
    }

    /**
     * Every call builds a new CompositeRepository with its own in-memory session flags, so a
     * databaseReady or locked value set on one instance is not seen by another; sharing one
     * instance depends on the code that calls get().
     */
    @Override
    public CompositeRepository get()
    {
        return newInstance(dataSourceProvider.get(), preferencesProvider.get(), apiServiceProvider.get(), userSessionProvider.get());
    }
}
