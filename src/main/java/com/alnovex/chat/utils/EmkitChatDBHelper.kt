/*
 * Stores chat exchanges in a local SQLite table, one row per question and reply, each with an
 * automatic CALENDARTIME stamp. SQLiteOpenHelper creates the table on first open and, on a version
 * change, drops and recreates it. Each method opens the writable database itself, so callers need
 * no setup. Rows are inserted, read through a cursor, updated or deleted by ID, and pruned by
 * comparing their stamp with a cutoff from EmkitChatUtility.
 */
package com.alnovex.chat.utils

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lanmefen.utils.utils.VzCalendar

class EmkitChatDBHelper(
    context: Context
    ) : SQLiteOpenHelper(
    context,
    DATABASE_NAME,
    null,
    1
) {
    /**
     * Runs once, when the database file is first created; ID autoincrements, and the methods below
     * write every other column from strings.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "create table " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "USERTIME DATETIME," +
                    "USERQUESTION TEXT," +
                    "SERVERTIME TEXT," +
                    "SERVERRESPONSE TEXT, " +
                    "CALENDARTIME DATETIME)"
        )

    }


    /**
     * The schema version is 1, so this runs only if that number is raised; it discards every
     * stored row rather than migrating them.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        onCreate(db)
    }

    fun insertData(
        user_time: String,
        user_question: String,
        server_time: String,
        server_response: String
    ): Boolean {
        val db = this.writableDatabase
        val contentValues = ContentValues()
        contentValues.put(
            COL_2,
            user_time
        )
        contentValues.put(COL_3, user_question)
        contentValues.put(COL_4, server_time)
        contentValues.put(COL_5, server_response)
        // The stamp is the insert time, not user_time; removeOlderData builds its cutoff in this
        // same format.
        contentValues.put(COL_6, VzCalendar().toString("yyyy-MM-dd hh:mm:ss aa"))

        val result = db.insert(TABLE_NAME, null, contentValues)
        // insert returns the new row ID, or -1 on error, so any other value means success.
        return if (result == -1L) false else true
    }

    /**
     * The caller owns the returned Cursor and must close it; without ORDER BY, rows come back in
     * no guaranteed order.
     */
    fun getAllData(): Cursor {
            val db = this.writableDatabase
            return db.rawQuery(
                "select * from $TABLE_NAME",
                null
            )
        }

    /**
     * Parameters map by position: name to USERTIME, surname to USERQUESTION and marks to
     * SERVERTIME, and id is also written into ID. SERVERRESPONSE and CALENDARTIME are left
     * untouched, and the method returns true whatever the number of matched rows, including zero.
     */
    fun updateData(
        id: String,
        name: String,
        surname: String,
        marks: String
    ): Boolean {
        val db = this.writableDatabase
        val contentValues = ContentValues()
        contentValues.put(
            COL_1,
            id
        )
        contentValues.put(COL_2, name)
        contentValues.put(COL_3, surname)
        contentValues.put(COL_4, marks)
        db.update(
            TABLE_NAME,
            contentValues,
            "ID = ?",
            arrayOf(id)
        )
        return true
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has that ID.
     */
    fun deleteData(id: String): Int? {
        val db = this.writableDatabase
        return db.delete(
            TABLE_NAME,
            "ID = ?",
            arrayOf(id)
        )
    }

    /**
     * numDays is passed on as a count of hours, so -48 sets the cutoff 48 hours before now. Rows
     * whose stored CALENDARTIME value compares below the cutoff string are deleted, and the number
     * deleted is returned.
     */
    fun removeOlderData(numDays: Int): Int {
        val db = this.writableDatabase
        val date: String = EmkitChatUtility.convertDateToClearHistory(numDays)
        return db.delete(TABLE_NAME, "$COL_6 < '$date'", null)
    }

    /**
     * Column names shared by the insert, update and prune methods; COL_1 is the autoincrement key.
     */
    companion object {
        val DATABASE_NAME = "emkit_chat_model.db"
        val TABLE_NAME = "emkit_chat_table"
        val COL_1 = "ID"
        val COL_2 = "USERTIME"
        val COL_3 = "USERQUESTION"
        val COL_4 = "SERVERTIME"
        val COL_5 = "SERVERRESPONSE"
        val COL_6 = "CALENDARTIME"
    }
}
