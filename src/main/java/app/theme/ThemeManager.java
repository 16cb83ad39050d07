package app.theme;

import androidx.appcompat.app.AppCompatDelegate;

/** Applies the day/night theme. The stored theme setting 0 means dark, any other value light. */
public final class ThemeManager {
    private ThemeManager() {
    }

    /** Applies an AppCompatDelegate night mode (MODE_NIGHT_YES / MODE_NIGHT_NO ...). */
    public static void applyNightMode(int nightMode) {
        if (AppCompatDelegate.getDefaultNightMode() != nightMode) {
            AppCompatDelegate.setDefaultNightMode(nightMode);
        }
    }

    /** Applies the stored theme setting. */
    public static void applyMode(int themeMode) {
        applyNightMode(themeMode == 0 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
