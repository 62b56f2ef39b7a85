/*
 * Serves MediaStore image queries for the picker tests from an in-memory SQLite table. install
 * registers the provider under MediaStore.AUTHORITY. addPhoto then writes a real file and inserts
 * its row through the content resolver, so the app's own queries reach query, where Bundle
 * arguments or an item uri become SQL on that one table.
 */
package com.huantansheng.easyphotos

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/**
 * The device's media store for the picker tests: a provider under the "media" authority that keeps
 * image rows in SQLite and answers queries with selection, sort order, LIMIT and OFFSET, as the
 * platform's media provider does. Photos go in through ContentResolver.insert.
 */
class TestMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database, so each provider instance starts with an empty
        // images table.
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT," +
                " date_modified INTEGER, mime_type TEXT, _size INTEGER, width INTEGER, height INTEGER," +
                " bucket_id TEXT, bucket_display_name TEXT)"
        )
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
        // A null projection selects every column.
        var sql = "SELECT " + (projection?.joinToString(",") ?: "*") + " FROM images"
        queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_SELECTION)?.let { sql += " WHERE $it" }
        queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER)?.let { sql += " ORDER BY $it" }
        // Paging applies only when a limit is given, and the offset defaults to 0; a limit of 20
        // with offset 40 adds "LIMIT 20 OFFSET 40", which returns the 41st to 60th rows.
        if (queryArgs?.containsKey(ContentResolver.QUERY_ARG_LIMIT) == true) {
            sql += " LIMIT " + queryArgs.getInt(ContentResolver.QUERY_ARG_LIMIT) +
                " OFFSET " + queryArgs.getInt(ContentResolver.QUERY_ARG_OFFSET, 0)
        }
        // The selection args are bound to the ? placeholders in the WHERE text added above.
        return db.rawQuery(sql, queryArgs?.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS))
    }

    /** An item uri (…/media/<id>) reads that row only, as the platform's provider does. */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        // For the collection uri the last segment is "media", not a number, so the caller's
        // selection and sort apply. For …/media/3 only row 3 is read, and the caller's selection
        // is dropped.
        val id = uri.lastPathSegment?.toLongOrNull()
            ?: return db.query("images", projection, selection, selectionArgs, null, null, sortOrder)
        return db.query("images", projection, "_id = ?", arrayOf(id.toString()), null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insert("images", null, values))

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        /**
         * Must run before addPhoto or any app query, so the resolver routes MediaStore uris to
         * this provider.
         */
        fun install() {
            Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        }

        /** Writes a JPEG-named file of [bytes] bytes under [dir] and adds its row; returns the row's uri. */
        fun addPhoto(
            context: Context, dir: File, name: String, modified: Long, bucket: String,
            bytes: Int = 10_000, mime: String = "image/jpeg", width: Int = 600, height: Int = 800
        ): Uri {
            dir.mkdirs()
            // The file is zero-filled to the given length, so its size on disk matches the SIZE
            // column.
            val file = File(dir, name).apply { writeBytes(ByteArray(bytes)) }
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, file.absolutePath)
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.DATE_MODIFIED, modified)
                put(MediaStore.MediaColumns.MIME_TYPE, mime)
                put(MediaStore.MediaColumns.SIZE, bytes.toLong())
                put(MediaStore.MediaColumns.WIDTH, width)
                put(MediaStore.MediaColumns.HEIGHT, height)
                // Bucket id and display name both take the bucket string, so photos given the same
                // string share one bucket.
                put(MediaStore.Images.Media.BUCKET_ID, bucket)
                put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket)
            }
            return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        }
    }
}
