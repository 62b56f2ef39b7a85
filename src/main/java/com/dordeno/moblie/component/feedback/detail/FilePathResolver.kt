/*
 * Turns files picked through a system chooser into FeedFileData entries that hold the original
 * Uri, a filesystem path and a numeric media type. collectSelectedFiles walks either the ClipData
 * items or the single Uri and hands each one to resolvePath, which branches on scheme, SDK level
 * and document provider authority. Each branch gets a path from the Uri itself, a known storage
 * root or a content resolver query, then asks getMediaType to classify the MIME type. Uris that
 * cannot be resolved yield null and are dropped, so the returned list may be shorter than the
 * selection.
 */
package com.dordeno.moblie.component.feedback.detail

import android.app.Activity
import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

internal object FilePathResolver {

    /**
     * Returns a new list, which is empty when both inputs are null; when clipData has items it
     * takes precedence and data is ignored, otherwise only data is resolved.
     */
    fun collectSelectedFiles(clipData: ClipData?, data: Uri?, act: Activity): MutableList<FeedFileData> {
        val files = mutableListOf<FeedFileData>()
        if (clipData != null || data != null) {

            // Easy to compute the accurate path
            // 1. in a single selection pattern, data is not null
            // 2. in a multiple selection pattern, clipData is not null
            var fileData: FeedFileData?
            if (clipData != null && clipData.itemCount > 0) {
                // Mutiple file selection
                for (i in 0 until clipData.itemCount) {
                    // Entries that resolvePath cannot map are skipped, so the list keeps selection
                    // order but may lose items.
                    fileData = resolvePath(act, clipData.getItemAt(i).uri)
                    if (fileData != null) {
                        files.add(fileData)
                    }
                }
            } else if (data != null) {
                // Single file selection
                fileData = resolvePath(act, data)
                if (fileData != null) {
                    files.add(fileData)
                }
            }
        }
        return files
    }

