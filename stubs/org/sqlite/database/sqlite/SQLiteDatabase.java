package org.sqlite.database.sqlite;

import android.database.Cursor;

/**
 * Stand-in for the SQLite Android Bindings' org.sqlite.database.sqlite.SQLiteDatabase: hands each
 * call on to android.database.sqlite.SQLiteDatabase (only the members the app uses).
 */
public final class SQLiteDatabase {

    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;
    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;
    public static final int CREATE_IF_NECESSARY = android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY;

    /** Stand-in for SQLiteDatabase.CursorFactory; the app always passes null. */
    public interface CursorFactory {
    }

    final android.database.sqlite.SQLiteDatabase database;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    public static SQLiteDatabase openDatabase(String path, CursorFactory factory, int flags) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public boolean isOpen() {
        return database.isOpen();
    }

    public String getPath() {
        return database.getPath();
    }

    public void close() {
        database.close();
    }
}
