package app.repository;

import app.bugreport.BugReportSource;
import app.chat.db.ChatDao;
import app.chat2.Country;
import app.prefs.AppPreferences;

import java.util.List;

public interface Repository extends ChatDao, AppPreferences, BugReportSource {
    String getUserId();

    /**
     * Returns Country values. CompositeRepository takes them from
     * CountryRepository.loadCountries().
     */
    List<Country> getScheduledTasks();
}
