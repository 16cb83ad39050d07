package app.logging;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// Utility class to zip files
public class ZipUtils {

    // Files that cannot be opened are skipped
    public static void zipFiles(File[] files, File zippedFile) {

        // One size serves both the copy buffer and the BufferedInputStream.
        int bufferSize = 2048;

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(zippedFile);
            ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));
            byte data[] = new byte[bufferSize];

            for (File file : files) {
                FileInputStream fileInputStream;

                try {
                    fileInputStream = new FileInputStream(file);
                } catch (FileNotFoundException fe) {
                    continue;
                }

                BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, bufferSize);
                // Entries use the bare file name. A repeated name throws ZipException, which ends
                // the whole archive through the outer catch.
                ZipEntry zipEntry = new ZipEntry(file.getName());
                zipEntry.setTime(file.lastModified());
                // Opening a new entry also closes the previous one.
                zipOutputStream.putNextEntry(zipEntry);
                int readed;

                while ((readed = bufferedInputStream.read(data, 0, bufferSize)) != -1) {
                    zipOutputStream.write(data, 0, readed);
                }

                bufferedInputStream.close();
            }

            // Closing writes the zip's central directory, which the archive needs to be readable.
            zipOutputStream.close();
        } catch (Exception e) {
            // Failures are only printed, so callers receive no exception and may get a partial
            // file.
            e.printStackTrace();
        }
    }
}
