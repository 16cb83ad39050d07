/*
 * Keeps a prebuilt SQLite file in the app's database directory and hands out one shared read-only
 * handle to it. The constructor calls initialize, which copies the bundled asset only when no file
 * exists yet at that path, so an existing file is never overwritten. openDatabase opens the handle
 * on first use and caches it in database; close releases it and clears the field, so the next
 * openDatabase reopens. getWritableDatabase returns the cached field, so it is null until
 * openDatabase has run.
 */
package app.chat.db;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.logging.Logger2;
import app.util.AccountUtils;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteOpenHelper;

public class ChatDatabaseHelper extends SQLiteOpenHelper {

    private final String databasePath;
    private final Context context;
    private SQLiteDatabase database;

    public ChatDatabaseHelper(final Context context) {
        // Version 1 with no cursor factory; onCreate and onUpgrade only log, so the schema comes
        // entirely from the copied file.
        super(context, "syrano_chat.db", null, 1);
        this.context = context;
        // Must be set before initialize runs on the next line, because the existence check and the
        // copy both read this path.
        this.databasePath = context.getDatabasePath("syrano_chat.db").getAbsolutePath();
        initialize();
    }

    /**
     * Copies the bundled database from the assets folder to the database path, byte stream by
     * byte stream.
     */
    private void copyDatabaseFromAssets() throws IOException {
        OutputStream myOutput = new FileOutputStream(databasePath);
        try {
            // copyStream closes both streams, whether or not the copy succeeds.
            AccountUtils.copyStream(context.getAssets().open("syrano_chat.db"), myOutput);
        } catch (IOException ex) {
            // Remove the incomplete file so a later initialize() copies again.
            myOutput.close();
            new File(databasePath).delete();
            throw ex;
        }
    }

    private boolean createDatabaseIfNeeded() {
        // Copy the bundled database if it does not exist yet.
        if (false == databaseExists()) {
            try {
                copyDatabaseFromAssets();
                Logger2.log("createDatabase database created");
            } catch (final IOException i) {
                Logger2.logError(i);
                i.printStackTrace();
                // The IOException is logged and turned into false, which initialize passes on to
                // its caller.
                return false;
            }
        }
        return true;
    }

    public boolean databaseExists() {
        return new File(databasePath).exists();
    }

    @Override
    public synchronized void close() {
        // Close database.
        if (database != null) {
            database.close();
            // Clearing the field lets a later openDatabase open a fresh handle instead of
            // returning the closed one.
            database = null;
        }
        super.close();
    }

    // Makes sure the database file is in place; returns whether that succeeded.
    public boolean initialize() {
        try {
            Logger2.log("DB INITIALIZED START..........<----");
            boolean isSuccessfulInitialize = createDatabaseIfNeeded();
            Logger2.log("DB INITIALIZED END..........success: %s", isSuccessfulInitialize);
            return isSuccessfulInitialize;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    public synchronized SQLiteDatabase openDatabase() {
        Logger2.log("openDataBase start, dbFileExist:%s", databaseExists());
        // Because the method is synchronized, concurrent callers cannot both see null, so they
        // share a single handle.
        if (database == null) {
            database = SQLiteDatabase.openDatabase(
                    databasePath, null, SQLiteDatabase.OPEN_READONLY);
        }
        return database;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return database;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger2.log("onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.log("onUpgrade");
    }
}
