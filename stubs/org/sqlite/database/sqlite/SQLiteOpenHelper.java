/*
 * Wraps the platform helper and hands each callback a wrapper of its database, reused while that
 * database object stays the same.
 */
package org.sqlite.database.sqlite;

import android.content.Context;

/**
 * Stand-in for the SQLite Android Bindings' org.sqlite.database.sqlite.SQLiteOpenHelper: hands on to
 * android.database.sqlite.SQLiteOpenHelper, calling the subclass's callbacks with wrapped databases.
 */
public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper helper;
    private SQLiteDatabase wrapped;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is dropped here; the real bindings' helper opens its databases with
        // it.
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onConfigure(wrap(db));
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }
        };
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (wrapped == null || wrapped.database != db) {
            wrapped = new SQLiteDatabase(db);
        }
        return wrapped;
    }

    public SQLiteDatabase getWritableDatabase() {
        return wrap(helper.getWritableDatabase());
    }

    public SQLiteDatabase getReadableDatabase() {
        return wrap(helper.getReadableDatabase());
    }

    public void onConfigure(SQLiteDatabase db) {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public synchronized void close() {
        helper.close();
        wrapped = null;
    }
}
