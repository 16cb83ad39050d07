package app.repository;

import app.bugreport.BugReportSource;
import app.chat.db.ChatDao;
import app.prefs.AppPreferences;
import app.util2.CountryRepository;

import ld.a_2;

import di.internal.c_2;

/**
 * Resolves all four providers on every get(), so each call yields a new CompositeRepository. It is
 * built from whatever instances the providers supply at that moment.
 */
public final class CompositeRepositoryFactory implements c_2<CompositeRepository>
{
    private final a_2<ChatDao> dataSourceProvider;
    private final a_2<AppPreferences> preferencesProvider;
    private final a_2<BugReportSource> apiServiceProvider;
    private final a_2<CountryRepository> userSessionProvider;

    public CompositeRepositoryFactory(
            a_2<ChatDao> dataSourceProvider,
            a_2<AppPreferences> preferencesProvider,
            a_2<BugReportSource> apiServiceProvider,
            a_2<CountryRepository> userSessionProvider)
    {
        this.dataSourceProvider = dataSourceProvider;
        this.preferencesProvider = preferencesProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.userSessionProvider = userSessionProvider;
    }

    public static CompositeRepositoryFactory create(
            a_2<ChatDao> dataSourceProvider,
            a_2<AppPreferences> preferencesProvider,
            a_2<BugReportSource> apiServiceProvider,
            a_2<CountryRepository> userSessionProvider)
    {
        // Stores the providers only. None of them is resolved until get() is called.
        return new CompositeRepositoryFactory(dataSourceProvider, preferencesProvider, apiServiceProvider, userSessionProvider);
    }

    public static CompositeRepository newInstance(
            ChatDao dataSource,
            AppPreferences preferences,
            BugReportSource apiService,
            CountryRepository userSession)
    {
        // The order must match the CompositeRepository constructor. All four types differ, so a
        // swap fails to compile.
        return new CompositeRepository(dataSource, preferences, apiService, userSession);
    }

    @Override
    public CompositeRepository get()
    {
        return newInstance(dataSourceProvider.get(), preferencesProvider.get(), apiServiceProvider.get(), userSessionProvider.get());
    }
}
