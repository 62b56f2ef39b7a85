/*
 * Records finished downloads in one SQLite table keyed by file path, with the source url and byte
 * size, and checks those rows against files on disk. The companion functions share one lazily
 * built helper on the app context, with read and write handles opened on first use. Writes are
 * synchronized; reads are not.
 */
package com.evvozo.facee.retrofit.b

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.evvozo.facee.tools.AppContextHolder
import java.io.File

class DownloadDbHelper private constructor(context: Context) :
        SQLiteOpenHelper(context, "y_download_db", null, 1) {
    companion object {
        private val instance by lazy { DownloadDbHelper(AppContextHolder.getIns()) }

        /**
         * True if any row for this url has a positive size and its file exists. The file length is
         * not compared and no row is deleted.
         */
        fun hasDownloadedUrl(url: String?): Boolean {
            if (url == null) {
                return false
            }
            val selection = " url = ? and size > 0 "
            instance.rDB.query("YDownloadTable", null, selection, arrayOf(url), null, null, null)?.use {
                while (it.moveToNext()) {
                    val length = it.getLong(it.getColumnIndexOrThrow("size"))
                    val path = it.getString(it.getColumnIndexOrThrow("path"))
                    if (length > 0 && File(path).exists()) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Path is the primary key, so at most one row matches. Returns true only if the recorded
         * size is positive and equals the file's length; e.g. 1024 recorded but 900 on disk
         * deletes the row and returns false.
         */
        fun isDownloaded(url: String?, path: String): Boolean {
            val selection = if (url == null) {
                " path = ? "
            } else {
                " url = ? and path = ? "
            }
            val selectionArgs = if (url == null) {
                arrayOf(path)
            } else {
                arrayOf(url, path)
            }
            instance.rDB.query("YDownloadTable", null, selection, selectionArgs, null, null, null)?.use {
                if (it.moveToFirst()) {
                    val length = it.getLong(it.getColumnIndexOrThrow("size"))
                    val dataPath = it.getString(it.getColumnIndexOrThrow("path"))
                    if (length > 0) {
                        val dataFile = File(dataPath)
                        if (dataFile.exists() && length == dataFile.length()) {
                            return true
                        } else {
                            deleteByPath(path)
                        }
                    }
                }
            }
            return false
        }

        /**
         * replace overwrites any row with the same path, so saving with a null url leaves that
         * column null rather than keeping the old value.
         */
        @Synchronized
        fun saveDownload(url: String?, path: String, size: Long) {
            val contentValues = ContentValues()
            contentValues.put("path", path)
            if (url != null) {
                contentValues.put("url", url)
            }
            contentValues.put("size", size)
            instance.wDB.replace("YDownloadTable", null, contentValues)
        }

        @Synchronized
        private fun deleteByPath(path: String?) {
            instance.wDB.execSQL("DELETE FROM YDownloadTable WHERE path = ?", arrayOf<Any?>(path))
        }
    }

    /**
     * Lazy, so the database is opened on the first query rather than at construction.
     */
    private val wDB: SQLiteDatabase by lazy { writableDatabase }

    private val rDB: SQLiteDatabase by lazy { readableDatabase }

    override fun onCreate(db: SQLiteDatabase) {
        db.beginTransaction()
        try {
            db.execSQL(getCreateSql())
            db.setTransactionSuccessful()
        } finally {
            // endTransaction rolls back unless setTransactionSuccessful ran first.
            db.endTransaction()
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    private fun getCreateSql(): String {
        return "CREATE TABLE YDownloadTable (path TEXT PRIMARY KEY ,url TEXT ,size INTEGER " +
                " )"
    }
}
