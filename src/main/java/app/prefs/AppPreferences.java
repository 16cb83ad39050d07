/*
 * Declares the settings the app keeps on the device as getter/setter pairs, so callers read and
 * write each value without knowing where it is stored. Most methods are abstract. The few default
 * methods either forward to another member or return a fixed answer, and an implementer such as
 * AppPreferencesImpl overrides them to make the value persistent. Kotlin callers reach each pair
 * as a property; for example, dataSource.language reads getLanguage().
 */
package app.prefs;

/**
 * The app settings kept on the device (SharedPreferences). Repository extends it, so the same values
 * are read and written through the data source too.
 */
public interface AppPreferences {
    int getRetryCount();
    String getLanguageCode();
    String getAuthToken();
    void setAuthToken(String text);
    long getLastSyncTime();
    int getNotificationCount();
    void setNotificationsEnabled(boolean enabled);
    boolean isDarkModeEnabled();
    boolean isSoundEnabled();
    int getFontSize();
    String getDeviceId();
    int getMaxAttachments();
    void setMaxAttachments(int maxAttachments);
    void setReadReceipts(boolean enabled);
    void setLastSeenTime(long userId);
    void setRetryCount(int retryCount);
    String getUserToken();
    void setVersionCode(int versionCode);
    void setLanguageCode(String lang);
    boolean isSyncEnabled();
    void setNotificationCount(int notificationCount);
    void setSoundEnabled(boolean enabled);
    void setDarkModeEnabled(boolean enabled);
    void setDeviceId(String deviceId);
    int getVersionCode();
    boolean isFirstLaunch();
    void setFontSize(int size);
    int getLaunchCount();
    void setDeviceName(String deviceName);
    void setUserToken(String userToken);
    boolean isFirstRun();
    int getCacheSize();
    void setTheme(String theme);
    int getSessionCount();
    boolean isLoggedIn();
    /**
     * AppPreferencesImpl clears the whole settings file here, not only the login values.
     */
    void clearSession();
    void setLastSyncTime(long threadId);
    void setSessionCount(int sessionCount);
    String getTheme();
    void setFirstLaunch(boolean firstLaunch);
    void setLoggedIn(boolean isLoggedIn);
    void setCacheSize(int size);
    String getCountryCode();
    long getInstallTime();
    void setLaunchCount(int launchCount);
    int getAutoLockTimeout();
    void saveAutoLockTimeout(int seconds);
    String getPasscode();
    void savePasscode(String passcode);
    int getFailedAttempts();
    void setFailedAttempts(int attempts);
    int getLockLevel();
    void setLockLevel(int level);
    long getLockStartTime();
    void setLockStartTime(long time);
    String getChatBackground();
    void setChatBackground(String background);
    boolean isAutoDownloadImage();
    void setAutoDownloadImage(boolean enabled);
    boolean isAutoDownloadVideo();
    void setAutoDownloadVideo(boolean enabled);
    String getIgnoreUpdateAppVersion();
    void setIgnoreUpdateAppVersion(String versionCode);
    void setAppUpdateStatus(int status);
    /**
     * SettingsViewModel treats a stored 0 as dark mode on and writes 1 when the switch is turned
     * off.
     */
    int getThemeMode();
    void setThemeMode(int mode);
    void setHintShown(boolean shown);
    void setInitialized(boolean initialized);
    int getChannelVersion();
    void setChannelVersion(int version);
    /**
     * True means notifications show only a summary; SettingsViewModel shows its
     * message-notifications switch as the opposite of this value.
     */
    boolean isMessagePreviewHidden();
    String getPendingCommand();
    void setPushToken(String token);
    int getStorageCount();
    void setCountryCode(String countryCode);
    int getAppUpdateStatus();

    /** The stored language code (null while none is stored); the same value as getLanguageCode(). */
    default String getLanguage() {
        return getLanguageCode();
    }

    /**
     * Writes through setLanguageCode, so getLanguage and getLanguageCode read the same stored
     * value.
     */
    default void setLanguage(String language) {
        setLanguageCode(language);
    }

    /** Last-seen sharing as the settings switch shows it (enable_last_seen_timestamp sets it in the core). */
    default boolean isLastSeenEnabled() {
        // Without an override, last seen reads as on whatever was set, because the paired setter
        // below stores nothing.
        return true;
    }

    default void setLastSeenEnabled(boolean enabled) {
    }

    /** Message notifications: false shows each message, true only a summary (ChatNotifier). */
    default void setMessagePreviewHidden(boolean hidden) {
    }
}
