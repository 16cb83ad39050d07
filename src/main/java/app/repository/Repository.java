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
    List<Country> getCountryList();

    // Session state of this process (CompositeRepository keeps it in memory).

    void setDatabaseReady(boolean ready);

    /** New messages are handled only once the chat database is ready. */
    boolean canHandleMessages();

    boolean canStartCall();

    int getSyncState();

    void setSyncState(int syncState);

    void setLocked(boolean locked);

    /** While the app is locked, a tapped notification is handed to the lock screen first. */
    boolean shouldDeliverNotification();

    long getBackgroundTime();

    void setBackgroundTime(long time);

    long getCurrentThreadId();

    // The chat database and the user's data.

    /** Opens the chat database. */
    void initialize();

    void closeDatabases();

    /** Copies the bundled database if it is missing; false on failure. */
    boolean createDatabases();

    void clearData();

    void clearUserData();

    // Settings (AppPreferences) under the names their callers use.

    default int getLockTimeout() {
        return getAutoLockTimeout();
    }

    default String getPin() {
        return getPasscode();
    }

    default void setPin(String pin) {
        savePasscode(pin);
    }

    /** The settings screen shows the video flag as the Wi-Fi download switch. */
    default boolean isWifiAutoDownloadEnabled() {
        return isAutoDownloadVideo();
    }

    /** The settings screen shows the image flag as the mobile data download switch. */
    default boolean isMobileAutoDownloadEnabled() {
        return isAutoDownloadImage();
    }

    default void setFcmToken(String token) {
        setPushToken(token);
    }

    /** The lock is on while a passcode is stored. */
    default boolean isPasscodeEnabled() {
        return !getPasscode().isEmpty();
    }

    default boolean isStorageEmpty() {
        return getStorageCount() == 0;
    }

    default String getDefaultCountryCode() {
        return getCountryCode();
    }

    default void saveCountryCode(String countryCode) {
        setCountryCode(countryCode);
    }
}
