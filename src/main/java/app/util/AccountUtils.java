package app.util;

import android.content.Context;

import com.syrano.nativechat.SyranoChatApp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File helpers: app folders, deleting files and folders, copying streams. */
public class AccountUtils {

    /** The app's folder of this name (created when missing), on external storage when there is one. */
    public File getDirectory(String name) {
        Context context = SyranoChatApp.appContext;
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        File dir = new File(base, name);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Deletes the file (a folder with its content); true when it is gone. */
    public static boolean deleteFile(File file) {
        if (file == null) return false;
        if (file.isDirectory()) return deleteRecursively(file);
        return file.delete() || !file.exists();
    }

    /** Deletes the folder's content, keeping the folder; true when all of it is gone. */
    public static boolean deleteFiles(File dir) {
        if (dir == null) return false;
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) ok &= deleteFile(child);
        }
        return ok;
    }

    public static boolean deleteRecursively(File file) {
        if (file == null) return false;
        if (file.isDirectory()) deleteFiles(file);
        return file.delete() || !file.exists();
    }

    /** Path in the cache folder for a document copied under its display name. */
    public static String getDocumentName(String displayName) {
        Context context = SyranoChatApp.appContext;
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        return new File(dir, displayName).getAbsolutePath();
    }

    /** Copies the stream to the end and closes both. */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }
}
