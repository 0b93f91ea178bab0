/*
 * Opens the historyManager SQLite database at schema version 5, creating the history table keyed
 * by url.
 */
package app.history

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class HistoryDatabaseHelper(context: Context) : SQLiteOpenHelper(context, "historyManager", null, 5) {

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL("CREATE TABLE history( url TEXT PRIMARY KEY, title TEXT, time INTEGER, numberOfVisits INTEGER)")
    }

    /**
     * Any version change drops and recreates the table, discarding all stored history.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL("DROP TABLE history")
        db?.execSQL("CREATE TABLE history( url TEXT PRIMARY KEY, title TEXT, time INTEGER, numberOfVisits INTEGER)")
    }
}
