/*
 * Keeps one SQLite table of key/value text rows. open builds the helper and gets a writable
 * database, then Insert, Update and fetchAllNotes run against it, and close releases it. open must
 * come first, because mDb and mDbHelper stay null until then. The helper creates the table the
 * first time the version-1 database is opened, and onUpgrade does nothing.
 */
package com.pelvevia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite store behind Database: one table of key-value rows, whose columns are the row id,
 * the key and the value, in that order.
 */
public class NotesDbAdapter {
    static final String DATABASE_NAME = "data";
    static final String DATABASE_TABLE = "notes";
    static final String KEY_ROWID = "_id";
    static final String KEY_NAME = "key";
    static final String KEY_VALUE = "value";

    private final Context mCtx;
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Opens the file named "data" at schema version 1; the null factory means the default
            // cursor type is used.
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // An integer primary key aliases SQLite's rowid, so inserts that leave _id out get the
            // next id. Because both text columns are not null, a null key or value makes the write
            // fail.
            db.execSQL("create table " + DATABASE_TABLE + " (" + KEY_ROWID
                    + " integer primary key, " + KEY_NAME + " text not null, "
                    + KEY_VALUE + " text not null);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public NotesDbAdapter(Context ctx) {
        mCtx = ctx;
    }

    public void open() {
        mDbHelper = new DatabaseHelper(mCtx);
        // On the first call this creates the database file and runs onCreate.
        mDb = mDbHelper.getWritableDatabase();
    }

    public void close() {
        // Must follow open, since mDbHelper is null until then; closing the helper also closes
        // mDb.
        mDbHelper.close();
    }

    public long Insert(String key, String value) {
        // Returns the new row id, or -1 when the insert fails, for example on a null key.
        return mDb.insert(DATABASE_TABLE, null, values(key, value));
    }

    public boolean Update(long rowId, String key, String value) {
        // The id is passed as a bound argument. The result is true only when at least one row with
        // that id was rewritten, and both key and value are replaced.
        return mDb.update(DATABASE_TABLE, values(key, value), KEY_ROWID + "=?",
                new String[] {String.valueOf(rowId)}) > 0;
    }

    public Cursor fetchAllNotes() {
        // Returns every row, ordered by _id ascending, with columns at indexes 0, 1 and 2 as id,
        // key and value. The caller must close the cursor.
        return mDb.query(DATABASE_TABLE, new String[] {KEY_ROWID, KEY_NAME, KEY_VALUE}, null, null,
                null, null, KEY_ROWID);
    }

    /**
     * Builds the column map that Insert and Update share.
     */
    private static ContentValues values(String key, String value) {
        ContentValues args = new ContentValues();
        args.put(KEY_NAME, key);
        args.put(KEY_VALUE, value);
        return args;
    }
}
