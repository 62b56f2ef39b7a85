/*
 * Records downloaded files in SQLite, one row per local path with its source url and byte size, so
 * callers can tell whether a file on disk is a complete download. Callers use only the companion
 * functions, which reach one lazily built helper over the application context: saveRecord after a
 * download, isCached to check a row against the file's length, and hasCachedFile to ask by url.
 */
package com.evvozo.facee.retrofit.downloader

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.evvozo.facee.tools.AppContext
import java.io.File

class DownloadDbHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, "y_download_db", null, 1) {


    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first callers share one helper.
         */
        private val instance: Lazy<DownloadDbHelper> = lazy { DownloadDbHelper(AppContext.getApplication()) }

        private fun getHelper(): DownloadDbHelper {
            return instance.value
        }

        /**
         * A null url matches on path alone, which is the primary key, so at most one row comes
         * back. A row of size 2048 with a 1500-byte file is deleted and false is returned; a row
         * of size 0 returns false and stays.
         */
        fun isCached(url: String?, filePath: String): Boolean {
            var where: String = " url = ? and path = ? "
            var whereArgs: Array<String?> = arrayOf(url, filePath)
            if (url == null) {
                where = " path = ? "
                whereArgs = arrayOf(filePath)
            }
            getHelper().getReadDb().query("YDownloadTable", null, where, whereArgs, null, null, null).use {
                if (it != null) {
                    return if (it.moveToFirst()) {
                        val size = it.getLong(it.getColumnIndexOrThrow("size"))
                        val path = it.getString(it.getColumnIndexOrThrow("path"))
                        if (size > 0) {
                            val file = File(path)
                            if (file.exists() && size == file.length()) {
                                return true
                            }
                            // the record no longer matches the file on disk
                            deleteByPath(filePath)
                        }
                        false
                    } else {
                        false
                    }
                }
            }
            return false
        }


        /**
         * replace on the path key drops any earlier row for that path, so a null url leaves the
         * url column null rather than keeping the old value.
         */
        @Synchronized fun saveRecord(url: String?, filePath: String, size: Long) {
            val contentValues = ContentValues()
            contentValues.put("path", filePath)
            if (url != null) {
                contentValues.put("url", url)
            }
            contentValues.put("size", size)
            getHelper().getWriteDb().replace("YDownloadTable", null, contentValues)
        }


        /**
         * Any row for the url whose file exists is enough; the length is not compared and nothing
         * is deleted.
         */
        fun hasCachedFile(url: String?): Boolean {
            if (url == null) {
                return false
            }
            getHelper().getReadDb().query("YDownloadTable", null, " url = ? and size > 0 ", arrayOf(url), null, null, null).use {
                if (it != null) {
                    while (it.moveToNext()) {
                        val size = it.getLong(it.getColumnIndexOrThrow("size"))
                        val path = it.getString(it.getColumnIndexOrThrow("path"))
                        if (size > 0) {
                            val file = File(path)
                            if (file.exists()) {
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }


        /**
         * Synchronized on the companion together with saveRecord, so this delete and a save never
         * run at the same time.
         */
        @Synchronized private fun deleteByPath(filePath: String) {
            getHelper().getWriteDb().execSQL("DELETE FROM YDownloadTable WHERE path = ?", arrayOf(filePath))
        }

    }





    /**
     * Each handle is opened once and reused; the first open runs onCreate when the database is
     * new.
     */
    private val readableDbLazy = lazy { readableDatabase }
    private val writableDbLazy = lazy { writableDatabase }
    private fun getReadDb() = readableDbLazy.value
    private fun getWriteDb() = writableDbLazy.value


    override fun onCreate(db: SQLiteDatabase) {
        db.beginTransaction()
        try {
            db.execSQL(createTableSql())
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

    }

    private fun createTableSql(): String {
        var sb = StringBuilder()
        sb.append("CREATE").append(" ") // 建表标识
            .append("TABLE").append(" ") //表
            .append("YDownloadTable").append(" ") //表名
            .append("(path TEXT PRIMARY KEY ,")
            .append("url TEXT ,")
            .append("size INTEGER ")
            .append(" )")
        return sb.toString()
    }


    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }


}
