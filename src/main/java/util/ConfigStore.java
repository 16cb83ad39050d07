package util;

import app.util2.EventSubjects;

/**
 * The app-lock flag: setting it sends the value on EventSubjects' enabled subject, which
 * BaseViewModel turns into its loginState (true opens the lock screen).
 */
public final class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public void set(Boolean locked) {
        EventSubjects.getEnabledSubject().onNext(locked);
    }
}
