package com.evvozo.facee.generate.comic

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/**
 * The device's media store for the share-screen tests: a provider under the "media" authority
 * that keeps each inserted row (collection uri + values) and the bytes written to it.
 */
class TestGallery : ContentProvider() {

    class Row(val collection: Uri, val values: ContentValues, val file: File)

    val rows = mutableListOf<Row>()
    private lateinit var dir: File

    override fun onCreate(): Boolean {
        dir = File(context!!.cacheDir, "gallery").apply { mkdirs() }
        return true
    }

    /** Nothing is found by name or path: each save adds its own row. */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(projection ?: arrayOf(MediaStore.MediaColumns._ID))

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        rows.add(Row(uri, ContentValues(values), File(dir, "${rows.size + 1}")))
        return ContentUris.withAppendedId(uri, rows.size.toLong())
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(
            rows[ContentUris.parseId(uri).toInt() - 1].file,
            ParcelFileDescriptor.parseMode(mode) or ParcelFileDescriptor.MODE_CREATE
        )

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    /** The rows saved into the images collection (the gallery's pictures). */
    fun pictures() = rows.filter { it.collection == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }

    companion object {
        fun install(): TestGallery = Robolectric.setupContentProvider(TestGallery::class.java, MediaStore.AUTHORITY)
    }
}
