/*
 * Opens the app's SQLite database file and builds its schema on first use through
 * SQLiteOpenHelper. Creation makes only the current-store table. Any version change, up or down,
 * drops tables and rebuilds that one table, so saved data is lost whenever the version changes.
 */
package com.torteno.aislelocator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torteno.aislelocator.FeedReaderContract.FeedEntry;

public class FeedReaderDbHelper extends SQLiteOpenHelper{

    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 1;
    /**
     * When DATABASE_VERSION differs from the stored file's version, SQLiteOpenHelper calls
     * onUpgrade or onDowngrade on the next open.
     */
    public static final String DATABASE_NAME = "aislelocator.db";

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

    /**
     * Built by concatenation: the _id key first, then each column is its name, then " TEXT", then a
     * comma, and the last one is closed with " )", giving text such as "city TEXT,storeicon TEXT,".
     */
    public static final String SQL_CREATE_TBL_CURRENT_STORE =
            "CREATE TABLE " + FeedEntry.TABLE_CURRENT_STORE + " (" +
                    FeedEntry._ID + " INTEGER PRIMARY KEY," +
                    FeedEntry.COLUMN_NAME_ADDRESS + TEXT_TYPE + COMMA_SEP +
                    FeedEntry.COLUMN_NAME_CITY + TEXT_TYPE + COMMA_SEP +
                    FeedEntry.COLUMN_NAME_STOREICON + TEXT_TYPE + COMMA_SEP +
                    FeedEntry.COLUMN_NAME_STORENUMBER + TEXT_TYPE + COMMA_SEP +
                    FeedEntry.COLUMN_NAME_STOREID + TEXT_TYPE + COMMA_SEP +
                    FeedEntry.COLUMN_NAME_STOREICONNAME + TEXT_TYPE + COMMA_SEP +
                    FeedEntry.COLUMN_NAME_STORENAME + TEXT_TYPE + " )";

    private static final String SQL_DELETE_TBL_STORES =
            "DROP TABLE IF EXISTS " + FeedEntry.TABLE_STORES;

    private static final String SQL_DELETE_TBL_CURRENT_STORE =
            "DROP TABLE IF EXISTS " + FeedEntry.TABLE_CURRENT_STORE;

    private static final String SQL_DELETE_TBL_HOMEDEPOT =
            "DROP TABLE IF EXISTS " + FeedEntry.TABLE_HOMEDEPOT;

    private static final String SQL_DELETE_TBL_COSTCO =
            "DROP TABLE IF EXISTS " + FeedEntry.TABLE_COSTCO;

    /**
     * A null factory means the default cursor; the file itself is opened or created on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public FeedReaderDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TBL_CURRENT_STORE);
    }

    // Drops the tables and recreates them
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS keeps a missing table from failing the drop; only these two tables are dropped
        // before the rebuild.
        db.execSQL(SQL_DELETE_TBL_STORES);
        db.execSQL(SQL_DELETE_TBL_CURRENT_STORE);
        onCreate(db);
    }
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades go through the same drop and rebuild as upgrades.
        onUpgrade(db, oldVersion, newVersion);
    }

}