    /**
     * Several branches cast context to Activity, so callers must pass one; a Uri outside the
     * handled schemes and authorities leaves fileData null.
     */
    private fun resolvePath(context: Context, uri: Uri): FeedFileData? {
        var fileData: FeedFileData? = null

        //2.Android 4.4(19) or above and the path is "content"
        if (ContentResolver.SCHEME_CONTENT == uri.scheme && Build.VERSION.SDK_INT >= 19) {
            // DocumentProvider
            if (DocumentsContract.isDocumentUri(context, uri)) {
                // ExternalStorageProvider
                if (isExternalStorageDocument(uri)) {
                    // Document ids from this provider look like "primary:Download/a.pdf", which
                    // splits into ["primary", "Download/a.pdf"] and gives the path <external
                    // storage root>/Download/a.pdf.
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":")

                    // Only the primary volume is handled; ids naming any other volume fall through
                    // with null.
                    if ("primary" == split[0]) {
                        val dataPath = Environment.getExternalStorageDirectory().absolutePath + "/" + split[1]
                        val mimeType = queryMimeType(uri, context as Activity)
                        fileData = FeedFileData(uri, dataPath, getMediaType(mimeType, dataPath))
                    }

                } else if (isDownloadsDocument(uri)) {

                    // Downloads documents are resolved entirely by queryDownloadFile from the
                    // Uri's own columns.
                    fileData = queryDownloadFile(uri, context as Activity)

                } else if (isMediaDocument(uri)) {
                    // MediaProvider: the document id is "<type>:<id>"
                    val docId = DocumentsContract.getDocumentId(uri)
                    // For "image:42" the type selects the Images table, and "42" becomes the _ID
                    // selection argument below.
                    val split = docId.split(":")
                    var contentUri: Uri? = null
                    val type = split[0]
                    var fileType = 4
                    // A type other than video, audio or image leaves contentUri null, so the
                    // lookup below is skipped and nothing is returned for this Uri.
                    when (type) {
                        "video" -> {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            fileType = 2
                        }
                        "audio" -> {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            fileType = 5
                        }
                        "image" -> {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            fileType = 1
                        }
                    }

                    val selection = MediaStore.MediaColumns._ID + "=?"
                    val selectionArgs = arrayOf(split[1])

                    // The stored fileType comes from the document type rather than from
                    // getMediaType, and it is set only when the table query yields a path.
                    contentUri?.let {
                        queryDataColumn(context, it, selection, selectionArgs)?.let {
                            fileData = FeedFileData(uri, it, fileType)
                        }
                    }

                }
            } else {// MediaStore (and general)
                // Content Uris that are not documents are queried directly for their data and MIME
                // columns.
                fileData = queryFileInfo(uri, context as Activity)
            }
        } else {
            // file scheme, or content scheme below Android 4.4 (19)
            if (ContentResolver.SCHEME_FILE == uri.scheme) {
                // A file Uri already carries its path; its MIME type still comes from a resolver
                // query, which may give null and therefore type -1.
                val path = uri.path
                if (!path.isNullOrEmpty()) {
                    val mimeType = queryMimeType(uri, context as Activity)
                    fileData = FeedFileData(uri, path, getMediaType(mimeType, path))
                }
            }

            // Before SDK 19 the content Uri is queried in place; both path and MIME type must be
            // non-empty to produce an entry, and the cursor is closed either way.
            if (ContentResolver.SCHEME_CONTENT == uri.scheme && Build.VERSION.SDK_INT < 19) {
                val cursor = context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE), null, null, null)
                if (cursor != null) {
                    var path: String? = null
                    var mimeType: String? = null
                    if (cursor.moveToFirst()) {
                        val indexData = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                        val indexMimeType = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
                        if (indexData > -1) path = cursor.getString(indexData)
                        if (indexMimeType > -1) mimeType = cursor.getString(indexMimeType)
                    }

                    if (!mimeType.isNullOrEmpty() && !path.isNullOrEmpty()) fileData = FeedFileData(uri, path, getMediaType(mimeType, path))
                    cursor.close()
                }
            }
        }

        return fileData
    }

    /**
     * Returns the DATA value of the first matching row, or null when nothing matches or the query
     * throws; the cursor is closed in every case.
     */
    private fun queryDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {

        var cursor: Cursor? = null

        try {
            // Audio.Media.DATA is the shared MediaColumns data column, so this lookup serves the
            // image and video tables as well.
            val column = MediaStore.Audio.Media.DATA
            val projection = arrayOf(column)
            cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        return null

    }

    /**
     * Reads only the first row; any exception while querying or reading it is printed and
     * swallowed, which leaves the result null.
     */
    fun queryMimeType(data: Uri, act: Activity): String? {
        var mimeType: String? = null
        try {
            val projection = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns._ID)
            act.contentResolver.query(data, projection, null, null, null)?.use { cursor ->
                cursor.moveToFirst()
                mimeType = cursor.getString(cursor.getColumnIndex(projection[2]))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mimeType
    }

    /**
     * Reads the first row's data path and MIME type; a missing or empty path gives null, while a
     * missing MIME type only makes the media type -1.
     */
    fun queryFileInfo(data: Uri, act: Activity): FeedFileData? {
        var filePath: String? = null
        var mimeType: String? = null
        try {
            val projection = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns._ID)
            act.contentResolver.query(data, projection, null, null, null)?.use { cursor ->
                cursor.moveToFirst()
                val filePathColumn = cursor.getColumnIndex(projection[0])
                mimeType = cursor.getString(cursor.getColumnIndex(projection[2]))
                filePath = cursor.getString(filePathColumn)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (!filePath.isNullOrEmpty()) {
            return FeedFileData(data, filePath!!, getMediaType(mimeType, filePath!!))
        }
        return null
    }

    /**
     * This returns null when the query gives neither a path nor a display name.
     */
    fun queryDownloadFile(data: Uri, act: Activity): FeedFileData? {
        var filePath: String? = null
        var name: String? = null
        var mimeType: String? = null
        try {
            val projection = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns._ID)
            // name is read from the DATA column and filePath from DISPLAY_NAME, following the
            // order of the projection.
            act.contentResolver.query(data, projection, null, null, null)?.use { cursor ->
                cursor.moveToFirst()
                name = cursor.getString(cursor.getColumnIndex(projection[0]))
                filePath = cursor.getString(cursor.getColumnIndex(projection[1]))
                mimeType = cursor.getString(cursor.getColumnIndex(projection[2]))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (name.isNullOrEmpty() && filePath.isNullOrEmpty()) return null

        // A non-empty DATA value is used as the path as it is; otherwise the DISPLAY_NAME value is
        // appended to the public Downloads directory, so "a.pdf" becomes <Downloads>/a.pdf.
        if (!name.isNullOrEmpty()) filePath = name
        else filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + filePath

        return FeedFileData(data, filePath, getMediaType(mimeType, filePath))

    }

    // Media type codes: 1 image, 2 video, 5 audio, 6 document, -1 unknown
    fun getMediaType(mimeType: String?, filePath: String): Int {
        // A null or empty MIME type gives -1 even for a font file, because the extension check
        // runs only after all four MIME lists miss.
        if (mimeType.isNullOrEmpty()) return -1
        when {
            MimeTypes.getAudioTypes().contains(mimeType) -> return 5
            MimeTypes.getImageTypes().contains(mimeType) -> return 1
            MimeTypes.getVideoTypes().contains(mimeType) -> return 2
            MimeTypes.getDocumentTypes().contains(mimeType) -> return 6
            else -> if (isFontFile(filePath)) return 6
        }
        return -1
    }

    /**
     * Matches only all-lowercase or all-uppercase extensions, so "x.TTF" counts but "x.Ttf" does
     * not.
     */
    private fun isFontFile(filePath: String): Boolean {
        return (filePath.endsWith(".ttf")
                || filePath.endsWith(".otf")
                || filePath.endsWith(".woff")
                || filePath.endsWith(".ttc")
                || filePath.endsWith(".TTF")
                || filePath.endsWith(".OTF")
                || filePath.endsWith(".WOFF")
                || filePath.endsWith(".TTC"))
    }

    /**
     * These three authority checks decide which branch of resolvePath handles a document Uri; a
     * document with any other authority resolves to null.
     */
    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }
}
