/*
 * Caches menu JSON responses in a single SQLite table in venue_offline_menu.db, stamping each row
 * with the local time it was inserted. insertData adds a row, getAllData returns a cursor over
 * every row, checkOlderDate counts rows stamped before a cutoff built by EmVenueExtUtility, and
 * clearDatabase deletes all rows. The schema is at version 1, and onUpgrade drops and recreates
 * the table, discarding the cached rows.
 */
package com.alnovex.emvenue.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EmVenueExtDBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "venue_offline_menu.db";
    /**
     * The COL_ constants must match the column names spelled out in onCreate's SQL.
     */
    public static final String TABLE_NAME = "emkit_ext_table";
    public static final String COL_1 = "ID";
    public static final String COL_2 = "CALENDARTIME";
    public static final String COL_3 = "RESPONSE";

    public EmVenueExtDBHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // CALENDARTIME holds the formatted text that insertData writes, not a numeric time.
        db.execSQL("create table " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT,CALENDARTIME DATETIME,RESPONSE TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public boolean insertData(String json) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        // The 24-hour text format sorts chronologically, as the string comparison in
        // checkOlderDate needs.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        String strDate = sdf.format(now);

        contentValues.put(COL_2, strDate);
        contentValues.put(COL_3, json);
        // SQLite insert returns -1 on error, which becomes false here; any row id means true.
        long result = db.insert(TABLE_NAME, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Returns every row in one cursor, and the caller must close it.
     */
    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("select * from " + TABLE_NAME, null);
    }

    /**
     * The cutoff is the current time plus clearHistoryDelayHours, so a negative value looks back.
     * With -24, the cutoff is the same clock time one day earlier, and only rows inserted more
     * than a day ago are counted. Rows are counted, not deleted.
     */
    public int checkOlderDate(int clearHistoryDelayHours) {
        SQLiteDatabase db = this.getWritableDatabase();

        String clearHistoryDateString = EmVenueExtUtility.convertDateToClearHistory(clearHistoryDelayHours);
        Log.d("Older DB records", "Older Date" + clearHistoryDateString);
        // The cutoff is compared as a string, which matches time order only because both sides use
        // the same "yyyy-MM-dd HH:mm:ss" format.
        String selectQuery = "Select * from " + TABLE_NAME + " where " + COL_2 + " < '" + clearHistoryDateString + "'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        return cursor.getCount();
    }

    public long getMenuCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        long count = DatabaseUtils.queryNumEntries(db, TABLE_NAME);
        // Closes the shared database handle after counting.
        db.close();
        return count;
    }

    public void clearDatabase() {
        getMenuCount();//To Check Before Delete

        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row without resetting AUTOINCREMENT, so new rows continue the old ID
        // sequence.
        db.execSQL("DELETE FROM " + TABLE_NAME);

        getMenuCount();//To Check after delete

        getMenuCount();
    }

}
