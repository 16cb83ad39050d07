/*
 * Stores each AppPreferences value under its own key in one private SharedPreferences file, and
 * each getter is paired with its setter by the same key string and type. While a key is absent,
 * the getter returns a fixed default, so a fresh install or a cleared file reads as first launch,
 * with sound and sync on, dark mode off and no stored token or language. Each setter opens its own
 * editor and calls apply(). apply() updates the in-memory map at once and writes the file in the
 * background, so a read straight after a set already sees the new value.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** AppPreferences in one SharedPreferences file (named by AppModule.providePrefsName()). */
public class AppPreferencesImpl implements AppPreferences {
    private final SharedPreferences prefs;

    public AppPreferencesImpl(Context context, String prefsName) {
        // MODE_PRIVATE keeps the file to this app. Other instances built with the same name share
        // the same stored values, since the platform hands back one object per file name.
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    @Override
    public int getRetryCount() {
        // A key must be read with the type it was written with; reading retry_count as anything
        // but an int would make SharedPreferences throw ClassCastException.
        return prefs.getInt("retry_count", 0);
    }

    @Override
    public String getLanguageCode() {
        // Null while no language is stored; SettingsViewModel then names the device's default
        // language instead.
        return prefs.getString("language_code", null);
    }

    @Override
    public String getAuthToken() {
        return prefs.getString("auth_token", null);
    }

    @Override
    public void setAuthToken(String text) {
        // apply() returns no success result, so a failed disk write is not reported here.
        prefs.edit().putString("auth_token", text).apply();
    }

    @Override
    public long getLastSyncTime() {
        // Returns -1 while nothing is stored, so an absent value differs from a stored 0.
        return prefs.getLong("last_sync_time", -1L);
    }

    @Override
    public int getNotificationCount() {
        return prefs.getInt("notification_count", 0);
    }

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        prefs.edit().putBoolean("notifications_enabled", enabled).apply();
    }

    @Override
    public boolean isDarkModeEnabled() {
        return prefs.getBoolean("dark_mode_enabled", false);
    }

    @Override
    public boolean isSoundEnabled() {
        // Sound defaults to on and stays true until setSoundEnabled(false) is stored.
        return prefs.getBoolean("sound_enabled", true);
    }

    @Override
    public int getFontSize() {
        return prefs.getInt("font_size", 0);
    }

    @Override
    public String getDeviceId() {
        return prefs.getString("device_id", null);
    }

    @Override
    public int getMaxAttachments() {
        return prefs.getInt("max_attachments", 0);
    }

    @Override
    public void setMaxAttachments(int maxAttachments) {
        prefs.edit().putInt("max_attachments", maxAttachments).apply();
    }

    @Override
    public void setReadReceipts(boolean enabled) {
        prefs.edit().putBoolean("read_receipts", enabled).apply();
    }

    @Override
    public void setLastSeenTime(long userId) {
        prefs.edit().putLong("last_seen_time", userId).apply();
    }

    @Override
    public void setRetryCount(int retryCount) {
        prefs.edit().putInt("retry_count", retryCount).apply();
    }

    @Override
    public String getUserToken() {
        return prefs.getString("user_token", null);
    }

    @Override
    public void setVersionCode(int versionCode) {
        prefs.edit().putInt("version_code", versionCode).apply();
    }

    @Override
    public void setLanguageCode(String lang) {
        prefs.edit().putString("language_code", lang).apply();
    }

    @Override
    public boolean isSyncEnabled() {
        return prefs.getBoolean("sync_enabled", true);
    }

    @Override
    public void setNotificationCount(int notificationCount) {
        prefs.edit().putInt("notification_count", notificationCount).apply();
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        prefs.edit().putBoolean("sound_enabled", enabled).apply();
    }

    @Override
    public void setDarkModeEnabled(boolean enabled) {
        prefs.edit().putBoolean("dark_mode_enabled", enabled).apply();
    }

