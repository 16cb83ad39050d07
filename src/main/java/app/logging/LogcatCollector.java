package app.logging;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** Reads this app's current logcat buffer (for the bug report). */
public final class LogcatCollector {
    private LogcatCollector() {
    }

    /** The buffer as text; what could be read before an error, or empty. */
    public static String collect() {
        StringBuilder out = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time"});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) out.append(line).append('\n');
            } finally {
                process.destroy();
            }
        } catch (IOException e) {
            timber.log.Timber.e(e);
        }
        return out.toString();
    }
}
