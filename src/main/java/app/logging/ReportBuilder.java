/*
 * Bundles diagnostics and caller-supplied files into one zip inside the app's external report
 * folder. createReport can write a system info file and a logcat dump there and add the files
 * found in the logs folder. It then appends each attachment path and zips everything. clearReports
 * deletes the whole report folder.
 */
package app.logging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

import app.util.AccountUtils;

public class ReportBuilder {
    private Context context;

    public ReportBuilder(Context context) {
        this.context = context;
    }

    private String capitalize(String s) {
        // Null or empty input gives an empty string; otherwise only the first character is
        // upper-cased, e.g. "acme" becomes "Acme".
        if (s == null || s.length() == 0) {
            return "";
        }

        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // Avoids repeating the maker when the model already starts with it. Maker "acme" with
        // model "acme X1" gives "Acme X1", and with model "X1" it also gives "Acme X1". The check
        // is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public File createReport(List<String> attachmentList, boolean addLog) throws IOException {
        List<File> fileList = new ArrayList<>();
        File reportDir = new File(context.getExternalFilesDir(null) + File.separator + "report");
        if (!reportDir.exists()) {
            reportDir.mkdir();
        }

        if (addLog) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String versionName = pi.versionName;
                String osVer = Build.VERSION.RELEASE;
                String phoneModel = getDeviceName();

                File sysInfo = new File(reportDir.getAbsolutePath() + File.separator + "system_info.txt");
                InputStream is = new ByteArrayInputStream(("Application Version: " + versionName +
                        "\nOS Version: " + osVer +
                        "\nPhone Model: " + phoneModel).getBytes());
                FileUtils.copyInputStreamToFile(is, sysInfo);
                fileList.add(sysInfo);
            } catch (Exception e) {
                timber.log.Timber.e("Cannot get sysinfo, NameNotFoundException: %s", e.getMessage());
            }

            String logcat = LogcatCollector.collect();
            File logcatFile = new File(reportDir.getAbsolutePath() + File.separator + "logcat.log");
            InputStream is = new ByteArrayInputStream(logcat.getBytes());
            FileUtils.copyInputStreamToFile(is, logcatFile);
            fileList.add(logcatFile);

            // Collects only plain files directly inside the logs folder; listFiles returns null
            // when the folder is missing or unreadable, and then nothing is added.
            File logFile = new File(context.getExternalFilesDir(null) + File.separator + "logs");

            File[] files = logFile.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        fileList.add(f);
                    }
                }
            }
        }

        // Attachment paths are added as given, without checking that they exist.
        for (String attachment : attachmentList) {
            fileList.add(new File(attachment));
        }

        // With addLog false and no attachments there is nothing to zip, so the method returns null
        // instead of a file.
        if (fileList.isEmpty()) {
            return null;
        }

        File output = new File(reportDir.getAbsolutePath() + File.separator + "report.zip");
        ZipUtils.zipFiles(fileList.toArray(new File[]{}), output);

        return output;
    }

    public boolean clearReports() {
        File logFile = new File(context.getExternalFilesDir(null) + File.separator + "report");
        return AccountUtils.deleteFile(logFile);
    }
}
