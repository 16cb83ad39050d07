package app.format;

import java.util.Locale;

/** Formats byte counts for display, e.g. 1536 as "1.5 KB"; null shows as an empty text. */
public final class FileSizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FileSizeFormatter() {
    }

    public static String format(Long value) {
        if (value == null) {
            return "";
        }
        double size = value;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? String.format(Locale.getDefault(), "%d %s", value, UNITS[0])
                : String.format(Locale.getDefault(), "%.1f %s", size, UNITS[unit]);
    }
}
