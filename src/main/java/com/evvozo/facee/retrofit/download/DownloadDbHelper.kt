/*
 * Keeps one SQLite table that maps each saved file path to its source url and byte size, so later
 * calls can tell whether a download already finished. A single helper is built lazily from the
 * application context, and the companion functions reach its readable and writable handles through
 * getDbHelper(). saveRecord writes or overwrites a row keyed by path. isUrlDownloaded and
 * isDownloaded read rows back and check the file on disk. isDownloaded also drops a row whose file
 * is missing or has the wrong length.
 */
package com.evvozo.facee.retrofit.download

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.evvozo.facee.tools.ApplicationHolder
import java.io.File

internal class DownloadDbHelper private constructor(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    /**
     * Both handles open on first use and are reused afterwards, so every query shares one
     * connection per helper.
     */
    private val writableDb: SQLiteDatabase by lazy { writableDatabase }

    private val readableDb: SQLiteDatabase by lazy { readableDatabase }

    /**
     * The create statement runs in a transaction that is committed only if execSQL returns without
     * throwing.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.beginTransaction()
        try {
            db.execSQL(getCreateTableSql())
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }

    /**
     * path is the primary key, so each path has at most one row; saveRecord's replace depends on
     * this to overwrite earlier records.
     */
    private fun getCreateTableSql(): String {
        return "CREATE TABLE " + TABLE_NAME + " (" +
                "$COLUMN_PATH TEXT PRIMARY KEY ," +
                "$COLUMN_URL TEXT ," +
                "$COLUMN_SIZE INTEGER " +              // file size
                " )"
    }

    companion object {

        private const val DB_NAME = "y_download_db"
        private const val TABLE_NAME = "YDownloadTable"
        private const val DB_VERSION = 1

        private const val COLUMN_PATH = "path"
        private const val COLUMN_URL = "url"
        private const val COLUMN_SIZE = "size"

        private fun getDbHelper(): DownloadDbHelper {
            return instance.value
        }

        /**
         * lazy uses its default synchronized mode, so the helper is built once even if several
         * threads ask at the same time.
         */
        private val instance = lazy {
            DownloadDbHelper(ApplicationHolder.getIns())
        }

        /**
         * Returns true if any row with this url and a positive size names a file that exists; it
         * does not compare lengths and removes nothing, and a null url returns false without a
         * query.
         */
        fun isUrlDownloaded(url: String?):Boolean{
            if (url == null) {
                return false
            }
            val selection = " $COLUMN_URL = ? and $COLUMN_SIZE > 0 "
            getDbHelper().readableDb.query(TABLE_NAME, null, selection, arrayOf(url), null, null, null)?.use {
                while (it.moveToNext()) {
                    val size = it.getLong(it.getColumnIndexOrThrow(COLUMN_SIZE))
                    val path = it.getString(it.getColumnIndexOrThrow(COLUMN_PATH))
                    if (size > 0) {
                        val file = File(path)
                        if (file.exists()) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * With a null url it matches on path alone; only the first row is read. Example: a stored
         * size of 1024 against a 1000-byte file deletes the row and returns false. A row with size
         * 0 is neither accepted nor deleted.
         */
        fun isDownloaded(url: String?, path: String): Boolean {
            val selection  =if (url == null) {
                    " $COLUMN_PATH = ? "
                } else {
                    " $COLUMN_URL = ? and $COLUMN_PATH = ? "
                }
            val selectionArgs = if (url == null) arrayOf(path) else arrayOf(url, path)
            getDbHelper().readableDb.query(TABLE_NAME, null, selection, selectionArgs, null, null, null)?.use {
                if (it.moveToFirst()) {
                    val size = it.getLong(it.getColumnIndexOrThrow(COLUMN_SIZE))
                    val savedPath = it.getString(it.getColumnIndexOrThrow(COLUMN_PATH))
                    // a record whose file is missing or incomplete is dropped
                    if (size > 0) {
                        val file = File(savedPath)
                        if (file.exists() && size == file.length()) {
                            return true
                        }
                        deleteByPath(path)
                    }
                }
            }
            return false
        }

        /**
         * replace removes any row with the same path before inserting, so saving with a null url
         * leaves that row's url NULL.
         */
        @Synchronized
        fun saveRecord(url: String?, path: String, size: Long) {
            val values = ContentValues()
            values.put(COLUMN_PATH, path)
            if (url != null) {
                values.put(COLUMN_URL, url)
            }
            values.put(COLUMN_SIZE, size)
            getDbHelper().writableDb.replace(TABLE_NAME, null, values)
        }

        /**
         * Shares the companion's lock with saveRecord, so a delete and a write never interleave.
         */
        @Synchronized
        private fun deleteByPath(path: String) {
            getDbHelper().writableDb
                .execSQL("DELETE FROM $TABLE_NAME WHERE $COLUMN_PATH = ?", arrayOf(path))
        }

    }

}