    @Override
    public void setDeviceId(String deviceId) {
        prefs.edit().putString("device_id", deviceId).apply();
    }

    @Override
    public int getVersionCode() {
        return prefs.getInt("version_code", 0);
    }

    @Override
    public boolean isFirstLaunch() {
        // Reads true until setFirstLaunch(false) is stored, and true again after clearSession
        // removes the key.
        return prefs.getBoolean("first_launch", true);
    }

    @Override
    public void setFontSize(int size) {
        prefs.edit().putInt("font_size", size).apply();
    }

    @Override
    public int getLaunchCount() {
        return prefs.getInt("launch_count", 0);
    }

    @Override
    public void setDeviceName(String deviceName) {
        prefs.edit().putString("device_name", deviceName).apply();
    }

    @Override
    public void setUserToken(String userToken) {
        prefs.edit().putString("user_token", userToken).apply();
    }

    @Override
    public boolean isFirstRun() {
        // Same pattern under its own key: first_run and first_launch are separate stored values.
        return prefs.getBoolean("first_run", true);
    }

    @Override
    public int getCacheSize() {
        return prefs.getInt("cache_size", 0);
    }

    @Override
    public void setTheme(String theme) {
        prefs.edit().putString("theme", theme).apply();
    }

    @Override
    public int getSessionCount() {
        return prefs.getInt("session_count", 0);
    }

    @Override
    public boolean isLoggedIn() {
        // False until setLoggedIn(true) is stored; clearSession puts it back to false.
        return prefs.getBoolean("logged_in", false);
    }

    /** Logout / reset: every stored setting goes. */
    @Override
    public void clearSession() {
        // clear() removes every key in this file: the tokens and logged_in, but also the theme,
        // language, passcode and lock values. Afterwards each getter returns its default again;
        // for example, getThemeMode() gives 1 and isLoggedIn() gives false.
        prefs.edit().clear().apply();
    }

    @Override
    public void setLastSyncTime(long threadId) {
        prefs.edit().putLong("last_sync_time", threadId).apply();
    }

    @Override
    public void setSessionCount(int sessionCount) {
        prefs.edit().putInt("session_count", sessionCount).apply();
    }

    @Override
    public String getTheme() {
        return prefs.getString("theme", null);
    }

    @Override
    public void setFirstLaunch(boolean firstLaunch) {
        prefs.edit().putBoolean("first_launch", firstLaunch).apply();
    }

    @Override
    public void setLoggedIn(boolean isLoggedIn) {
        prefs.edit().putBoolean("logged_in", isLoggedIn).apply();
    }

    @Override
    public void setCacheSize(int size) {
        prefs.edit().putInt("cache_size", size).apply();
    }

    @Override
    public String getCountryCode() {
        return prefs.getString("country_code", null);
    }

    @Override
    public long getInstallTime() {
        return prefs.getLong("install_time", 0L);
    }

    @Override
    public void setLaunchCount(int launchCount) {
        prefs.edit().putInt("launch_count", launchCount).apply();
    }

    @Override
    public int getAutoLockTimeout() {
        return prefs.getInt("auto_lock_timeout", 0);
    }

    @Override
    public void saveAutoLockTimeout(int seconds) {
        prefs.edit().putInt("auto_lock_timeout", seconds).apply();
    }

    @Override
    public String getPasscode() {
        return prefs.getString("passcode", "");
    }

    @Override
    public void savePasscode(String passcode) {
        prefs.edit().putString("passcode", passcode).apply();
    }

    @Override
    public int getFailedAttempts() {
        return prefs.getInt("failed_attempts", 0);
    }

    @Override
    public void setFailedAttempts(int attempts) {
        prefs.edit().putInt("failed_attempts", attempts).apply();
    }

    @Override
    public int getLockLevel() {
        // Defaults to 1, not 0, while no lock level is stored.
        return prefs.getInt("lock_level", 1);
    }

    @Override
    public void setLockLevel(int level) {
        prefs.edit().putInt("lock_level", level).apply();
    }

