/*
 * Turns content, file and document URIs into file paths, finds media-store rows by display name or
 * by path, and pulls extensions and short suffixes out of strings. getPath branches on the
 * provider authority and hands downloads, media and plain content URIs to getDataColumn for their
 * _data value. getMediaUriByPath inserts a row when a file exists but is not indexed yet. The
 * string helpers all rest on extractExtension.
 */
package com.evvozo.facee.tools

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.util.Locale

object UriUtils {
    /**
     * Lazy holder for "/"; getExtensionOrNull uses it as the fallback and then as the marker for
     * no extension.
     */
    private val separatorHolder = lazy { "/" }

    /**
     * Returns the _data string of the first row, or null for a null or empty cursor or an
     * IllegalArgumentException, which is only logged; finally closes the cursor on every path.
     */
    private fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)
        try {
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs,  null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } catch (e: IllegalArgumentException) {
            Log.i("UriUtils", String.format(
                Locale.getDefault(), "getDataColumn: _data - [%s]", e.message
            ))
        } finally {
            cursor?.close()
        }
        return null
    }

    private fun getSeparator(): String {
        return separatorHolder.value
    }

    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    // Last [length] word characters of the string, with the extension removed
    fun String.getSuffix(length: Int = 32): String {
        val ext = getSafeExtension(this, "jpg")
        // For "a/b-c.png" the extension is "png"; stripping non-word characters gives "abcpng",
        // and removing every "png" leaves "abc".
        val str = this.replace("\\W".toRegex(), "").replace(ext, "")
        return str.substring((str.length - length).coerceAtLeast(0), str.length)
    }

    /**
     * Null or empty input gives "" instead of the fallback; the fallback only comes back from
     * extractExtension when no extension is found.
     */
    @JvmStatic
    fun getSafeExtension(str: String?, fallbackExtension: String): String {
        if (str.orEmpty().isEmpty()) {
            return ""
        }
        return str.orEmpty().extractExtension(fallbackExtension)
    }

    /**
     * A document URI from any other provider, or from a non-primary storage volume, falls through
     * to the final null.
     */
    @SuppressLint("NewApi")
    fun getPath(context: Context, uri: Uri): String? {

        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId: String
            val split: Array<String>
            if (isExternalStorageDocument(uri)) {
                docId = DocumentsContract.getDocumentId(uri)
                split = docId.split(":".toRegex()).toTypedArray()
                // An id such as "primary:DCIM/a.jpg" splits into the volume and the relative path
                // "DCIM/a.jpg".
                if ("primary".equals(split[0], true)) {
                    // The relative path is resolved under the shared storage root on every version.
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]

                }
            } else if (isDownloadsDocument(uri)) {
                docId = DocumentsContract.getDocumentId(uri)
                // A non-numeric document id gives null.
                val contentUri = ContentUris.withAppendedId(Uri.parse(
                        "content://downloads/public_downloads"), docId.toLongOrNull() ?: return null
                )
                return getDataColumn(context, contentUri, null, null)
            } else if (isMediaDocument(uri)) {
                docId = DocumentsContract.getDocumentId(uri)
                // Media ids look like "image:42": the prefix picks the collection, and "42"
                // becomes the _id selection argument.
                split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]

                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                if (contentUri == null) return null

                val selection = "_id=?"
                val selectionArgs: Array<String> = arrayOf(split[1])
                return getDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(uri.scheme, true)) {
            // Photos-provider URIs return their last path segment without any query; other content
            // URIs go through the _data lookup.
            return if (isGooglePhotosUri(uri)) {
                uri.lastPathSegment
            } else {
                getDataColumn(context, uri, null, null)
            }
        } else if ("file".equals(uri.scheme, true)) {
            return uri.path
        }
        return null
    }

    /**
     * Returns the first row whose display name matches exactly, as the collection URI with its id
     * appended, or null when nothing matches or no cursor comes back.
     */
    fun findMediaUri(context: Context, name: String, isPic: Boolean): Uri? {
        val uri: Uri = if (isPic) {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        return context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media._ID), "_display_name=? ", arrayOf(name),null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val imgId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                Uri.withAppendedPath(uri, "" + imgId)
            } else {
                null
            }
        }
    }

    fun getMediaUriByPath(context: Context, path: String): Uri? {
        var uri: Uri? = null
        context.apply {
            var cursor: Cursor? = null
            try {
                // Matches the path exactly against _data in the external files table; a hit gives
                // that table's URI plus the row id.
                cursor = this.contentResolver.query(MediaStore.Files.getContentUri("external"), arrayOf(MediaStore.Files.FileColumns._ID), "_data=? ", arrayOf(path), null)
                if (cursor?.moveToFirst() == true) {
                    val imgId: Int = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                    cursor.close()
                    uri = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), "" + imgId)
                } else {
                    // Not indexed yet: register the existing file with the media store
                    val file = File(path)
                    if (file.exists()) {
                        val values = ContentValues()
                        values.put(MediaStore.Images.Media.DATA, path)
                        // Only the DATA column is set; the URI that insert returns, which may be
                        // null, becomes the result.
                        uri = this.contentResolver.insert(MediaStore.Files.getContentUri("external"), values)
                    }
                }
            } catch (e: Exception) {
            } finally {
                cursor?.close()
            }
        }
        return uri
    }

    // Hex name built from the hash of the resolved path, or of the uri when it has no path
    fun Uri.getHashName(): String {
        return AppContext.application.let {
            getPath(it, this)?.hashCode() ?: hashCode()
        }.toString().stringToHex()
    }

    fun String.getExtensionOrNull(): String? {
        // Because extractExtension turns every "/" into ".", a found extension never equals the
        // separator: "photo" gives null, and "photo.png?x=1" gives "png".
        return extractExtension(getSeparator()).takeIf { it != getSeparator() }
    }

    // Drops any query string, then takes the part after the last separator
    fun String.extractExtension(fallbackExtension: String): String {
        // For "img,one。PNG?size=2" the query is dropped, separators become dots ("img.one.PNG"),
        // and "PNG" is returned with its case kept.
        return replace("\\?[\\w\\W]*$".toRegex(), "").replace("[/.,，。]".toRegex(), ".").split(".")
            .apply { if (size <= 1 || lastOrNull().orEmpty().isBlank()) return fallbackExtension }.last()
    }

    fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }
}
