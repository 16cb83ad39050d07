/*
 * start runs one background thread that walks the items in order and turns each path into a local
 * file path with toLocalFile. It keeps an item only if FileUtils.isWithinSizeLimit accepts that
 * path, then posts the kept list to the main looper. Kept items are the same FileItem objects with
 * their path replaced, and dropped ones keep their old path. The listener field is read on the
 * main thread when the post runs, so a listener set after that never sees the result.
 */
package app.filepicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.util.AccountUtils;
import timber.log.Timber;

/**
 * Makes picked files local: a content URI is copied into the cache folder under its display name,
 * a file URI or path is used as it is. Files that cannot be read or are larger than maxSizeMb
 * are left out. The listener gets the result on the main thread.
 */
public class FilePickerTask {
    private final Context context;
    private final List<FileItem> items;
    private final int maxSizeMb;
    private FilesChosenListener listener;

    public FilePickerTask(Context context, List<FileItem> items, int maxSizeMb) {
        // Holding the application context keeps the task from retaining an Activity while its
        // thread runs.
        this.context = context.getApplicationContext();
        this.items = items;
        this.maxSizeMb = maxSizeMb;
    }

    public void setListener(FilesChosenListener listener) {
        this.listener = listener;
    }

    public void start() {
        new Thread(() -> {
            List<FileItem> result = new ArrayList<>();
            for (FileItem item : items) {
                String local = toLocalFile(item.getPath());
                // Size is checked on the local result, so a content URI is fully copied before it
                // can be rejected. With maxSizeMb 300, the cap is 314,572,800 bytes.
                if (local != null && FileUtils.isWithinSizeLimit(local, maxSizeMb)) {
                    item.setPath(local);
                    result.add(item);
                }
            }
            // The list is posted even when it is empty, so a set listener is called whether or not
            // any item survived.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onFilesSelected(result);
            });
        }, "FilePickerTask").start();
    }

    private String toLocalFile(String path) {
        if (path == null) return null;
        Uri uri = Uri.parse(path);
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try {
                // displayName runs inside this try, so a failing query also lands in the catch and
                // drops the item.
                File target = new File(AccountUtils.getDocumentName(displayName(uri)));
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in == null) return null;
                AccountUtils.copyStream(in, new FileOutputStream(target));
                return target.getAbsolutePath();
            } catch (Exception e) {
                Timber.e(e);
                return null;
            }
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        // Any other scheme, or a plain path without one, is returned unchanged.
        return path;
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // A null cursor, no row or a null name falls through to the URI's last segment.
            // try-with-resources closes the cursor and skips a null one.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0);
        }
        String last = uri.getLastPathSegment();
        // new File(last).getName() keeps only the part after the final slash. For example, a
        // segment "docs/report.pdf" gives "report.pdf".
        return last != null ? new File(last).getName() : "file_" + System.currentTimeMillis();
    }
}