    @Override
    public long getLockStartTime() {
        // Returns 0 while no lock start time is stored.
        return prefs.getLong("lock_start_time", 0L);
    }

    @Override
    public void setLockStartTime(long time) {
        prefs.edit().putLong("lock_start_time", time).apply();
    }

    @Override
    public String getChatBackground() {
        // Falls back to "chat_bg_3" until setChatBackground stores another name.
        return prefs.getString("chat_background", "chat_bg_3");
    }

    @Override
    public void setChatBackground(String background) {
        prefs.edit().putString("chat_background", background).apply();
    }

    @Override
    public boolean isAutoDownloadImage() {
        // Images download automatically by default; videos, below, do not.
        return prefs.getBoolean("auto_download_image", true);
    }

    @Override
    public void setAutoDownloadImage(boolean enabled) {
        prefs.edit().putBoolean("auto_download_image", enabled).apply();
    }

    @Override
    public boolean isAutoDownloadVideo() {
        // Off unless setAutoDownloadVideo(true) has been stored.
        return prefs.getBoolean("auto_download_video", false);
    }

    @Override
    public void setAutoDownloadVideo(boolean enabled) {
        prefs.edit().putBoolean("auto_download_video", enabled).apply();
    }

    @Override
    public String getIgnoreUpdateAppVersion() {
        return prefs.getString("ignore_update_app_version", null);
    }

    @Override
    public void setIgnoreUpdateAppVersion(String versionCode) {
        prefs.edit().putString("ignore_update_app_version", versionCode).apply();
    }

    @Override
    public void setAppUpdateStatus(int status) {
        prefs.edit().putInt("app_update_status", status).apply();
    }

    @Override
    public int getThemeMode() {
        // Defaults to 1, which SettingsViewModel shows as dark mode off; only a stored 0 turns its
        // switch on.
        return prefs.getInt("theme_mode", 1);
    }

    @Override
    public void setThemeMode(int mode) {
        prefs.edit().putInt("theme_mode", mode).apply();
    }

    @Override
    public void setHintShown(boolean shown) {
        prefs.edit().putBoolean("hint_shown", shown).apply();
    }

    @Override
    public void setInitialized(boolean initialized) {
        prefs.edit().putBoolean("initialized", initialized).apply();
    }

    @Override
    public int getChannelVersion() {
        return prefs.getInt("channel_version", 0);
    }

    @Override
    public void setChannelVersion(int version) {
        prefs.edit().putInt("channel_version", version).apply();
    }

    @Override
    public boolean isMessagePreviewHidden() {
        // False by default, so the message-notifications switch in settings starts out on.
        return prefs.getBoolean("message_preview_hidden", false);
    }

    @Override
    public String getPendingCommand() {
        return prefs.getString("pending_command", null);
    }

    @Override
    public void setPushToken(String token) {
        prefs.edit().putString("push_token", token).apply();
    }

    @Override
    public int getStorageCount() {
        return prefs.getInt("storage_count", 0);
    }

    @Override
    public void setCountryCode(String countryCode) {
        prefs.edit().putString("country_code", countryCode).apply();
    }

    @Override
    public int getAppUpdateStatus() {
        // Returns -1 while no update status has been stored.
        return prefs.getInt("app_update_status", -1);
    }

    @Override
    public boolean isLastSeenEnabled() {
        // Overrides the interface's fixed true with a stored value that still defaults to true.
        return prefs.getBoolean("last_seen_enabled", true);
    }

    @Override
    public void setLastSeenEnabled(boolean enabled) {
        // Only stores the choice. SettingsViewModel changes the core's own setting first and calls
        // this only after the core accepts it.
        prefs.edit().putBoolean("last_seen_enabled", enabled).apply();
    }

    @Override
    public void setMessagePreviewHidden(boolean hidden) {
        // Overrides the interface's no-op so that the choice persists for isMessagePreviewHidden.
        prefs.edit().putBoolean("message_preview_hidden", hidden).apply();
    }
}
