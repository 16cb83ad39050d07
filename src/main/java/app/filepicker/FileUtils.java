package app.filepicker;

import java.io.File;

/** Size check for picked files. */
public final class FileUtils {
    /** The largest file taken, in megabytes (the pickers pass the same 300 to FilePickerTask). */
    public static final int MAX_SIZE_MB = 300;

    private FileUtils() {
    }

    public static boolean isWithinSizeLimit(String path) {
        return isWithinSizeLimit(path, MAX_SIZE_MB);
    }

    static boolean isWithinSizeLimit(String path, int maxSizeMb) {
        if (path == null) return false;
        File file = new File(path);
        return file.isFile() && file.length() <= maxSizeMb * 1024L * 1024L;
    }
}
